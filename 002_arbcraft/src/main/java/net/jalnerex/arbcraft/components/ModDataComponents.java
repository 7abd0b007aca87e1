/*
 * Registers the upgrade_count data component type on a deferred register under the arbcraft
 * namespace. register must be given the mod event bus for the type to exist.
 */
package net.jalnerex.arbcraft.components;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "arbcraft");

    // Durability upgrades applied to an item; saved with the item and synced to clients.
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> UPGRADE_COUNT =
            DATA_COMPONENTS.registerComponentType("upgrade_count",
                    builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
