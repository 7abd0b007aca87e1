/*
 * Server side of the crafting button: registers the open-crafting payload and, when one arrives
 * from a player at or above the required experience level, opens a crafting grid that is not tied
 * to any crafting table block.
 */
package net.jalnerex.arbcraft.craftButton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "arbcraft", bus = EventBusSubscriber.Bus.MOD)
public class CraftingButtonNetwork {

    /**
     * Shared with the client, which only uses it to show or hide the button; this server check is
     * the one that decides.
     */
    public static final int REQUIRED_LEVEL = 100;

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The string passed here is the protocol version for the payloads registered through this
        // registrar.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
            OpenCraftingPayload.TYPE,
            OpenCraftingPayload.STREAM_CODEC,
            CraftingButtonNetwork::handle
        );
    }

    private static void handle(OpenCraftingPayload payload, IPayloadContext context) {
        // Deferred onto the main server thread, because opening a menu changes game state and must
        // not run on the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            // Repeated here because client visibility alone can be bypassed; requests from
            // lower-level players are dropped without a reply.
            if (player.experienceLevel < REQUIRED_LEVEL) return;

            // The access is pinned to the block position where the player stood when the menu
            // opened.
            ContainerLevelAccess access = ContainerLevelAccess.create(player.level(), player.blockPosition());
            player.openMenu(new SimpleMenuProvider(
                (containerId, inventory, menuPlayer) -> new CraftingMenu(containerId, inventory, access) {
                    // Not tied to a crafting table block, so it never closes on distance checks
                    @Override
                    public boolean stillValid(Player player) {
                        return true;
                    }
                },
                Component.translatable("container.crafting")
            ));
        });
    }
}
