// Stand-in for AE2's StorageCell: storage that lives on an item.
package appeng.api.storage.cells;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

import net.minecraft.network.chat.Component;

public interface StorageCell {
    long insert(AEKey what, long amount, Actionable mode, IActionSource source);

    long extract(AEKey what, long amount, Actionable mode, IActionSource source);

    void getAvailableStacks(KeyCounter out);

    default KeyCounter getAvailableStacks() {
        KeyCounter out = new KeyCounter();
        getAvailableStacks(out);
        return out;
    }

    CellState getStatus();

    double getIdleDrain();

    boolean canFitInsideCell();

    Component getDescription();

    /**
     * Abstract here; AE2's MEStorage gives this a default that returns false.
     */
    boolean isPreferredStorageFor(AEKey what, IActionSource source);

    void persist();
}
