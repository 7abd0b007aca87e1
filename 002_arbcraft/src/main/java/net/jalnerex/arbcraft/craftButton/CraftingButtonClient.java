/*
 * Adds a toggle button beside the player inventory and crafting table screens: from the inventory
 * it asks the server for a portable crafting grid, and from a crafting screen it returns to the
 * inventory. One static button is shared by three client events. Screen init builds it and sets
 * its label and action, each render before drawing moves it and rechecks visibility, and closing a
 * supported screen drops it.
 */
package net.jalnerex.arbcraft.craftButton;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Subscribed only on the client distribution, since every handler here touches screens and the
 * local player.
 */
@EventBusSubscriber(modid = "arbcraft", value = Dist.CLIENT)
public class CraftingButtonClient {
    private static final int BUTTON_WIDTH = 56;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * The button of the most recently opened supported screen, or null after it closes; the render
     * handler moves this instance each frame.
     */
    private static Button button;

    /**
     * Only the player inventory and crafting table screens get the button; every handler filters
     * with this check.
     */
    private static boolean isSupported(Object screen) {
        return screen instanceof InventoryScreen || screen instanceof CraftingScreen;
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen) || !isSupported(screen)) {
            return;
        }

        // Captured by the click lambda, so the label and action stay fixed for the screen the
        // button was built for.
        boolean inCraftingScreen = screen instanceof CraftingScreen;
        button = Button.builder(
                Component.literal(inCraftingScreen ? "Inventory" : "Crafting"),
                b -> {
                    if (inCraftingScreen) {
                        backToInventory();
                    } else {
                        // The payload carries no data; the server repeats the level check before
                        // opening anything.
                        PacketDistributor.sendToServer(new OpenCraftingPayload());
                    }
                }
            )
            .bounds(
                screen.getGuiLeft() + screen.getXSize() + 40,
                screen.getGuiTop() + 80,
                BUTTON_WIDTH,
                BUTTON_HEIGHT
            )
            .build();

        // Below the required level the button stays registered but hidden; the render handler
        // re-evaluates this every frame, so it can appear once the player levels up.
        button.visible = hasRequiredLevel();

        event.addListener(button);
    }

    private static boolean hasRequiredLevel() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Reads the client's copy of the level, so this only controls visibility and grants
        // nothing by itself.
        return player != null && player.experienceLevel >= CraftingButtonNetwork.REQUIRED_LEVEL;
    }

    private static void backToInventory() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // The open crafting menu is closed before the inventory screen replaces it.
        player.closeContainer();
        mc.setScreen(new InventoryScreen(player));
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        if (button == null) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen) || !isSupported(screen)) return;

        // Recomputed each frame so the button follows the panel if its left or top offset changes
        // after init; x is 40 pixels past the panel's right edge, e.g. guiLeft 100 and xSize 176
        // give 316.
        button.setPosition(
            screen.getGuiLeft() + screen.getXSize() + 40,
            screen.getGuiTop() + 80
        );
        button.visible = hasRequiredLevel();

    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (!isSupported(event.getScreen())) return;
        // Cleared so the render handler stops moving a button whose screen is gone.
        button = null;
    }
}
