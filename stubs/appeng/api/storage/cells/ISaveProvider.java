// Stand-in for AE2's ISaveProvider: the host that saves a cell after it changed.
package appeng.api.storage.cells;

public interface ISaveProvider {
    void saveChanges();
}
