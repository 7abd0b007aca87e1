/*
 * Registers the tool_uses data component type on its own deferred register under the arbcraft
 * namespace. register must receive the mod event bus before the type can be used.
 */
package net.jalnerex.arbcraft.toollevel;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ToolLevelComponents {
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "arbcraft");

    // Total uses a tool has gathered; saved with the item and synced to clients.
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TOOL_USES =
            DATA_COMPONENTS.registerComponentType("tool_uses",
                    builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
