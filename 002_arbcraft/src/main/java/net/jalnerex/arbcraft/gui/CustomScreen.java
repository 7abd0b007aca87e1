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
 * Fixed-size screen that lists effects with their level thresholds. It draws no inventory slots.
 */
public class CustomScreen extends AbstractContainerScreen<CustomMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("arbcraft", "textures/gui/custom_gui.png");

    // Constants for drawing effects list - using vertical layout with two columns
    private static final int EFFECT_ICON_SIZE = 16;
    private static final int EFFECT_SPACING = 20;

    // Start drawing effects in two columns
    private static final int EFFECTS_START_X = 10; // Starting X position for effects list
    private static final int EFFECTS_START_Y = 80; // Starting Y position for effects list

    /**
     * LinkedHashMap keeps insertion order, which is the on-screen order of the list.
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
        EFFECTS_AND_LEVELS.put(MobEffects.MOVEMENT_SPEED, new int[] {500, 1000, 5000});
        EFFECTS_AND_LEVELS.put(MobEffects.REGENERATION, new int[]{
                100, 500, 1500, 2500, 5000
        });
        EFFECTS_AND_LEVELS.put(MobEffects.DAMAGE_RESISTANCE, new int[]{
                150, 650
        });
        EFFECTS_AND_LEVELS.put(MobEffects.LUCK, new int[] {100, 200, 400, 600, 1000, 1500, 2000, 2500, 3500, 5000});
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
        // Wide window, since it has no inventory
        // Set before init() runs, so leftPos/topPos are centred for this size.
        this.imageWidth = 640;
        this.imageHeight = 240;
    }

    @Override
    protected void init() {
        super.init();

        // Add a simple button for interaction
        // Position adjusted for the wider gui
        addRenderableWidget(Button.builder(Component.literal("Effects and Levels"), button -> {
            // The message is shown only on this client. It is skipped if the client or
            // player is not present.
            if (minecraft != null && minecraft.player != null) {
                minecraft.player.sendSystemMessage(Component.literal("Nothing Happens!"));
            }
        }).bounds(this.leftPos + 240, this.topPos + 30, 160, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render() draws the background, widgets and labels. The tooltip comes last so it
        // sits on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Draw the main background
        guiGraphics.fill(this.leftPos, this.topPos,
                this.leftPos + this.imageWidth,
                this.topPos + this.imageHeight,
                0xFF8B8B8B); // Standard Minecraft GUI gray

        // Draw the effects list background area
        // Dark panel from y 75 to 235, just above the list start at y 80.
        guiGraphics.fill(this.leftPos + 5, this.topPos + 75,
                this.leftPos + this.imageWidth - 5,
                this.topPos + this.imageHeight - 5,
                0xFF404040); // Darker gray for the effects panel
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates here are relative to leftPos/topPos.
        // Draw the title
        guiGraphics.drawString(this.font, Component.literal("ArbCraft"), 8, 6, 0x404040, false);

        // Add "Effects & Levels:" label at the top of the effects section
        guiGraphics.drawString(this.font, Component.literal("Effects & Levels:"), 8, 62, 0xFFFFFF, false);

        // Draw the effects list in two columns
        renderEffectsList(guiGraphics);
    }

    private void renderEffectsList(GuiGraphics guiGraphics) {
        int effectIndex = 0;
        int maxEffectsPerColumn = 5; // Maximum effects per column

        for (Map.Entry<Holder<MobEffect>, int[]> entry : EFFECTS_AND_LEVELS.entrySet()) {
            Holder<MobEffect> effectHolder = entry.getKey();
            MobEffect effect = effectHolder.value();
            int[] levels = entry.getValue();

            // Calculate column and row
            // Example: index 7 gives column 1, row 2, so x = 10 + 380 = 390 and y = 80 + 40 = 120.
            int column = effectIndex / maxEffectsPerColumn;
            int row = effectIndex % maxEffectsPerColumn;

            // Calculate position
            int x = EFFECTS_START_X + (column * 380); // Space between columns adjusted for wider gui
            // Each row is 20 px: the name is at y+2 and the levels are at y+12. Five rows end at y
            // = 160, inside the panel that ends at 235.
            int y = EFFECTS_START_Y + (row * EFFECT_SPACING);

            // Create full name for the effect (with shorter format to fit in GUI)
            String effectName = getShortEffectName(effect);
            guiGraphics.drawString(this.font, effectName, x, y + 2, 0xFFFFFF, false);

            // Levels text (e.g. "500,1000,5000")
            StringBuilder levelText = new StringBuilder();
            // Values are joined with commas and no trailing separator. An empty array draws an
            // empty string.
            // Commas go between values only, e.g. {100, 500, 3000} gives "100,500,3000".
            for (int i = 0; i < levels.length; i++) {
                levelText.append(levels[i]);
                if (i < levels.length - 1) {
                    levelText.append(",");
                }
            }

            // Draw the levels text on a new line below the effect name
            guiGraphics.drawString(this.font, levelText.toString(), x, y + 12, 0xAAAAFF, false);

            effectIndex++;
        }
    }

    private String getShortEffectName(MobEffect effect) {
        // Compared by identity against the registered effect values. Effects not listed here show
        // "Effect".
        if (effect == MobEffects.DIG_SPEED.value()) return "Haste";
        if (effect == MobEffects.HEALTH_BOOST.value()) return "Health+";
        if (effect == MobEffects.DAMAGE_BOOST.value()) return "Strength";
        if (effect == MobEffects.MOVEMENT_SPEED.value()) {
            return "Speed";
        } else if (effect == MobEffects.LUCK.value()) {
            return "Luck";
        }
        if (effect == MobEffects.REGENERATION.value()) return "Regen";
        if (effect == MobEffects.DAMAGE_RESISTANCE.value()) return "Resist";
        if (effect == MobEffects.GLOWING.value()) return "Glow";
        if (effect == MobEffects.WATER_BREATHING.value()) return "Water";
        if (effect == MobEffects.NIGHT_VISION.value()) return "Night";
        return "Effect";
    }

}
