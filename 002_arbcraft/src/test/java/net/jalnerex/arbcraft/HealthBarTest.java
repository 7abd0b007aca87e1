package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class HealthBarTest {
    private static BufferedImage image;

    // Runs the lines, then `hud`; checks the bar text and keeps the saved image (the bar spans x 336..416, y 441..451).
    private static void hud(String text, String... lines) throws Exception {
        Console.run(lines);
        String file = Console.gameDir().resolve("hud" + System.nanoTime() + ".png").toString();
        String out = Console.run("hud " + file);
        assertTrue(out.contains("text: " + text + "\n"), out);
        image = ImageIO.read(new File(file));
    }

    private static void colour(int x, int rgb) {
        assertEquals(Integer.toHexString(rgb), Integer.toHexString(image.getRGB(x, 449) & 0xFFFFFF), "x " + x);
    }

    // Job 30: the hearts are a bar with numbers: red, dark for wither, yellow absorption at the right end.
    @Test
    void healthBar() throws Exception {
        Console.start();
        hud("20/20");
        colour(340, 0xD62020);
        colour(414, 0xD62020);
        hud("20/20", "op 2", "/effect give @s minecraft:wither 30");
        colour(340, 0x2B2B2B);
        hud("20/20 +4", "/effect clear @s", "/effect give @s minecraft:absorption 30");
        colour(340, 0xD62020);
        colour(414, 0xE8B923);
    }

    // Job 30 rules: wither wins over poison; poison's colour, and the fill shrinks with the health lost.
    @Test
    void poisonAndPriority() throws Exception {
        Console.start();
        hud("20/20", "op 2", "/effect give @s minecraft:poison 30", "/effect give @s minecraft:wither 30");
        colour(340, 0x2B2B2B);
        hud("19/20", "/effect clear @s", "/effect give @s minecraft:poison 30", "tick");
        colour(340, 0x7A8C1E);
        colour(414, 0x3A0A0A);
    }
}
