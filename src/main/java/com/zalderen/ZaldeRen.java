/*
 * Registers the mod's block, block entity, items, menus and creative tab through deferred
 * registers, and attaches each register to the mod event bus in the constructor. The constructor
 * adds two more items only when the mod id checked there is loaded; otherwise their static fields
 * stay null, and the creative tab and common setup check for that null. Common setup runs on the
 * main thread. It moves two cell handlers to the front of the ECO handler array by reflection and
 * sets which upgrade cards each bulk cell takes. Payload registration binds the two
 * client-to-server packets to their handlers.
 */
package com.zalderen;

import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;

import cn.dancingsnow.neoecoae.api.ECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;
import cn.dancingsnow.neoecoae.api.storage.ECOStorageCells;
import cn.dancingsnow.neoecoae.api.storage.IECOCellHandler;

import com.zalderen.compressing.ECOCompressingCellHandler;
import com.zalderen.item.BulkEssentiaCellItem;
import com.zalderen.item.ECOCompressingCellItem;
import com.zalderen.item.FluidBulkStorageCell;
import com.zalderen.item.InfiniteResourceCellItem;
import com.zalderen.item.ItemBulkStorageCell;
import com.zalderen.item.TagFuzzyCardItem;
import com.zalderen.storage.BulkCellHandler;
import com.zalderen.tagcard.SelectTagC2SPacket;
import com.zalderen.tagcard.TagCardMenu;
import com.zalderen.workbench.BulkWorkbenchBlock;
import com.zalderen.workbench.BulkWorkbenchBlockEntity;
import com.zalderen.workbench.BulkWorkbenchMenu;
import com.zalderen.workbench.WorkbenchPageC2SPacket;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.IContainerFactory;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(ZaldeRen.MODID)
public class ZaldeRen {
    /**
     * Namespace for every deferred register below, and also the creative tab's own id.
     */
    public static final String MODID = "zalderen";
    public static final Logger LOGGER = LogUtils.getLogger();

    // Create a Deferred Register to hold Items which will all be registered under the "zalderen" namespace
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, MODID);

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * Block entity types need their blocks to exist first, so the suppliers here call
     * WORKBENCH_BLOCK.get() only when the registry event resolves them.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(
            Registries.BLOCK_ENTITY_TYPE,
            MODID);

    /**
     * strength(2.0F) sets both destroy time and explosion resistance to 2.0.
     */
    public static final DeferredHolder<Block, BulkWorkbenchBlock> WORKBENCH_BLOCK = BLOCKS.register(
            "bulk_workbench",
            () -> new BulkWorkbenchBlock(BlockBehaviour.Properties.of().strength(2.0F)));

    public static final DeferredItem<BlockItem> WORKBENCH_ITEM = ITEMS.register(
            "bulk_workbench",
            () -> new BlockItem(WORKBENCH_BLOCK.get(), new Item.Properties()));

    /**
     * The null passed to build means no data-fixer type is attached to this block entity type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BulkWorkbenchBlockEntity>> WORKBENCH_BE =
            BLOCK_ENTITIES.register(
                    "bulk_workbench",
                    () -> BlockEntityType.Builder.of(BulkWorkbenchBlockEntity::new, WORKBENCH_BLOCK.get()).build(null));

    /**
     * The IContainerFactory cast lets the client build the menu from the extra buffer the server
     * sends when it opens the screen. The tag card menu below uses a plain two-argument factory,
     * so it gets no extra data.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BulkWorkbenchMenu>> WORKBENCH_MENU = MENU_TYPES.register(
            "bulk_workbench",
            () -> new MenuType<>((IContainerFactory<BulkWorkbenchMenu>) BulkWorkbenchMenu::new, FeatureFlags.VANILLA_SET));

    public static final DeferredHolder<MenuType<?>, MenuType<TagCardMenu>> TAG_CARD_MENU = MENU_TYPES.register(
            "tag_card",
            () -> new MenuType<>((id, inv) -> new TagCardMenu(id, inv), FeatureFlags.VANILLA_SET));

    /**
     * Both bulk types pass the same second value, 315, to ECOCellType; the infinite type below
     * passes 1.
     */
    private static final ECOCellType BULK_ITEM_TYPE =
            new ECOCellType(Component.translatable("zalderen.cell_type.bulk_item"), 315);
    private static final ECOCellType BULK_FLUID_TYPE =
            new ECOCellType(Component.translatable("zalderen.cell_type.bulk_fluid"), 315);

    /**
     * The cell type is handed over as a supplier that reads the static field, so the item only
     * resolves it when it is asked for.
     */
    public static final DeferredItem<ItemBulkStorageCell> BULK_ITEM_CELL = ITEMS.register(
            "bulk_item_storage_cell",
            () -> new ItemBulkStorageCell(
                    new Item.Properties().stacksTo(1),
                    ECOTier.L6,
                    () -> BULK_ITEM_TYPE));

    public static final DeferredItem<FluidBulkStorageCell> BULK_FLUID_CELL = ITEMS.register(
            "bulk_fluid_storage_cell",
            () -> new FluidBulkStorageCell(
                    new Item.Properties().stacksTo(1),
                    ECOTier.L6,
                    () -> BULK_FLUID_TYPE));

    public static final DeferredItem<TagFuzzyCardItem> TAG_FUZZY_CARD = ITEMS.register(
            "tag_fuzzy_card",
            () -> new TagFuzzyCardItem(new Item.Properties()));

    public static final DeferredItem<ECOCompressingCellItem> COMPRESSING_CELL = ITEMS.register(
            "eco_compressing_cell",
            () -> new ECOCompressingCellItem(new Item.Properties().stacksTo(1)));

    //生成云存储无限资源cell类型
    private static final ECOCellType INFINITE_TYPE =
            new ECOCellType(Component.translatable("zalderen.cell_type.infinite"), 1);

    /**
     * Each infinite cell is fixed to one key of the matching key type: water and cobblestone use
     * tier L4, lava uses L9.
     */
    public static final DeferredItem<InfiniteResourceCellItem> INFINITE_WATER_CELL = ITEMS.register(
            "infinite_water_cell",
            () -> new InfiniteResourceCellItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC),
                    ECOTier.L4,
                    AEKeyType.fluids(),
                    () -> INFINITE_TYPE,
                    AEFluidKey.of(Fluids.WATER)));

    public static final DeferredItem<InfiniteResourceCellItem> INFINITE_COBBLESTONE_CELL = ITEMS.register(
            "infinite_cobblestone_cell",
            () -> new InfiniteResourceCellItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC),
                    ECOTier.L4,
                    AEKeyType.items(),
                    () -> INFINITE_TYPE,
                    AEItemKey.of(Items.COBBLESTONE)));

    public static final DeferredItem<InfiniteResourceCellItem> INFINITE_LAVA_CELL = ITEMS.register(
            "infinite_lava_cell",
            () -> new InfiniteResourceCellItem(
                    new Item.Properties().stacksTo(1).rarity(Rarity.EPIC),
                    ECOTier.L9,
                    AEKeyType.fluids(),
                    () -> INFINITE_TYPE,
                    AEFluidKey.of(Fluids.LAVA)));

    // 源质大存储元件（依赖 Thaumic Energistics Continuance）
    private static final ECOCellType ESSENTIA_TYPE =
            new ECOCellType(Component.translatable("zalderen.cell_type.essentia"), 315);

    // 使用 null 占位，后续初始化
    public static DeferredItem<BulkEssentiaCellItem> BULK_ESSENTIA_CELL;
    /**
     * Left null unless the optional mod is present. Registered as a plain Item with default
     * properties.
     */
    public static DeferredItem<Item> BULK_ESSENTIA_SHELL;

    /**
     * withTabsBefore(COMBAT) places this tab after the vanilla combat tab. The icon supplier runs
     * lazily, after the bulk item cell is registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ECO_BULK_TAB = CREATIVE_MODE_TABS.register(
            MODID,
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.ZaldeRen"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> BULK_ITEM_CELL.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        output.accept(TAG_FUZZY_CARD.get());
                        output.accept(BULK_ITEM_CELL.get());
                        output.accept(BULK_FLUID_CELL.get());
                        output.accept(COMPRESSING_CELL.get());
                        output.accept(INFINITE_WATER_CELL.get());
                        output.accept(INFINITE_COBBLESTONE_CELL.get());
                        output.accept(INFINITE_LAVA_CELL.get());
                        output.accept(WORKBENCH_ITEM.get());
                        // Essentia 部件仅在安装模组且已初始化时加入
                        if (BULK_ESSENTIA_SHELL != null) {
                            output.accept(BULK_ESSENTIA_SHELL.get());
                        }
                        if (BULK_ESSENTIA_CELL != null) {
                            output.accept(BULK_ESSENTIA_CELL.get());
                        }
                    })
                    .build());

    /**
     * The mod loader calls this constructor with the mod's own event bus, and every
     * DeferredRegister must be attached to that bus here, before registry events fire.
     */
    public ZaldeRen(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // The data component register lives in ECComponents but is attached here, together with
        // the others.
        ECComponents.DATA_COMPONENT_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        modEventBus.addListener(this::registerPayloads);

        // 检测 Thaumic Energistics Continuance（mod id: thaumicenergistics_ce）
        // 并注册物品
        boolean tcePresent = ModList.get().isLoaded("thaumicenergistics_ce");
        // These entries go onto ITEMS after ITEMS is attached to the bus. That still works,
        // because deferred entries are collected until the registry event fires.
        if (tcePresent) {
            BULK_ESSENTIA_SHELL = ITEMS.register("bulk_essentia_shell", () -> new Item(new Item.Properties()));
            BULK_ESSENTIA_CELL = ITEMS.register(
                    "bulk_essentia_storage_cell",
                    () -> new BulkEssentiaCellItem(new Item.Properties().stacksTo(1), ECOTier.L6, () -> ESSENTIA_TYPE));
        }

        // Subscribes this instance's @SubscribeEvent methods, here only onServerStarting, to the
        // game event bus.
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Runs on the mod bus after registration, so every DeferredItem.get() inside the queued work
     * resolves to a registered item.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
        // enqueueWork defers the lambda to the main thread. Reordering the shared handler array
        // and adding upgrades are kept off the parallel setup workers.
        event.enqueueWork(() -> {
            // 将我们的处理器移到 ECOStorageCells 处理器数组的第一位（后注册的排在最前）
            registerCellHandler(new BulkCellHandler());
            // Each call puts its handler at index 0, so the one registered last is checked first.
            // After both calls the compressing handler is at 0 and the bulk handler at 1.
            registerCellHandler(ECOCompressingCellHandler.INSTANCE);

            // 为大存储元件注册卡槽兼容（FUZZY/INVERTER/VOID）
            var FUZZY = AEItems.FUZZY_CARD.get();
            var INVERTER = AEItems.INVERTER_CARD.get();
            var VOID = AEItems.VOID_CARD.get();

            // The last argument is the most of that card one cell can hold. Each card type is
            // limited to one per bulk cell.
            Upgrades.add(FUZZY, BULK_ITEM_CELL.get(), 1);
            Upgrades.add(FUZZY, BULK_FLUID_CELL.get(), 1);
            Upgrades.add(INVERTER, BULK_ITEM_CELL.get(), 1);
            Upgrades.add(INVERTER, BULK_FLUID_CELL.get(), 1);
            Upgrades.add(VOID, BULK_ITEM_CELL.get(), 1);
            Upgrades.add(VOID, BULK_FLUID_CELL.get(), 1);

            // 标签模糊卡仅适用于物品大元件（允许标签匹配）
            Upgrades.add(TAG_FUZZY_CARD.get(), BULK_ITEM_CELL.get(), 1);
            // The essentia cell gets the same three AE cards as the other bulk cells, but not the
            // tag fuzzy card.
            if (BULK_ESSENTIA_CELL != null) {
                Upgrades.add(FUZZY, BULK_ESSENTIA_CELL.get(), 1);
                Upgrades.add(INVERTER, BULK_ESSENTIA_CELL.get(), 1);
                Upgrades.add(VOID, BULK_ESSENTIA_CELL.get(), 1);
            }
        });

        // Some common setup code
        if (Config.LOG_DIRT_BLOCK.getAsBoolean()) {
            LOGGER.info("DIRT BLOCK >> {}", BuiltInRegistries.BLOCK.getKey(Blocks.DIRT));
        }

        LOGGER.info("{}{}", Config.MAGIC_NUMBER_INTRODUCTION.get(), Config.MAGIC_NUMBER.getAsInt());

        Config.ITEM_STRINGS.get().forEach(item -> LOGGER.info("ITEM >> {}", item));
    }

    /**
     * Both packets go from client to server on the same registrar version "1". Each handler lambda
     * only forwards to the packet class's static handle method.
     */
    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(
                SelectTagC2SPacket.TYPE,
                SelectTagC2SPacket.STREAM_CODEC,
                (payload, ctx) -> SelectTagC2SPacket.handle(payload, ctx));

        event.registrar("1").playToServer(
                WorkbenchPageC2SPacket.TYPE,
                WorkbenchPageC2SPacket.STREAM_CODEC,
                (payload, ctx) -> WorkbenchPageC2SPacket.handle(payload, ctx));
    }

    @SuppressWarnings("deprecation")
    private static void registerCellHandler(IECOCellHandler handler) {
        ECOStorageCells.register(handler);
        // 确保新处理器被放置在内置处理器之前，以便优先匹配
        try {
            Field field = ECOStorageCells.class.getDeclaredField("handlers");
            field.setAccessible(true);
            // The cast expects the field to hold an array of handlers. Any other type, or a
            // missing field, drops into the catch below.
            IECOCellHandler[] handlers = (IECOCellHandler[]) field.get(null);
            // Stays -1 if the handler is not found by identity, and then nothing is moved.
            int idx = -1;
            for (int i = 0; i < handlers.length; i++) {
                if (handlers[i] == handler) { idx = i; break; }
            }
            // idx 0 means the handler is already first. Example: for [A, B, H], idx is 2,
            // arraycopy shifts A and B right to give [A, A, B], and writing H at 0 gives [H, A,
            // B].
            if (idx > 0) {
                System.arraycopy(handlers, 0, handlers, 1, idx);
                handlers[0] = handler;
                LOGGER.info("{} moved to front (total={})", handler.getClass().getSimpleName(), handlers.length);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to reorder ECOStorageCells handlers for {}: {}", handler.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Reached only because the constructor registered this instance on NeoForge.EVENT_BUS.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }
}
