// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws into a BufferedImage and keeps the drawn strings.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public static final int WIDTH = 854, HEIGHT = 480;
    private final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D g = image.createGraphics();
    private final PoseStack pose = new PoseStack();
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics() {
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(Font.AWT);
    }

    /**
     * Fixed here, while the game derives these from the window size and GUI scale.
     */
    public int guiWidth() { return WIDTH; }
    public int guiHeight() { return HEIGHT; }
    public PoseStack pose() { return pose; }
    public BufferedImage image() { return image; }
    public List<String> texts() { return texts; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setTransform(pose.transform());
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        texts.add(text);
        g.setTransform(pose.transform());
        if (dropShadow) {
            g.setColor(new Color((color & 0xFC000000) | (color & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + 1, y + 1 + font.ascent());
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + font.ascent());
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    /**
     * Draws a filled square with the item's name at half size, while the game renders the item's
     * model or icon.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF5A5A9A);
        pose.pushPose();
        pose.translate(x, y + 1, 0);
        pose.scale(0.5F, 0.5F, 1);
        drawString(Minecraft.getInstance().font, stack.getHoverName().getString(), 0, 0, 0xFFFFFF, true);
        pose.popPose();
    }

    /**
     * Draws only the count, while the game also draws the durability bar and cooldown overlay.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFF, true);
        }
    }
}
