// Stand-in for NeoForge's FMLPaths: the game directory is -Dgame.dir or the working directory.
package net.neoforged.fml.loading;

import java.io.*;
import java.nio.file.*;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path gameDir = Path.of(System.getProperty("game.dir", ".")).toAbsolutePath().normalize();
        Path path = this == GAMEDIR ? gameDir : gameDir.resolve("config");
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
