// Stand-in for AE2's AEKeyType: a kind of key (items, fluids, ...), telling which keys are its own.
package appeng.api.stacks;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class AEKeyType {
    private static final Map<String, AEKeyType> TYPES = new HashMap<>();
    private static final AEKeyType ITEMS = new AEKeyType("ae2:i", AEItemKey.class, Codec.of(
            key -> ItemStack.OPTIONAL_CODEC.encode(((AEItemKey) key).toStack()),
            plain -> AEItemKey.of(ItemStack.OPTIONAL_CODEC.decode(plain))));
    /**
     * Saves only the fluid's registry id; AE2's fluid keys also save their data components.
     */
    private static final AEKeyType FLUIDS = new AEKeyType("ae2:f", AEFluidKey.class, Codec.of(
            key -> BuiltInRegistries.FLUID.getKey(((AEFluidKey) key).getFluid()).toString(),
            plain -> AEFluidKey.of(BuiltInRegistries.FLUID.get(ResourceLocation.parse((String) plain)))));

    private final String id;
    private final Class<? extends AEKey> keyClass;
    final Codec<AEKey> codec;

    protected AEKeyType(String id, Class<? extends AEKey> keyClass, Codec<AEKey> codec) {
        this.id = id;
        this.keyClass = keyClass;
        this.codec = codec;
        TYPES.put(id, this);
    }

    public static AEKeyType items() {
        return ITEMS;
    }

    public static AEKeyType fluids() {
        return FLUIDS;
    }

    static AEKeyType byId(String id) {
        return TYPES.get(id);
    }

    public String getId() {
        return id;
    }

    public boolean contains(AEKey key) {
        return keyClass.isInstance(key);
    }
}
