// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel() { this(new HashMap<>()); }

    private ServerLevel(Map<String, CompoundTag> savedData) {
        super(false);
        dataStorage = new DimensionDataStorage(savedData);
    }

    public List<ServerPlayer> players() { return players; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(BooleanSupplier hasTimeLeft) {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, state, be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
        for (ServerPlayer player : players) {
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
        }
    }

    public record Saved(Map<BlockPos, BlockState> blocks, Map<BlockPos, CompoundTag> blockEntities, Map<String, CompoundTag> data) {}

    /**
     * save and load have no counterpart in the game's ServerLevel.
     */
    public Saved save() {
        Map<BlockPos, CompoundTag> entities = new HashMap<>();
        blockEntities.forEach((pos, be) -> entities.put(pos, be.saveWithoutMetadata(null)));
        return new Saved(Map.copyOf(states), entities, dataStorage.save());
    }

    public static ServerLevel load(Saved saved) {
        ServerLevel level = new ServerLevel(saved.data());
        level.states.putAll(saved.blocks());
        saved.blockEntities().forEach((pos, tag) -> {
            BlockEntity be = ((EntityBlock) saved.blocks().get(pos).getBlock()).newBlockEntity(pos, saved.blocks().get(pos));
            be.loadWithComponents(tag, null);
            level.setBlockEntity(be);
        });
        return level;
    }
}
