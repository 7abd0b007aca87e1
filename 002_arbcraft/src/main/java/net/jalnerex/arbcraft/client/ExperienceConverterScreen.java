/*
 * Shows the converter's state and sends the player's requests. Three buttons beside the window
 * send a WithdrawExperiencePacket with an amount; the fourth fires menu button 0, which the server
 * menu handles as an upgrade. Every label value is read from the menu's synced data, and the
 * background is drawn with fills only.
 */
package net.jalnerex.arbcraft.client;

import net.jalnerex.arbcraft.config.ExperienceConverterConfig;
import net.jalnerex.arbcraft.menu.ExperienceConverterMenu;
import net.jalnerex.arbcraft.network.WithdrawExperiencePacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Drawn with fills and text only. The buttons sit in a column to the right of the window.
 */
public class ExperienceConverterScreen extends AbstractContainerScreen<ExperienceConverterMenu> {

    public ExperienceConverterScreen(ExperienceConverterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The window is 196 tall so the five text lines starting at y 40 fit above the player
        // rows. Those rows start at y 114, and the hotbar at y 172 ends at 188.
        this.imageWidth = 176;
        this.imageHeight = 196;
    }

    @Override
    protected void init() {
        super.init();
        // Buttons start four pixels right of the window's right edge. They stack 22 pixels apart,
        // which is their 20-pixel height plus a 2-pixel gap.
        int x = this.leftPos + this.imageWidth + 4;
        addWithdrawButton("Withdraw 10", 10, x, this.topPos);
        addWithdrawButton("Withdraw 100", 100, x, this.topPos + 22);
        // -1 asks the server for everything stored
        addWithdrawButton("Withdraw All", -1, x, this.topPos + 44);
        // handleInventoryButtonClick sends id 0 to the server. There
        // ExperienceConverterMenu.clickMenuButton checks canUpgrade and charges the upgrade
        // material.
        addRenderableWidget(Button.builder(Component.literal("Upgrade"),
                button -> this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0))
                .bounds(x, this.topPos + 66, 80, 20).build());
    }

    private void addWithdrawButton(String label, int amount, int x, int y) {
        // The position comes from the client's copy of the block entity, so the server can find
        // the converter. Each button's lambda captures its own amount.
        addRenderableWidget(Button.builder(Component.literal(label),
                button -> PacketDistributor.sendToServer(new WithdrawExperiencePacket(this.menu.getBlockEntity().getBlockPos(), amount)))
                .bounds(x, y, 80, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
        for (Slot slot : this.menu.slots) {
            guiGraphics.fill(this.leftPos + slot.x - 1, this.topPos + slot.y - 1,
                    this.leftPos + slot.x + 17, this.topPos + slot.y + 17, 0xFF8B8B8B);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(this.font, this.title, 8, 6, 0x404040, false);
        String[] lines = {
                "Stored XP: " + menu.getStoredExperience(),
                "Progress: " + menu.getProgress() + "/" + menu.getConversionTime(),
                "Conversion time: " + menu.getConversionTime() + " ticks",
                "Upgrade level: " + menu.getUpgradeLevel(),
                "Upgrade cost: " + menu.getUpgradeCost() + " " + ExperienceConverterConfig.getUpgradeMaterial().getDescription().getString()
        };
        for (int i = 0; i < lines.length; i++) {
            // Line i is drawn at y 40 + 10i, so the five lines run from y 40 to y 80, below the
            // input slot at y 18.
            guiGraphics.drawString(this.font, lines[i], 8, 40 + i * 10, 0x404040, false);
        }
    }
}
