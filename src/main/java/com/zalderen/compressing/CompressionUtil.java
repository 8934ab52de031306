/*
 * Builds a three-tier compression chain for an item by probing the level's crafting recipes. setup
 * starts from the given item, climbs with findUpperTier at most twice, then descends with
 * findLowerTier until three tiers exist, and pads any gap at the front with TierResult.EMPTY. A
 * step up is accepted only when a 3×3 grid (or else a 2×2 grid) of the item crafts something that,
 * alone in one slot, crafts back into 9 (or 4) of the item. A step down needs a 4- or 9-ingredient
 * recipe whose slots all accept one item and whose result crafts back into that many of it. Among
 * valid candidates, one from the same registry namespace as the reference item is preferred.
 */
package com.zalderen.compressing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * 压缩链分析工具，静态方法集合。
 *
 * 给定任意物品，分析其在 Minecraft 合成表中的压缩关系，
 * 构建三级压缩链：底物 → 中间物 → 顶端物。
 *
 * 压缩关系通过正反合成表验证：
 * - 正向：9 个同种物品合成上一级物品（或 2×2 合成）
 * - 反向：顶端物分解回 N 个中间物，中间物分解回 M 个底物
 */
public final class CompressionUtil {

    private CompressionUtil() {}

    /**
     * 单层级分析结果
     *
     * @param item   该层级的物品（空 stack 表示不存在）
     * @param needed 该层级的一个物品相当于多少个下一层级物品（setup 返回的结果中为相对底物的累计值）
     */
    public record TierResult(ItemStack item, int needed) {
        /**
         * Marks a missing tier. Its needed of 0 is never used as a divisor by the cell, because
         * the cell skips empty tiers.
         */
        public static final TierResult EMPTY = new TierResult(ItemStack.EMPTY, 0);
    }

    // ==================== 主入口 ====================

    /**
     * 给定任意物品，构建三级压缩链
     *
     * @param level MC 世界（用于查询合成表）
     * @param stack 任意一级压缩物品
     * @return 三级链（底 → 中 → 顶），长度始终为 3，不存在的层级 item 为 EMPTY
     */
    public static List<TierResult> setup(Level level, ItemStack stack) {
        // Index 0 is always the lowest tier found so far; each needed value counts base items
        // relative to whatever sits at index 0.
        List<TierResult> results = new ArrayList<>();

        // 起点：输入物品本身作为底物
        results.add(new TierResult(stack.copyWithCount(1), 1));

        // 第一步：向上查找（底物 → 中间物 → 顶端物）
        TierResult upper = findUpperTier(level, stack);
        if (!upper.item().isEmpty()) {
            results.add(upper);

            // 尝试再向上一级
            if (results.size() < 3) {
                // upper2.needed() counts middle items per top item, so multiplying by the middle
                // tier's factor gives base items: 9 nuggets per ingot and 9 ingots per block give
                // 81.
                TierResult upper2 = findUpperTier(level, upper.item());
                if (!upper2.item().isEmpty()) {
                    // 累计 needed：从底物到顶端物的总数量
                    upper2 = new TierResult(upper2.item(), upper2.needed() * results.get(results.size() - 1).needed());
                    results.add(upper2);
                }
            }
        }

        // 第二步：向下递归查找底物（填满 0 位）
        boolean canFind = true;
        // The loop descends only while fewer than three tiers exist, so an item that already has
        // two upper tiers never gets a lower one.
        while (canFind && results.size() < 3) {
            TierResult lower = findLowerTier(level, results.get(0).item());
            // Each new lower tier becomes the unit: every existing factor is scaled by its rate
            // before it is inserted at index 0 with factor 1. Starting from a block with no upper
            // tier, an ingot at rate 9 gives [ingot 1, block 9]; a nugget at rate 9 then gives
            // [nugget 1, ingot 9, block 81].
            if (!lower.item().isEmpty()) {
                // 插入时累乘 needed
                for (int i = 0; i < results.size(); i++) {
                    TierResult r = results.get(i);
                    results.set(i, new TierResult(r.item(), r.needed() * lower.needed()));
                }
                results.add(0, new TierResult(lower.item(), 1));
            } else {
                canFind = false;
            }
        }

        // 第三步：填充 EMPTY 到 3 位
        while (results.size() < 3) {
            // Padding goes at the front, so when fewer than three tiers are found the real tiers
            // sit at the higher indices and index 0 may be EMPTY.
            results.add(0, TierResult.EMPTY);
        }

        // The returned list always has exactly three entries, lowest first.
        return results;
    }

    // ==================== 向上查找（x → x）====================

    /**
     * 查找 input 的上一级压缩物品。
     *
     * 流程：
     * 1. 以 3×3 网格全部填入 input 查找合成结果，无结果时改用 2×2 网格
     * 2. 对每个候选：单格合成必须分解回与网格格数相同数量的 input 才有效
     */
    public static TierResult findUpperTier(Level level, ItemStack stack) {
        // sizeCheck records which grid produced the candidates. It is both the count the reverse
        // craft must return and the factor that is returned.
        int sizeCheck = 9;

        // 尝试 9 合 1
        var container = createContainer(3, stack);
        List<ItemStack> outputs = findMatchingRecipes(level, container);

        // 如果没有结果，退化为 4 合 1
        if (outputs.isEmpty()) {
            // The 2×2 grid is tried only when the full 3×3 grid matches nothing, so a 9-to-1
            // recipe always wins over a 4-to-1 one.
            sizeCheck = 4;
            container = createContainer(2, stack);
            outputs = findMatchingRecipes(level, container);
        }

        // 反向验证：拆解结果是否能还原为 sizeCheck 个 stack
        List<ItemStack> realOutputs = new ArrayList<>();
        for (ItemStack output : outputs) {
            // Each candidate placed alone in a 1×1 grid must craft back into exactly sizeCheck of
            // the original item, compared by item only and ignoring components. A block that
            // uncrafts into 9 ingots passes for a 3×3 ingot grid; one that uncrafts into 4 does
            // not.
            container = createContainer(1, output);
            List<ItemStack> reversed = findMatchingRecipes(level, container);
            for (ItemStack rev : reversed) {
                if (rev.getCount() == sizeCheck && ItemStack.isSameItem(rev, stack)) {
                    realOutputs.add(output);
                    break;
                }
            }
        }

        // 优先选与 input 同命名空间的结果
        ItemStack similar = findSimilar(stack, realOutputs);
        // A non-empty result here is the first same-namespace output, or else the first verified
        // output.
        if (!similar.isEmpty()) {
            return new TierResult(similar, sizeCheck);
        }
        if (!realOutputs.isEmpty()) {
            return new TierResult(realOutputs.get(0), sizeCheck);
        }

        return TierResult.EMPTY;
    }

    // ==================== 向下查找（x → y）====================

    /**
     * 查找 input 的底物（input 由底物组成）。
     *
     * 流程：
     * 1. 遍历所有合成表，找产物与 input 同物品且输入格数为 4 或 9
     * 2. 过滤：所有格子都必须能接受同一种物品
     * 3. 反向检测：底物能否复原产物
     */
    public static TierResult findLowerTier(Level level, ItemStack stack) {
        List<ItemStack> candidates = new ArrayList<>();
        List<Integer> candidatesRate = new ArrayList<>();

        // Every crafting recipe is scanned, so the cost grows with the number of recipes. Each
        // recipe whose result is the same item as stack is a possible way down.
        for (RecipeHolder<CraftingRecipe> holder : level.getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING)) {
            CraftingRecipe recipe = holder.value();
            ItemStack output = recipe.getResultItem(level.registryAccess());

            // 产物必须与 input 相同物品
            if (!ItemStack.isSameItem(stack, output)) continue;

            // tryMatch rejects recipes without exactly 4 or 9 ingredients, or with slots that
            // don't all accept one common item, and otherwise yields that item.
            ItemStack match = tryMatch(stack, recipe.getIngredients());
            if (match.isEmpty()) continue;

            // The ingredient count doubles as the exchange rate: a 9-ingredient recipe means one
            // stack item is worth 9 of the lower item.
            int recipeSize = recipe.getIngredients().size();

            // 反向检测：底物能复原产物？
            var container = createContainer(1, output);
            // The result placed alone in a 1×1 grid must craft back into the matched item at
            // exactly recipeSize, so one-way recipes are dropped.
            List<ItemStack> reversed = findMatchingRecipes(level, container);
            boolean valid = false;
            for (ItemStack rev : reversed) {
                if (ItemStack.isSameItem(match, rev) && rev.getCount() == recipeSize) {
                    valid = true;
                    break;
                }
            }
            if (valid) {
                // candidates and candidatesRate are kept index-aligned so that a chosen stack can
                // be mapped back to its rate.
                candidates.add(match);
                candidatesRate.add(recipeSize);
            }
        }

        ItemStack similar = findSimilar(stack, candidates);
        if (!similar.isEmpty()) {
            // findSimilar hands back an element of candidates itself, so indexOf finds its
            // position and therefore its rate.
            int idx = candidates.indexOf(similar);
            return new TierResult(similar, candidatesRate.get(idx));
        }
        if (!candidates.isEmpty()) {
            return new TierResult(candidates.get(0).copy(), candidatesRate.get(0));
        }

        return TierResult.EMPTY;
    }

    // ==================== 工具方法 ====================

    /**
     * 在指定大小的合成网格中查找匹配 recipe，返回所有结果
     */
    private static List<ItemStack> findMatchingRecipes(Level level, CraftingInput input) {
        // Each recipe is matched again and assembled against the same input, and empty results are
        // dropped. The list can therefore hold several outputs, or none.
        List<ItemStack> results = new ArrayList<>();
        for (RecipeHolder<CraftingRecipe> holder : level.getRecipeManager()
                .getRecipesFor(RecipeType.CRAFTING, input, level)) {
            CraftingRecipe recipe = holder.value();
            if (!recipe.matches(input, level)) continue;
            ItemStack result = recipe.assemble(input, level.registryAccess());
            if (!result.isEmpty()) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * 在候选列表中查找与 reference 同命名空间的物品。
     * 优先返回命名空间匹配的，否则返回第一个。
     */
    private static ItemStack findSimilar(ItemStack reference, List<ItemStack> candidates) {
        // Only registry namespaces are compared, and the first candidate in list order wins. With
        // no namespace match the first candidate is returned, or EMPTY when the list is empty.
        ResourceLocation refName = BuiltInRegistries.ITEM.getKey(reference.getItem());
        for (ItemStack candidate : candidates) {
            ResourceLocation matchName = BuiltInRegistries.ITEM.getKey(candidate.getItem());
            if (refName.getNamespace().equals(matchName.getNamespace())) {
                return candidate;
            }
        }
        return candidates.isEmpty() ? ItemStack.EMPTY : candidates.get(0);
    }

    /**
     * 检查配方 ingredient 是否匹配。
     * 每个 ingredient 至少包含 refStack 中的一个变体即可。
     */
    private static ItemStack tryMatch(ItemStack stack, NonNullList<Ingredient> ingredients) {
        if (ingredients.size() != 9 && ingredients.size() != 4) return ItemStack.EMPTY;

        // Slot 0's item list is the reference, and every other slot must accept at least one of
        // those items. A grid of one repeated item passes, a mixed recipe fails, and a slot 0 with
        // no items rejects the recipe.
        Ingredient ref = ingredients.get(0);
        ItemStack[] refStacks = ref.getItems();
        if (refStacks.length == 0) return ItemStack.EMPTY;

        for (int i = 1; i < ingredients.size(); i++) {
            boolean matched = false;
            for (ItemStack s : refStacks) {
                if (ingredients.get(i).test(s)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) return ItemStack.EMPTY;
        }

        // 优先选与 input 同命名空间的 ingredient 变体
        ItemStack similar = findSimilar(stack, Arrays.asList(refStacks));
        return similar.isEmpty() ? refStacks[0] : similar;
    }

    /**
     * 创建 size×size 的虚拟合成网格，所有格子填充为 stack
     */
    private static CraftingInput createContainer(int size, ItemStack stack) {
        // Each cell gets its own copy of stack, count included, so the caller's stack itself is
        // never placed in the grid.
        return CraftingInput.of(
                size, size,
                IntStream.range(0, size * size)
                        .mapToObj(i -> stack.copy())
                        .toList()
        );
    }
}
