// Stand-in for Minecraft's ShapelessRecipe: matches when the grid's items pair up one-to-one with its ingredients.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ItemStack result, NonNullList<Ingredient> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> items = input.items().stream().filter(s -> !s.isEmpty()).toList();
        return items.size() == ingredients.size() && pair(items, 0, new boolean[ingredients.size()]);
    }

    private boolean pair(List<ItemStack> items, int next, boolean[] used) {
        if (next == items.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (used[i] || !ingredients.get(i).test(items.get(next))) continue;
            used[i] = true;
            if (pair(items, next + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Copies here, while Minecraft returns its stored result stack itself, so a caller that
        // changes that stack changes the recipe's output.
        return result.copy();
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }
}
