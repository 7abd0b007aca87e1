/*
 * Declares the mod's crushing recipe type and its serializer in two deferred registers and
 * attaches both registers to an event bus.
 */
package net.jalnerex.arbcraft.recipes;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "arbcraft");

    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "arbcraft");

    /**
     * The supplier runs only when the registry event fires, handing over the shared
     * CrusherRecipe.Serializer instance; the type below works the same way with
     * CrusherRecipe.Type.INSTANCE.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<CrusherRecipe>> CRUSHING_SERIALIZER =
            RECIPE_SERIALIZERS.register("crushing", () -> CrusherRecipe.Serializer.INSTANCE);

    public static final DeferredHolder<RecipeType<?>, RecipeType<CrusherRecipe>> CRUSHING_TYPE =
            RECIPE_TYPES.register("crushing", () -> CrusherRecipe.Type.INSTANCE);

    /**
     * Both registers must be attached to the mod event bus at startup, or neither crushing entry
     * reaches the game registries.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_SERIALIZERS.register(eventBus);
        RECIPE_TYPES.register(eventBus);
    }
}
