// Stand-in for AE2's AEItemKey: an item with its components.
package appeng.api.stacks;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class AEItemKey extends AEKey {
    private final ItemStack stack;

    private AEItemKey(ItemStack stack) {
        this.stack = stack;
    }

    public static AEItemKey of(ItemStack stack) {
        return stack.isEmpty() ? null : new AEItemKey(stack.copyWithCount(1));
    }

    public static AEItemKey of(ItemLike item) {
        return of(new ItemStack(item));
    }

    public Item getItem() {
        return stack.getItem();
    }

    public ItemStack toStack() {
        return stack.copy();
    }

    @Override
    public AEKeyType getType() {
        return AEKeyType.items();
    }

    @Override
    public Object getPrimaryKey() {
        return getItem();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEItemKey other && ItemStack.isSameItemSameComponents(stack, other.stack);
    }

    @Override
    public int hashCode() {
        return getItem().hashCode();
    }
}
