// Stand-in for AE2's CellConfig: a cell's config slots, kept on the cell stack.
package appeng.items.contents;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;
import appeng.util.ConfigInventory;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class CellConfig extends ConfigInventory {
    private static final DataComponentType<List<AEKey>> CONFIG = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("ae2", "config_inv"),
            DataComponentType.<List<AEKey>>builder().persistent(AEKey.CODEC.listOf()).build());

    private final ItemStack stack;

    private CellConfig(Set<AEKeyType> types, ItemStack stack, int size) {
        super(size, key -> types.stream().anyMatch(type -> type.contains(key)));
        List<AEKey> saved = stack.getOrDefault(CONFIG, List.of());
        for (int i = 0; i < Math.min(size, saved.size()); i++) {
            if (saved.get(i) != null) setStack(i, new GenericStack(saved.get(i), 0));
        }
        this.stack = stack;
    }

    public static ConfigInventory create(Set<AEKeyType> types, ItemStack stack, int size) {
        return new CellConfig(types, stack, size);
    }

    @Override
    protected void onChange() {
        if (stack != null) stack.set(CONFIG, keys());
    }
}
