/*
 * Edits a storage cell held by a workbench block entity. The cell slot sits on the block entity's
 * handler, while the upgrade and config slots go through two wrapper containers that fetch the
 * cell's upgrade or config inventory again on every access. Config slots store keys, not items, so
 * placing into them copies one item and leaves the player's stack alone. The page field, set
 * through setPage, shifts which 54 logical entries the config slots show, and writes through the
 * wrappers call onSlotChanged to mark the block entity dirty.
 */
package com.zalderen.workbench;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.Upgrades;
import appeng.util.ConfigInventory;

import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import com.zalderen.ZaldeRen;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Workbench container menu. Paginates the {@code 63×5} whitelist across six
 * 54-slot pages (9 cols × 6 rows). The wrapper container translates a local
 * slot index (0..53 on the current page) to a logical index (0..314),
 * delegating to {@link ConfigInventory}.
 *
 * Slot layout:
 *
 *  idx  desc
 *    0  Storage cell
 *   1-4 Upgrade slots
 *   5-58 Config slots of the current page (9×6)
 *  59-85 Player main inventory (9×3)
 *  86-94 Player hotbar
 */
public class BulkWorkbenchMenu extends AbstractContainerMenu {

    public static final int UPGRADE_COUNT = 4;
    public static final int PER_PAGE = 9 * 6;
    /**
     * 315 entries; six pages of 54 address 324, so the last nine slots of the last page fall past
     * this count.
     */
    public static final int TOTAL_CONFIG = 63 * 5;

    public static final int CELL_SLOT = 0;
    public static final int UPGRADE_START = 1;
    /**
     * Derived offsets: config slots start at 1 + 4 = 5 and player slots at 5 + 54 = 59. These
     * match the order in which the constructor adds slots.
     */
    public static final int CONFIG_START = UPGRADE_START + UPGRADE_COUNT;
    public static final int PLAYER_START = CONFIG_START + PER_PAGE;

    @Nullable
    private final BulkWorkbenchBlockEntity blockEntity;
    /**
     * Current page, kept in 0..5 by setPage. Config slots read it on every access, so changing it
     * changes what slots 5..58 show without rebuilding them.
     */
    private int page = 0;

    /** Client-side constructor; reads the workbench position from the buffer. */
    public BulkWorkbenchMenu(int syncId, Inventory inventory, RegistryFriendlyByteBuf data) {
        // resolve reads the block position from the opening buffer; if that position holds no
        // workbench, the menu runs with a null block entity.
        this(syncId, inventory, resolve(inventory.player, data));
    }

    /** Server / open-menu constructor. */
    public BulkWorkbenchMenu(int syncId, Inventory inventory, @Nullable BulkWorkbenchBlockEntity be) {
        super(ZaldeRen.WORKBENCH_MENU.get(), syncId);
        this.blockEntity = be;

        // Without a block entity the cell slot sits on a throwaway one-slot handler, and
        // getCellStack reports empty.
        ItemStackHandler handler = be != null ? be.getCellHandler() : new ItemStackHandler(1);

        // Cell slot (index 0)
        this.addSlot(new SlotItemHandler(handler, 0, 152, 8) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Any ECO storage cell item is accepted here, not only Bulk cells.
                return stack.getItem() instanceof ECOStorageCellItem;
            }
        });

        // Upgrade slots (index 1..4)
        UpgradeContainer upgradeContainer = new UpgradeContainer(this);
        for (int u = 0; u < UPGRADE_COUNT; u++) {
            final int upgradeIndex = u;
            this.addSlot(new Slot(upgradeContainer, upgradeIndex, 152, 28 + u * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    IUpgradeInventory inv = getUpgradeInv();
                    // Needs a cell to be present, the stack to be an upgrade card, and the cell's
                    // upgrade inventory to take it at this index.
                    return inv != null && Upgrades.isUpgradeCardItem(stack)
                            && inv.isItemValid(upgradeIndex, stack);
                }
            });
        }

        // Config slots (index 5..58), logical index = page * 54 + local
        ConfigContainer configContainer = new ConfigContainer(this);
        for (int c = 0; c < PER_PAGE; c++) {
            final int local = c;
            // Lays the 54 slots out in a grid 9 wide: local 10 is column 1, row 1, at (26, 47).
            int col = c % 9;
            int row = c / 9;
            this.addSlot(new Slot(configContainer, local, 8 + col * 18, 29 + row * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return configContainer.isAllowedIn(local, stack);
                }

                @Override
                public ItemStack safeInsert(ItemStack stack, int increment) {
                    // An entry keeps only the item's key, so it takes a copy and the player keeps the item.
                    if (mayPlace(stack)) set(stack.copyWithCount(1));
                    return stack;
                }
            });
        }

        // Player inventory + hotbar
        addPlayerInventory(inventory);
    }

    @Nullable
    private static BulkWorkbenchBlockEntity resolve(Player player, RegistryFriendlyByteBuf data) {
        // A null buffer gives no block entity rather than a failed read.
        if (data == null) return null;
        BlockPos pos = data.readBlockPos();
        BlockEntity be = player.level().getBlockEntity(pos);
        return be instanceof BulkWorkbenchBlockEntity bw ? bw : null;
    }

    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9..35 form the main rows, added first as menu slots 59..85;
                // the hotbar, indices 0..8, follows at y 226 as menu slots 86..94.
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 168 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 8 + col * 18, 226));
        }
    }

    // --- Inventory accessors ---

    @Nullable
    public ItemStack getCellStack() {
        // Without a block entity this returns ItemStack.EMPTY.
        return blockEntity == null ? ItemStack.EMPTY : blockEntity.getCell();
    }

    @Nullable
    public ECOStorageCellItem getCellItem() {
        ItemStack stack = getCellStack();
        // Both inventory accessors go through this, so an empty cell slot or an item that is not
        // an ECO cell makes them return null, and the wrapper containers then read as empty.
        if (stack == null || stack.isEmpty() || !(stack.getItem() instanceof ECOStorageCellItem cell)) {
            return null;
        }
        return cell;
    }

    @Nullable
    public ConfigInventory getConfigInv() {
        ECOStorageCellItem cell = getCellItem();
        ItemStack stack = getCellStack();
        if (cell == null || stack == null) return null;
        // The config inventory is fetched from the cell stack on each call; the menu caches
        // nothing.
        return cell.getConfigInventory(stack);
    }

    @Nullable
    public IUpgradeInventory getUpgradeInv() {
        ECOStorageCellItem cell = getCellItem();
        ItemStack stack = getCellStack();
        if (cell == null || stack == null) return null;
        return cell.getUpgrades(stack);
    }

    // --- Called by slots ---

    void onSlotChanged() {
        // Changes are saved through the block entity, so edits in a menu without one are never
        // marked dirty.
        if (blockEntity != null) blockEntity.markDirty();
    }

    // --- Pagination ---

    public int getPage() { return page; }
    public int getPageCount() { return 6; }
    /**
     * Clamps to 0..5: setPage(9) gives 5 and setPage(-2) gives 0, so a page number from the client
     * cannot index past the last page.
     */
    public void setPage(int p) { page = Math.max(0, Math.min(p, getPageCount() - 1)); }

    @Override
    public boolean stillValid(Player player) {
        // A menu without a block entity stays valid for any player.
        return blockEntity == null || Container.stillValidBlockEntity(blockEntity, player);
    }

    @Override
    @NotNull
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        // Slots below 59 (cell, upgrades, config) go to the player inventory; player items try
        // slots 0..58, where each slot's mayPlace decides. A config slot gets a copy, as it keeps
        // only the key, and the player keeps the stack.
        if (index < PLAYER_START) {
            // Cell, upgrade and config slots empty into player slots 59 onward; if nothing moves,
            // the method returns empty and the click does nothing.
            if (!moveItemStackTo(stack, PLAYER_START, this.slots.size(), false))
                return ItemStack.EMPTY;
        } else {
            // Player items try the cell and upgrade slots 0..4 first. If none of them takes
            // anything, a copy goes to config slots 5..58 and the original stack stays as it was.
            // The method then returns empty, which ends the repeated quick move.
            if (!moveItemStackTo(stack, 0, CONFIG_START, false)) {
                moveItemStackTo(stack.copy(), CONFIG_START, PLAYER_START, false);
                return ItemStack.EMPTY;
            }
        }
        // The source slot is cleared when its stack has fully moved; otherwise it is flagged as
        // changed so the partial move syncs.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    /** Maps local page slots to logical indices of the cell's config inventory, ignoring out-of-range indices. */
    static class ConfigContainer implements Container {
        private final BulkWorkbenchMenu menu;

        ConfigContainer(BulkWorkbenchMenu menu) { this.menu = menu; }

        /**
         * Page 2, local 10 maps to 2 * 54 + 10 = 118.
         */
        private int logicalIndex(int local) {
            return menu.getPage() * PER_PAGE + local;
        }

        @Override public int getContainerSize() { return PER_PAGE; }

        @Override
        public boolean isEmpty() {
            ConfigInventory inv = menu.getConfigInv();
            if (inv == null) return true;
            // Scans every entry, not just the current page, so it reports on the whole config.
            for (int i = 0; i < inv.size(); i++) {
                if (inv.getStack(i) != null) return false;
            }
            return true;
        }

        @Override
        public ItemStack getItem(int local) {
            ConfigInventory inv = menu.getConfigInv();
            int logical = logicalIndex(local);
            // Logical indices past the cell's last entry (314 on the last page) read as empty.
            if (inv == null || logical < 0 || logical >= inv.size()) return ItemStack.EMPTY;
            GenericStack generic = inv.getStack(logical);
            // Stored entries come back wrapped as an ItemStack so the slot can display them.
            return generic == null ? ItemStack.EMPTY : GenericStack.wrapInItemStack(generic);
        }

        @Override
        public void setItem(int local, ItemStack stack) {
            ConfigInventory inv = menu.getConfigInv();
            int logical = logicalIndex(local);
            if (inv == null || logical < 0 || logical >= inv.size()) return;

            // A wrapped generic stack is stored as it is. A plain item becomes its item key with
            // an amount of 0, and an empty stack leaves generic null, which clears the entry.
            GenericStack generic = GenericStack.unwrapItemStack(stack);
            if (generic == null && !stack.isEmpty()) {
                AEKey key = AEItemKey.of(stack);
                if (key != null) generic = new GenericStack(key, 0L);
            }
            inv.setStack(logical, generic);
            // Only writes that reach the config inventory mark the block entity dirty;
            // out-of-range writes and writes with no cell return before this.
            menu.onSlotChanged();
        }

        @Override
        public ItemStack removeItem(int local, int count) {
            ItemStack current = getItem(local);
            // Taking from a config slot clears the entry whatever count is asked for, and returns
            // the stack that was displayed.
            setItem(local, ItemStack.EMPTY);
            return current;
        }

        @Override
        public ItemStack removeItemNoUpdate(int local) { return getItem(local); }

        @Override public void setChanged() {}
        @Override public boolean stillValid(Player player) { return true; }
        @Override public void clearContent() {}
        /**
         * One per slot, since an entry holds a key and not a count.
         */
        @Override public int getMaxStackSize() { return 1; }

        boolean isAllowedIn(int local, ItemStack stack) {
            ConfigInventory inv = menu.getConfigInv();
            int logical = logicalIndex(local);
            if (inv == null || logical < 0 || logical >= inv.size()) return false;
            GenericStack generic = GenericStack.unwrapItemStack(stack);
            // Wrapped generic stacks are judged by their key and plain items by their item key;
            // the cell's config inventory makes the final decision for each index.
            AEKey key = generic != null ? generic.what() : AEItemKey.of(stack);
            return key != null && inv.isAllowedIn(logical, key);
        }
    }

    /** 4-slot container that mirrors the cell's upgrade inventory. */
    static class UpgradeContainer implements Container {
        private final BulkWorkbenchMenu menu;
        UpgradeContainer(BulkWorkbenchMenu menu) { this.menu = menu; }

        @Override public int getContainerSize() { return UPGRADE_COUNT; }

        @Override
        public boolean isEmpty() {
            IUpgradeInventory inv = menu.getUpgradeInv();
            // With no cell present, the container reads as empty and every slot as
            // ItemStack.EMPTY.
            return inv == null || inv.isEmpty();
        }

        @Override
        public ItemStack getItem(int slot) {
            IUpgradeInventory inv = menu.getUpgradeInv();
            return inv == null ? ItemStack.EMPTY : inv.getStackInSlot(slot);
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            IUpgradeInventory inv = menu.getUpgradeInv();
            if (inv == null) return;
            // setItemDirect writes straight into the cell's upgrade inventory; validity is checked
            // earlier, in the slot's mayPlace.
            inv.setItemDirect(slot, stack);
            menu.onSlotChanged();
        }

        @Override
        public ItemStack removeItem(int slot, int count) {
            ItemStack current = getItem(slot);
            // As with config slots, removal clears the whole slot regardless of count.
            setItem(slot, ItemStack.EMPTY);
            return current;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) { return getItem(slot); }

        @Override public void setChanged() {}
        @Override public boolean stillValid(Player player) { return true; }
        @Override public void clearContent() {}
        @Override public int getMaxStackSize() { return 1; }
    }
}
