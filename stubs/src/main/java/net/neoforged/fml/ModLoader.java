// Stand-in for NeoForge's FML loader (ModLoader): finds, constructs and drives the mods.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import io.github.classgraph.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

    public static void construct(Dist dist) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<String> modIds = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = new TomlParser().parse(reader).get("mods");
                for (Config mod : mods) modIds.add(mod.get("modId"));
            }
        }
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo()
                .rejectPackages("net.minecraft", "net.neoforged", "com.mojang", "com.google", "com.electronwill",
                        "io.netty", "io.github", "nonapi", "org", "java", "javax", "jdk", "sun").scan()) {
            for (String modId : modIds) {
                ModContainer container = new ModContainer(modId);
                MODS.put(modId, container);
                List<String> packages = new ArrayList<>();
                for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
                    Class<?> modClass = info.loadClass();
                    Mod mod = modClass.getAnnotation(Mod.class);
                    if (!mod.value().equals(modId)) continue;
                    packages.add(info.getPackageName());
                    if (!Arrays.asList(mod.dist()).contains(dist)) continue;
                    // Only the first public constructor is used, and any parameter other than
                    // IEventBus, ModContainer or Dist gets null, whereas NeoForge requires exactly
                    // one public constructor and rejects parameter types it does not support.
                    Constructor<?> constructor = modClass.getConstructors()[0];
                    Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class
                            ? container.getEventBus() : type == ModContainer.class ? container : type == Dist.class ? dist
                            : null).toArray();
                    constructor.newInstance(args);
                }
                for (ClassInfo info : scan.getClassesWithAnnotation(EventBusSubscriber.class)) {
                    if (packages.stream().noneMatch(p -> info.getName().startsWith(p + "."))) continue;
                    Class<?> subscriber = info.loadClass();
                    EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                    if (!annotation.modid().isEmpty() && !annotation.modid().equals(modId)) continue;
                    if (!Arrays.asList(annotation.value()).contains(dist)) continue;
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
        }
    }

    public static ModContainer getContainer(String modId) { return MODS.get(modId); }

    public static void postModBus(Event event) {
        for (ModContainer container : MODS.values()) container.getEventBus().post(event);
    }

    public static void postRegistries() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) postModBus(new RegisterEvent(registry.key(), registry));
    }

    public static void loadConfigs() { loadConfigs(false); }

    public static void reloadConfigs() { loadConfigs(true); }

    private static void loadConfigs(boolean reload) {
        for (ModContainer container : MODS.values()) {
            for (ModConfig config : container.getConfigs()) {
                // Every config is read from the config directory at once here, SERVER ones
                // included, whereas NeoForge loads SERVER configs per world from that world's
                // serverconfig folder.
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
                container.getEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }
}
