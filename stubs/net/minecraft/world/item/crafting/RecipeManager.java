// Stand-in for Minecraft's RecipeManager: the recipes the world loaded.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<CraftingRecipe>> recipes = new ArrayList<>();

    public void replaceRecipes(Collection<RecipeHolder<CraftingRecipe>> loaded) {
        recipes.clear();
        recipes.addAll(loaded);
    }

    /**
     * Both lookups ignore the type here, while Minecraft filters by it.
     */
    public List<RecipeHolder<CraftingRecipe>> getAllRecipesFor(RecipeType<CraftingRecipe> type) {
        return List.copyOf(recipes);
    }

    public List<RecipeHolder<CraftingRecipe>> getRecipesFor(RecipeType<CraftingRecipe> type, CraftingInput input, Level level) {
        return recipes.stream().filter(holder -> holder.value().matches(input, level)).toList();
    }
}
