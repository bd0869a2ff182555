/*
 * Registers the mod's content (the chunk cupboard block, its item, block entity type, menu type
 * and creative tab) through deferred registers that the constructor attaches to the mod event bus,
 * so each entry is created when its registry event fires. The constructor also hooks an
 * item-handler capability for the cupboard and registers the common config. A capability lookup on
 * the upper half of the cupboard resolves to the block entity below it, so both halves hand out
 * the same inventory. On the client, a mod-bus subscriber binds the cupboard menu type to its
 * screen.
 */
package com.alviza.claimsnraids;

import com.alviza.claimsnraids.block.ChunkCupboardBlock;
import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;
import com.alviza.claimsnraids.client.ChunkCupboardScreen;
import com.alviza.claimsnraids.menu.ChunkCupboardMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(ClaimsNRaids.MODID)
public class ClaimsNRaids {
    /**
     * Namespace for every id registered below, and the mod id used by the event-bus subscribers
     * here and in Config.
     */
    public static final String MODID = "claimsnraids";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * PushReaction.BLOCK stops pistons from moving the cupboard, and noOcclusion keeps it from
     * culling the faces of neighbouring blocks.
     */
    public static final DeferredBlock<ChunkCupboardBlock> CHUNK_CUPBOARD = BLOCKS.registerBlock(
            "chunk_cupboard", ChunkCupboardBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(2.5f)
                    .sound(SoundType.WOOD)
                    .pushReaction(PushReaction.BLOCK)
                    .noOcclusion());

    public static final DeferredItem<BlockItem> CHUNK_CUPBOARD_ITEM =
            ITEMS.registerSimpleBlockItem("chunk_cupboard", CHUNK_CUPBOARD);

    /**
     * The block is fetched inside the supplier, which runs during registration after blocks exist;
     * calling get() when the class loads would fail because the block is not registered yet.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChunkCupboardBlockEntity>> CHUNK_CUPBOARD_BE =
            BLOCK_ENTITY_TYPES.register("chunk_cupboard", () ->
                    BlockEntityType.Builder.of(ChunkCupboardBlockEntity::new, CHUNK_CUPBOARD.get()).build(null));

    /**
     * IMenuTypeExtension.create builds a menu type whose client-side constructor also receives the
     * extra buffer sent when the server opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ChunkCupboardMenu>> CHUNK_CUPBOARD_MENU =
            MENU_TYPES.register("chunk_cupboard", () -> IMenuTypeExtension.create(ChunkCupboardMenu::new));

    /**
     * Icon and item list are suppliers, so the cupboard item is looked up only once the tab is
     * built or shown, after item registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            CREATIVE_MODE_TABS.register(MODID, () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.claimsnraids"))
                    .icon(() -> CHUNK_CUPBOARD_ITEM.get().getDefaultInstance())
                    .displayItems((params, output) -> output.accept(CHUNK_CUPBOARD_ITEM.get()))
                    .build());

    /**
     * Each deferred register must be attached to the mod bus before registry events fire, or its
     * entries are never registered.
     */
    public ClaimsNRaids(IEventBus modEventBus, ModContainer modContainer) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(this::registerCapabilities);
        // Registered as COMMON so it loads on both sides; Config.onLoad copies the values into
        // static fields when the config event fires.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Both halves expose the inventory held by the lower half's block entity.
        event.registerBlock(Capabilities.ItemHandler.BLOCK, (level, pos, state, blockEntity, side) -> {
            // An upper half points at the block below it. For example, with the lower half at
            // y=64, a query at y=65 resolves to y=64.
            BlockPos lowerPos = state.getValue(ChunkCupboardBlock.HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
            // On the lower half, the block entity passed in is reused instead of doing a second
            // world lookup.
            BlockEntity be = lowerPos.equals(pos) ? blockEntity : level.getBlockEntity(lowerPos);
            // Yields no capability when the position holds no cupboard block entity.
            return be instanceof ChunkCupboardBlockEntity cupboard ? cupboard.getInventory() : null;
        }, CHUNK_CUPBOARD.get());
    }

    /**
     * Subscribes only on the physical client, so the screen class is never referenced on a
     * dedicated server.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            // Lets the client build a ChunkCupboardScreen whenever the server opens a cupboard
            // menu.
            event.register(CHUNK_CUPBOARD_MENU.get(), ChunkCupboardScreen::new);
        }
    }
}
