// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.Capabilities: only the item handler capability.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    /**
     * NeoForge also defines ENTITY, ENTITY_AUTOMATION and ITEM here.
     */
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, net.minecraft.core.Direction> BLOCK =
                BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);
    }
}
