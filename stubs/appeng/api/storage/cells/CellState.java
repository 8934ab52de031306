// Stand-in for AE2's CellState.
package appeng.api.storage.cells;

public enum CellState { EMPTY, NOT_EMPTY }
