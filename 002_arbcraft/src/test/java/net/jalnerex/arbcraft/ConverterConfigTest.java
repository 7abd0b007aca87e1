package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConverterConfigTest {
    // Job 28: missing keys are merged in; edits apply at load and after 200 ticks; a missing file gets defaults.
    @Test
    void converterSettings() throws Exception {
        Path file = Files.createDirectories(Console.gameDir().resolve("config")).resolve("arbcraft_experience_converter.json");
        Files.writeString(file, "{\"upgrades\": {\"base_conversion_time\": 100}}");
        Console.start();
        String json = Files.readString(file);
        assertTrue(json.contains("\"minecraft:stone\": 5") && json.contains("\"max_upgrade_level\": 16"), json);
        assertTrue(Console.run("set 1 64 0 arbcraft:experience_converter", "useon 1 64 0", "screen target/c.png")
                .contains("Conversion time: 100 ticks"));
        Files.writeString(file, json.replace("\"base_conversion_time\": 100", "\"base_conversion_time\": 50"));
        assertTrue(Console.run("tick 199", "screen target/c.png").contains("Conversion time: 100 ticks"));
        assertTrue(Console.run("tick", "screen target/c.png").contains("Conversion time: 50 ticks"));
        Files.delete(file);
        assertTrue(Console.run("tick 200", "screen target/c.png").contains("Conversion time: 400 ticks"));
        assertTrue(Files.readString(file).contains("\"base_conversion_time\": 400"));
        // A file that can be neither read nor written (a folder in its place) or that does not parse is reported and
        // the game goes on; an empty file gets the defaults.
        Files.delete(file);
        Files.createDirectory(file);
        assertTrue(Console.run("tick 200", "screen target/c.png").contains("Conversion time: 400 ticks"));
        Files.delete(file);
        Files.writeString(file, "{\"upgrades\": {");
        assertTrue(Console.run("tick 200", "screen target/c.png").contains("Conversion time: 400 ticks"));
        assertEquals("{\"upgrades\": {", Files.readString(file));
        Files.writeString(file, "");
        Console.run("tick 200");
        assertTrue(Files.readString(file).contains("\"minecraft:stone\": 5"));
    }
}
