// Stand-in for AE2's ConfigInventory: slots of keys that set a partition; a slot takes only the keys its filter allows.
package appeng.util;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class ConfigInventory {
    private final AEKey[] keys;
    private final Predicate<AEKey> filter;

    protected ConfigInventory(int size, Predicate<AEKey> filter) {
        this.keys = new AEKey[size];
        this.filter = filter;
    }

    public static Builder configTypes(int size) {
        return new Builder(size);
    }

    public int size() {
        return keys.length;
    }

    public AEKey getKey(int slot) {
        return keys[slot];
    }

    public GenericStack getStack(int slot) {
        return keys[slot] == null ? null : new GenericStack(keys[slot], 0);
    }

    /** Sets or clears a slot; a key that the slot does not allow leaves it unchanged. */
    public void setStack(int slot, GenericStack stack) {
        if (stack != null && !isAllowedIn(slot, stack.what())) return;
        keys[slot] = stack == null ? null : stack.what();
        onChange();
    }

    public boolean isAllowedIn(int slot, AEKey key) {
        return filter.test(key);
    }

    public Set<AEKey> keySet() {
        Set<AEKey> set = new LinkedHashSet<>(Arrays.asList(keys));
        set.remove(null);
        return set;
    }

    protected List<AEKey> keys() {
        return Arrays.asList(keys.clone());
    }

    protected void onChange() {}

    public static class Builder {
        private final int size;
        private Predicate<AEKey> filter = key -> true;

        Builder(int size) {
            this.size = size;
        }

        public Builder slotFilter(Predicate<AEKey> filter) {
            this.filter = filter;
            return this;
        }

        public ConfigInventory build() {
            return new ConfigInventory(size, filter);
        }
    }
}
