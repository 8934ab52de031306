// Stand-in for AE2's KeyCounter: amounts by key, in insertion order.
package appeng.api.stacks;

import it.unimi.dsi.fastutil.objects.Object2LongLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.Iterator;

public class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
    /**
     * Keeps insertion order, unlike AE2's KeyCounter, which iterates grouped by primary key.
     */
    private final Object2LongLinkedOpenHashMap<AEKey> amounts = new Object2LongLinkedOpenHashMap<>();

    public void add(AEKey key, long amount) {
        amounts.addTo(key, amount);
    }

    public void set(AEKey key, long amount) {
        amounts.put(key, amount);
    }

    public long get(AEKey key) {
        return amounts.getLong(key);
    }

    public int size() {
        return amounts.size();
    }

    @Override
    public Iterator<Object2LongMap.Entry<AEKey>> iterator() {
        return amounts.object2LongEntrySet().iterator();
    }
}
