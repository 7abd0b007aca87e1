// Stand-in for Minecraft's net.minecraft.client.gui.Font: only what the mod calls (the AWT default font).
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    public static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 9);
    private static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(AWT);
    public final int lineHeight = 9;

    public int width(String text) { return METRICS.stringWidth(text); }
    public int ascent() { return METRICS.getAscent(); }
}
