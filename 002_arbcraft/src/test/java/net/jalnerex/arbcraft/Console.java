package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Drives the game stand-in's console as README's start command does: each test class runs in its own JVM (see the
 * pom), loads the mod once and gets a new world with a new player from start().
 */
public final class Console {
    private Console() {
    }

    /** The game directory of this JVM; configs are written to its config/ folder. */
    public static Path gameDir() throws Exception {
        if (System.getProperty("game.dir") == null) {
            System.setProperty("game.dir", Files.createTempDirectory("arbcraft").toString());
        }
        return Path.of(System.getProperty("game.dir"));
    }

    /** Loads the mod if needed and opens a new world; returns what the game printed. */
    public static String start() throws Exception {
        gameDir();
        return capture(() -> {
            try {
                Main.start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Runs console lines and returns what the game printed. */
    public static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                Main.run(line);
            }
        });
    }

    /** Asserts that what the game printed holds each of the given parts. */
    public static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), part + " in\n" + out);
        }
    }

    private static String capture(Runnable work) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            work.run();
        } finally {
            System.setOut(out);
        }
        String text = buffer.toString();
        out.print(text);
        return text;
    }
}
