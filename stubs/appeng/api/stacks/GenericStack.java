// Stand-in for AE2's GenericStack: a key and an amount; can ride in an item stack, as config slots show it.
package appeng.api.stacks;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A null key is accepted here; AE2's GenericStack rejects a null key.
 */
public record GenericStack(AEKey what, long amount) {
    public static final Codec<GenericStack> CODEC = Codec.of(
            stack -> Map.of("key", AEKey.CODEC.encode(stack.what), "amount", stack.amount),
            plain -> new GenericStack(AEKey.CODEC.decode(((Map<?, ?>) plain).get("key")),
                    ((Number) ((Map<?, ?>) plain).get("amount")).longValue()));

    private static final Item WRAPPED = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ae2", "wrapped_generic_stack"), new Item(new Item.Properties()));
    private static final DataComponentType<GenericStack> WRAPPED_STACK = DataComponentType.<GenericStack>builder().build();

    public static ItemStack wrapInItemStack(GenericStack stack) {
        ItemStack wrapped = new ItemStack(WRAPPED);
        wrapped.set(WRAPPED_STACK, stack);
        return wrapped;
    }

    public static GenericStack unwrapItemStack(ItemStack stack) {
        return stack.is(WRAPPED) ? stack.get(WRAPPED_STACK) : null;
    }
}
