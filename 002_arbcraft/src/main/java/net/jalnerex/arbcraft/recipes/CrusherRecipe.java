/*
 * Defines a single-input crushing recipe. matches tests the one input item against the ingredient,
 * and assemble hands out a copy of the result. The nested Type and Serializer singletons identify
 * the recipe and convert it to and from JSON and network bytes. getResultItem shares the stored
 * result stack itself, so callers must not modify it.
 */
package net.jalnerex.arbcraft.recipes;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Crushing turns one item matching the ingredient into the result.
 */
public record CrusherRecipe(Ingredient ingredient, ItemStack result) implements Recipe<SingleRecipeInput> {

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // Copying gives each craft its own stack, leaving the recipe's stored result untouched.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Grid size does not matter for a one-item input, so any dimensions are accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return Serializer.INSTANCE;
    }

    @Override
    public RecipeType<?> getType() {
        return Type.INSTANCE;
    }

    public static class Type implements RecipeType<CrusherRecipe> {
        /**
         * getType returns this single instance, so it is the object to register as the recipe
         * type.
         */
        public static final Type INSTANCE = new Type();
    }

    // JSON: {"ingredient": ..., "result": ...}; the network form writes the same two in order.
    public static class Serializer implements RecipeSerializer<CrusherRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        /**
         * mapPair reads both fields from one JSON object, and xmap turns the pair into a record
         * and back. CODEC_NONEMPTY rejects an ingredient that lists no items.
         */
        private static final MapCodec<CrusherRecipe> CODEC = Codec.mapPair(
                        Ingredient.CODEC_NONEMPTY.fieldOf("ingredient"), ItemStack.CODEC.fieldOf("result"))
                .xmap(pair -> new CrusherRecipe(pair.getFirst(), pair.getSecond()),
                        recipe -> Pair.of(recipe.ingredient(), recipe.result()));

        /**
         * Field order here is the wire order, ingredient first and then result, so both sides must
         * use this same codec.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, CrusherRecipe> STREAM_CODEC = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, CrusherRecipe::ingredient,
                ItemStack.STREAM_CODEC, CrusherRecipe::result,
                CrusherRecipe::new);

        @Override
        public MapCodec<CrusherRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, CrusherRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
