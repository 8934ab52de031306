// Stand-in for Minecraft's CompoundTag: named plain values, as saved with the world.
package net.minecraft.nbt;

import java.util.LinkedHashMap;

public class CompoundTag extends LinkedHashMap<String, Object> implements Tag {
    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
