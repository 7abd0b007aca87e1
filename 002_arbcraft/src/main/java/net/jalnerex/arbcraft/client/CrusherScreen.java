/*
 * Renders the crusher menu without textures: a grey panel, a darker square behind each slot, and
 * two text labels.
 */
package net.jalnerex.arbcraft.client;

import net.jalnerex.arbcraft.menu.CrusherMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Drawn with fills and text only; the input is on the left, the output on the right.
 */
public class CrusherScreen extends AbstractContainerScreen<CrusherMenu> {

    public CrusherScreen(CrusherMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The panel covers imageWidth by imageHeight, which this class leaves at the superclass
        // defaults.
        guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
        for (Slot slot : this.menu.slots) {
            // Each square starts one pixel up and left of the slot and spans 18 pixels, framing
            // the 16-pixel item.
            guiGraphics.fill(this.leftPos + slot.x - 1, this.topPos + slot.y - 1,
                    this.leftPos + slot.x + 17, this.topPos + slot.y + 17, 0xFF8B8B8B);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(this.font, this.title, 8, 6, 0x404040, false);
        // The arrow sits between the input at x 56 and the output at x 116, in window-relative
        // coordinates.
        guiGraphics.drawString(this.font, "->", 84, 39, 0x404040, false);
    }
}
