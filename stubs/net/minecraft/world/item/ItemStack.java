// Stand-in for Minecraft's ItemStack: an item, a count and data components, with the save and network codecs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::encode, ItemStack::decode);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            StreamCodec.of(ItemStack::write, ItemStack::read);

    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack; the game's stack also reports its item's default
     * components through get.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }

    /**
     * Read from the item; in the game the stack's own max stack size component can change it.
     */
    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, count));
        shrink(taken.count);
        return taken;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    /**
     * Returns nothing here; the game returns the value it replaces.
     */
    public <T> void set(DataComponentType<? super T> type, T value) {
        components.put(type, value);
    }

    public void remove(DataComponentType<?> type) {
        components.remove(type);
    }

    /**
     * Ignores any custom name component, which the game shows in place of the item's name.
     */
    public Component getHoverName() {
        return Component.translatable(getItem().getDescriptionId());
    }

    public Stream<TagKey<Item>> getTags() {
        return getItem().builtInRegistryHolder().tags();
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object encode(ItemStack stack) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (stack.isEmpty()) return out;
        Map<String, Object> saved = new LinkedHashMap<>();
        stack.components.forEach((type, value) -> {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id != null && type.codec() != null) saved.put(id.toString(), ((Codec) type.codec()).encode(value));
        });
        out.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        out.put("count", stack.count);
        out.put("components", saved);
        return out;
    }

    private static ItemStack decode(Object plain) {
        Map<?, ?> in = (Map<?, ?>) plain;
        if (in.isEmpty()) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse((String) in.get("id"))),
                ((Number) in.get("count")).intValue());
        ((Map<?, ?>) in.get("components")).forEach((id, value) -> {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse((String) id));
            stack.components.put(type, type.codec().decode(value));
        });
        return stack;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) return;
        // Writes the item's name as text, where the game sends its numeric registry id.
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        // Sends each component that has a network codec; the game sends its changes against the
        // item's defaults, removals included.
        List<DataComponentType<?>> synced = stack.components.keySet().stream().filter(t -> t.streamCodec() != null).toList();
        buf.writeVarInt(synced.size());
        for (DataComponentType type : synced) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            ((StreamCodec) type.streamCodec()).encode(buf, stack.components.get(type));
        }
    }

    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        // Looks the item up by the name just read; the game reads a numeric id instead.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf())), count);
        for (int n = buf.readVarInt(); n > 0; n--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buf.readUtf()));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    }
}
