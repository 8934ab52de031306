// Stand-in for Minecraft's CraftingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, this does not extend Recipe.
 */
public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    ItemStack assemble(CraftingInput input, HolderLookup.Provider registries);

    ItemStack getResultItem(HolderLookup.Provider registries);

    NonNullList<Ingredient> getIngredients();
}
