/*
 * Replaces the vanilla heart row with a flat bar built from filled rectangles. When the health
 * layer is about to render, the handler cancels it and picks fill colors from the player's status.
 * It then draws a border, a background, the health fill and any absorption fill, followed by a
 * "health/max +absorption" label. Finally it raises mc.gui.leftHeight so later left-side layers
 * stack above the bar. drawFill, drawCenteredText and formatNumber are helpers used only by that
 * handler.
 */
package net.jalnerex.arbcraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "arbcraft", value = Dist.CLIENT)
public class HealthBarOverlay {

    private static final int BAR_WIDTH = 81;
    private static final int BAR_HEIGHT = 11;
    /**
     * Amount added to mc.gui.leftHeight after drawing, so the next left-side layer starts this
     * many pixels higher.
     */
    private static final int LAYER_HEIGHT = 10;

    private static final int COLOR_BORDER = 0xFF000000;
    private static final int COLOR_BACKGROUND = 0xFF3A0A0A;

    private static final int COLOR_HEALTH = 0xFFD62020;
    private static final int COLOR_HEALTH_HIGHLIGHT = 0xFFFF5A5A;

    private static final int COLOR_POISON = 0xFF7A8C1E;
    private static final int COLOR_POISON_HIGHLIGHT = 0xFFA3B83A;

    private static final int COLOR_WITHER = 0xFF2B2B2B;
    private static final int COLOR_WITHER_HIGHLIGHT = 0xFF4A4A4A;

    private static final int COLOR_FROZEN = 0xFF5AA0D6;
    private static final int COLOR_FROZEN_HIGHLIGHT = 0xFF8CC8F0;

    private static final int COLOR_ABSORPTION = 0xFFE8B923;
    private static final int COLOR_ABSORPTION_HIGHLIGHT = 0xFFFFE066;

    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TEXT_SHADOW = 0xFF000000;

    @SubscribeEvent
    public static void onRenderHealth(RenderGuiLayerEvent.Pre event) {
        // Only the health layer is handled; every other layer renders as usual.
        if (!event.getName().equals(VanillaGuiLayers.PLAYER_HEALTH)) {
            return;
        }

        var mc = Minecraft.getInstance();
        // When there is no game mode or it reports the player cannot be hurt, the vanilla layer is
        // left alone.
        if (mc.gameMode == null || !mc.gameMode.canHurtPlayer()) {
            return;
        }

        if (!(mc.getCameraEntity() instanceof Player player)) {
            return;
        }

        // Cancelling comes after every check, so the vanilla hearts are hidden only when this bar
        // is drawn in their place.
        event.setCanceled(true);

        GuiGraphics graphics = event.getGuiGraphics();
        int x = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - mc.gui.leftHeight;

        float health = Math.max(0.0F, player.getHealth());
        // A floor of 1 keeps the health and absorption ratios below from dividing by zero.
        float maxHealth = Math.max(1.0F, player.getMaxHealth());
        float absorption = Math.max(0.0F, player.getAbsorptionAmount());

        int fill;
        int highlight;
        // The if-chain gives wither priority over poison, and poison priority over frozen.
        if (player.hasEffect(MobEffects.WITHER)) {
            fill = COLOR_WITHER;
            highlight = COLOR_WITHER_HIGHLIGHT;
        } else if (player.hasEffect(MobEffects.POISON)) {
            fill = COLOR_POISON;
            highlight = COLOR_POISON_HIGHLIGHT;
        } else if (player.isFullyFrozen()) {
            fill = COLOR_FROZEN;
            highlight = COLOR_FROZEN_HIGHLIGHT;
        } else {
            fill = COLOR_HEALTH;
            highlight = COLOR_HEALTH_HIGHLIGHT;
        }

        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BORDER);
        graphics.fill(x + 1, y + 1, x + BAR_WIDTH - 1, y + BAR_HEIGHT - 1, COLOR_BACKGROUND);

        int innerWidth = BAR_WIDTH - 2;
        int innerHeight = BAR_HEIGHT - 2;
        int innerX = x + 1;
        int innerY = y + 1;

        // Example: 7 of 20 health gives ceil(79 × 0.35) = ceil(27.65) = 28 pixels. Rounding up
        // plus the 1-pixel floor keep any positive health visible, and min caps the ratio at a
        // full bar.
        int healthWidth = Mth.ceil(innerWidth * Math.min(1.0F, health / maxHealth));
        if (health > 0.0F) {
            healthWidth = Math.max(1, healthWidth);
        }
        drawFill(graphics, innerX, innerY, healthWidth, innerHeight, fill, highlight);

        if (absorption > 0.0F) {
            // Absorption is drawn from the right edge over the health fill. Example: 4 absorption
            // with 20 max gives ceil(79 × 0.2) = 16 pixels, starting at innerX + 63.
            int absorptionWidth = Math.max(1, Mth.ceil(innerWidth * Math.min(1.0F, absorption / maxHealth)));
            int absorptionX = innerX + innerWidth - absorptionWidth;
            drawFill(graphics, absorptionX, innerY, absorptionWidth, innerHeight, COLOR_ABSORPTION, COLOR_ABSORPTION_HIGHLIGHT);
        }

        String text = formatNumber(health) + "/" + formatNumber(maxHealth);
        if (absorption > 0.0F) {
            text += " +" + formatNumber(absorption);
        }

        // Labels wider than 77 pixels are scaled down to fit.
        drawCenteredText(mc, graphics, text, x + BAR_WIDTH / 2, y + BAR_HEIGHT / 2, 77);

        mc.gui.leftHeight += LAYER_HEIGHT;
    }

    private static void drawFill(GuiGraphics graphics, int x, int y, int width, int height, int color, int highlight) {
        if (width <= 0) {
            return;
        }
        graphics.fill(x, y, x + width, y + height, color);
        // The highlight covers the top third of the fill, at least one row; with the 9-pixel inner
        // height that is 3 rows.
        graphics.fill(x, y, x + width, y + Math.max(1, height / 3), highlight);
    }

    private static void drawCenteredText(Minecraft mc, GuiGraphics graphics, String text, int centerX, int centerY, int maxWidth) {
        int textWidth = mc.font.width(text);
        // Example: a 100-pixel label gets scale 0.77; narrower labels stay at 1.
        float scale = textWidth > maxWidth ? (float) maxWidth / textWidth : 1.0F;
        graphics.pose().pushPose();
        graphics.pose().translate(centerX, centerY, 0.0F);
        graphics.pose().scale(scale, scale, 1.0F);
        // Drawing around the translated origin makes scaling shrink the text toward the bar's
        // center. The shadow is drawn first, one pixel down-right, so the white text lands on top.
        int drawX = -textWidth / 2;
        int drawY = -mc.font.lineHeight / 2 + 1;
        graphics.drawString(mc.font, text, drawX + 1, drawY + 1, COLOR_TEXT_SHADOW, false);
        graphics.drawString(mc.font, text, drawX, drawY, COLOR_TEXT, false);
        graphics.pose().popPose();
    }

    private static String formatNumber(float value) {
        // Rounding up means 0.5 health shows as 1 rather than 0.
        return Integer.toString(Mth.ceil(value));
    }
}
