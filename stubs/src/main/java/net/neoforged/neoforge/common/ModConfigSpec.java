// Stand-in for NeoForge's ModConfigSpec: paths, defaults, ranges, lists; read and written with night-config.
package net.neoforged.neoforge.common;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = values;
        this.levelComments = levelComments;
    }

    /**
     * Reads, corrects and, when anything changed, rewrites the file itself, whereas in NeoForge
     * the config tracker does the file work and the spec only validates and corrects.
     */
    public boolean load(Path file) {
        CommentedConfig read = TomlFormat.newConfig();
        boolean changed = !Files.exists(file);
        if (!changed) {
            try (Reader reader = Files.newBufferedReader(file)) {
                read = new TomlParser().parse(reader);
            } catch (IOException | ParsingException e) {
                changed = true;
            }
        }
        CommentedConfig loaded = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.path);
            Object fixed = raw == null ? null : value.fix.apply(raw);
            if (raw == null || fixed != raw) changed = true;
            loaded.set(value.path, fixed != null ? fixed : value.getDefault());
            if (value.comment != null) loaded.setComment(value.path, value.comment);
        }
        levelComments.forEach(loaded::setComment);
        if (changed) {
            try (Writer writer = Files.newBufferedWriter(file)) {
                new TomlWriter().write(loaded, writer);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        config = loaded;
        return changed;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            if (comment != null) levelComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root of the config");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V added, String path, String extraComment) {
            ConfigValue<?> value = added;
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.add(path);
            value.path = List.copyOf(fullPath);
            value.comment = comment == null ? extraComment : extraComment == null ? comment : comment + "\n" + extraComment;
            comment = null;
            values.add(value);
            return added;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(() -> defaultValue, o -> o instanceof Boolean ? o : null), path, null);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(() -> defaultValue, o -> defaultValue.getClass().isInstance(o) ? o : null), path, null);
        }

        private static Function<Object, Object> range(Predicate<Object> type, double min, double max) {
            return o -> type.test(o) && ((Number) o).doubleValue() >= min && ((Number) o).doubleValue() <= max ? o : null;
        }

        private static String rangeComment(Object min, Object max, boolean unbounded) {
            return "Range: " + (unbounded ? "> " + min : min + " ~ " + max);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(() -> defaultValue, range(o -> o instanceof Integer, min, max)), path,
                    rangeComment(min, max, max == Integer.MAX_VALUE));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(() -> defaultValue, range(o -> o instanceof Integer || o instanceof Long, min, max)), path,
                    rangeComment(min, max, max == Long.MAX_VALUE));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(() -> defaultValue, range(o -> o instanceof Number, min, max)), path,
                    rangeComment(min, max, max == Double.MAX_VALUE));
        }

        private <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                              Predicate<Object> elementValidator, boolean allowEmpty) {
            return add(new ConfigValue<>(() -> defaultValue, o -> {
                if (!(o instanceof List<?> list)) return null;
                List<?> valid = list.stream().filter(elementValidator).toList();
                if (valid.isEmpty() && !allowEmpty) return null;
                return valid.size() == list.size() ? o : new ArrayList<>(valid);
            }), path, null);
        }

        /**
         * The newElementSupplier is ignored here, whereas NeoForge uses it to fill new entries
         * added to the list in the configuration screen.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                       Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, elementValidator, true);
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), Map.copyOf(levelComments));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Supplier<T> defaultSupplier;
        private final Function<Object, Object> fix;
        private ModConfigSpec spec;
        private List<String> path;
        private String comment;

        ConfigValue(Supplier<T> defaultSupplier, Function<Object, Object> fix) {
            this.defaultSupplier = defaultSupplier;
            this.fix = fix;
        }


        public T getDefault() { return defaultSupplier.get(); }

        @SuppressWarnings("unchecked")
        protected T convert(Object raw) { return (T) raw; }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return convert(spec.config.get(path));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(Supplier<Boolean> d, Function<Object, Object> fix) { super(d, fix); }

        @Override public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(Supplier<Integer> d, Function<Object, Object> fix) { super(d, fix); }

        @Override protected Integer convert(Object raw) { return ((Number) raw).intValue(); }
        @Override public int getAsInt() { return get(); }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Supplier<Long> d, Function<Object, Object> fix) { super(d, fix); }

        @Override protected Long convert(Object raw) { return ((Number) raw).longValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Supplier<Double> d, Function<Object, Object> fix) { super(d, fix); }

        @Override protected Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
