// Stand-in for Minecraft's net.minecraft.locale.Language: en_us strings read from assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // The game's default language reads only the vanilla en_us.json; this merges every
            // namespace's file, and a repeated key keeps the one read last.
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                for (Resource r : scan.getResourcesWithLeafName("en_us.json")) {
                    if (!r.getPath().matches("assets/[^/]+/lang/en_us\\.json")) continue;
                    JsonObject o = JsonParser.parseString(new String(r.load(), StandardCharsets.UTF_8)).getAsJsonObject();
                    o.entrySet().forEach(e -> instance.table.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
    public boolean has(String key) { return table.containsKey(key); }
}
