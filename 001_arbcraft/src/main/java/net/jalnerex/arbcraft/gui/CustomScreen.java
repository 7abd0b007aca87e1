package net.jalnerex.arbcraft.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client screen for CustomMenu. It only displays the effect thresholds and performs no game
 * action.
 */
public class CustomScreen extends AbstractContainerScreen<CustomMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("arbcraft", "textures/gui/custom_gui.png");
    private static final int EFFECT_ICON_SIZE = 16;
    private static final int EFFECT_SPACING = 20;
    private static final int EFFECTS_START_X = 10;
    private static final int EFFECTS_START_Y = 80;

    /**
     * LinkedHashMap keeps insertion order, which fixes the on-screen layout. Entries 0–4 form
     * column 0 and 5–9 form column 1. An eleventh entry would start a third column at x = 770,
     * past the 640 width.
     */
    private static final Map<Holder<MobEffect>, int[]> EFFECTS_AND_LEVELS = new LinkedHashMap<>();

    static {
        // Each array is drawn as given, comma-joined, with no sorting.
        EFFECTS_AND_LEVELS.put(MobEffects.DIG_SPEED, new int[]{
                10, 50, 110, 200, 400, 800, 1000, 1500, 2000, 2500, 3000, 3500, 4000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.HEALTH_BOOST, new int[]{
                30, 130, 190, 350, 700, 1000, 1300, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.DAMAGE_BOOST, new int[]{
                60, 300, 600, 900, 1200, 1600, 2000, 5000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.MOVEMENT_SPEED, new int[]{
                100, 500, 3000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.REGENERATION, new int[]{
                100, 500, 1500, 2500, 5000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.DAMAGE_RESISTANCE, new int[]{
                150, 650
        });
        EFFECTS_AND_LEVELS.put(MobEffects.LUCK, new int[]{
                50, 150, 250, 350, 450, 500, 600, 700, 800, 900, 1000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.GLOWING, new int[]{
                5
        });
        EFFECTS_AND_LEVELS.put(MobEffects.WATER_BREATHING, new int[]{
                5000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.NIGHT_VISION, new int[]{
                5000
        });
    }

    public CustomScreen(CustomMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Set before init() runs, so leftPos/topPos are centred for this size.
        this.imageWidth = 640;
        this.imageHeight = 240;
    }

    @Override
    protected void init() {
        super.init();

        this.addRenderableWidget(Button.builder(
                Component.literal("Effects and Levels"),
                button -> {
                    // The message is shown only on this client. It is skipped if the client or
                    // player is not present.
                    if (this.minecraft != null && this.minecraft.player != null) {
                        this.minecraft.player.sendSystemMessage(Component.literal("Nothing Happens!"));
                    }
                }
        ).bounds(this.leftPos + 240, this.topPos + 30, 160, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then widgets and labels, with tooltips last so they draw on top.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFF8B8B8B);
        // Dark panel from y 75 to 235, just above the list start at y 80.
        guiGraphics.fill(this.leftPos + 5, this.topPos + 75, this.leftPos + this.imageWidth - 5, this.topPos + this.imageHeight - 5, 0xFF404040);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates here are relative to leftPos/topPos.
        guiGraphics.drawString(this.font, Component.literal("ArbCraft"), 8, 6, 0x404040, false);

        guiGraphics.drawString(this.font, Component.literal("Effects & Levels:"), 8, 62, 0xFFFFFF, false);

        renderEffectsList(guiGraphics);
    }

    private void renderEffectsList(GuiGraphics guiGraphics) {
        int maxEffectsPerColumn = 5;
        int effectIndex = 0;
        for (Map.Entry<Holder<MobEffect>, int[]> entry : EFFECTS_AND_LEVELS.entrySet()) {
            Holder<MobEffect> effectHolder = entry.getKey();
            MobEffect effect = effectHolder.value();
            int[] levels = entry.getValue();

            // Example: index 7 gives column 1, row 2, so x = 10 + 380 = 390 and y = 80 + 40 = 120.
            int column = effectIndex / maxEffectsPerColumn;
            int row = effectIndex % maxEffectsPerColumn;

            int x = EFFECTS_START_X + (column * 380);
            // Each 20-pixel row holds the name at y+2 and the levels at y+12. Five rows end at y
            // 180.
            int y = EFFECTS_START_Y + (row * EFFECT_SPACING);

            String effectName = getShortEffectName(effect);
            guiGraphics.drawString(this.font, effectName, x, y + 2, 0xFFFFFF, false);

            StringBuilder levelText = new StringBuilder();
            // Commas go between values only, e.g. {100, 500, 3000} gives "100,500,3000".
            for (int i = 0; i < levels.length; i++) {
                levelText.append(levels[i]);
                if (i < levels.length - 1) {
                    levelText.append(",");
                }
            }

            guiGraphics.drawString(this.font, levelText.toString(), x, y + 12, 0xAAAAFF, false);

            effectIndex++;
        }
    }

    /**
     * Compares by identity with each holder's value. Unlisted effects fall back to "Effect", so
     * new map entries need a name here.
     */
    private String getShortEffectName(MobEffect effect) {
        if (effect == MobEffects.DIG_SPEED.value()) return "Haste";
        if (effect == MobEffects.HEALTH_BOOST.value()) return "Health+";
        if (effect == MobEffects.DAMAGE_BOOST.value()) return "Strength";
        if (effect == MobEffects.MOVEMENT_SPEED.value()) return "Speed";
        if (effect == MobEffects.REGENERATION.value()) return "Regen";
        if (effect == MobEffects.DAMAGE_RESISTANCE.value()) return "Resist";
        if (effect == MobEffects.LUCK.value()) return "Luck";
        if (effect == MobEffects.GLOWING.value()) return "Glow";
        if (effect == MobEffects.WATER_BREATHING.value()) return "Water";
        if (effect == MobEffects.NIGHT_VISION.value()) return "Night";
        return "Effect";
    }
}
