/*
 * Writes a partial gameplay config before start, then checks the files the mod fills in, the XP
 * one broken stone gives, and that an edited value applies after reload.
 */
package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigTest {
    // Job 2: missing files get defaults; an edit applies at load and on reload; out of range falls back.
    @Test
    void gameplayConfig() throws Exception {
        Path dir = Files.createDirectories(Console.gameDir().resolve("config"));
        Path gameplay = dir.resolve("arbcraft-gameplay.toml");
        // Written before Console.start so the mod reads it at load; -5 is out of range, so the
        // view below shows the default 10 instead.
        Files.writeString(gameplay, "[blockExperience]\nnormalBlockExp = 7\noreBlockExp = -5\n");
        Console.start();
        assertTrue(Files.readString(dir.resolve("arbcraft-common.toml")).contains("magicNumber = 42"));
        assertTrue(Files.readString(gameplay).contains("intervalTicks = 3000"));
        String out = Console.run("set 0 64 1 minecraft:stone", "break 0 64 1", "status", "op 2", "/arbcraft_config view");
        assertTrue(out.contains("total XP 7,"), out);
        assertTrue(out.contains("Normal Blocks Exp: 7") && out.contains("Ore Blocks Exp: 10"), out);
        Files.writeString(gameplay, Files.readString(gameplay).replace("normalBlockExp = 7", "normalBlockExp = 4"));
        // Reload picks up normalBlockExp 4, so one more stone takes the total from 7 to 11.
        out = Console.run("reload", "set 0 64 1 minecraft:stone", "break 0 64 1", "status");
        assertTrue(out.contains("total XP 11,"), out);
    }
}
