/*
 * Builds a two-block cupboard whose lower half alone carries the block entity, and routes each
 * call on either half to that entity through cupboard(). Placement is refused unless the space
 * above can be replaced. setPlacedBy then adds the upper half and starts the claim for the placer.
 * Using either half trusts the player and opens the menu, sending the position and owner name
 * along with it. Removing either half takes the other with it, and the lower half spills its
 * inventory and drops its claim. Comparator output comes from the block entity on both halves.
 */
package com.alviza.claimsnraids.block;

import com.alviza.claimsnraids.ClaimsNRaids;
import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;
import com.alviza.claimsnraids.claim.ClaimSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The Chunk Cupboard, two blocks tall; the lower half holds the block entity, the upper half defers to it. */
public class ChunkCupboardBlock extends Block implements EntityBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public ChunkCupboardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Placement yields the lower half; the upper half is only ever set in setPlacedBy.
        registerDefaultState(stateDefinition.any().setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HALF);
    }

    @Nullable
    private static ChunkCupboardBlockEntity cupboard(Level level, BlockPos pos, BlockState state) {
        // An upper half looks one block down. The result is null when no cupboard entity sits
        // there, for instance during removal.
        BlockPos lowerPos = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        return level.getBlockEntity(lowerPos) instanceof ChunkCupboardBlockEntity cupboard ? cupboard : null;
    }

    /**
     * A null state cancels the placement, which is how a cupboard under a stone block fails to
     * appear.
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // the upper half needs room
        return context.getLevel().getBlockState(context.getClickedPos().above()).canBeReplaced(context)
                ? defaultBlockState() : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // UPDATE_ALL notifies neighbours and clients of the new upper half. The placer may be
        // null, and initClaim receives it as it is.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        if (level.getBlockEntity(pos) instanceof ChunkCupboardBlockEntity cupboard) {
            cupboard.initClaim(placer);
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity, so each cupboard has a single inventory and
        // claim.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new ChunkCupboardBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks run only on the server and only for the cupboard's type. The double cast bridges
        // the concrete ticker to the generic T.
        return level.isClientSide || type != ClaimsNRaids.CHUNK_CUPBOARD_BE.get() ? null
                : (BlockEntityTicker<T>) (BlockEntityTicker<ChunkCupboardBlockEntity>) ChunkCupboardBlockEntity::serverTick;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client gets SUCCESS without doing any work, so the click is still consumed there.
        ChunkCupboardBlockEntity cupboard = cupboard(level, pos, state);
        if (!level.isClientSide && cupboard != null) {
            // Any player who opens the cupboard becomes trusted, before the menu is opened.
            cupboard.trust(player);
            // the client menu reads these, which are not among the synced ints
            player.openMenu(cupboard, buf -> {
                // This is the block entity's own position, so a click on the upper half still
                // sends the lower position. The write order must match the menu's client
                // constructor: position, then owner name.
                buf.writeBlockPos(cupboard.getBlockPos());
                buf.writeUtf(cupboard.getOwnerName());
            });
        }
        return InteractionResult.SUCCESS;
    }

    /** Either half takes the other with it; the lower half spills its inventory and gives up its claim. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Skips state changes that keep this block, so only a real replacement clears the
        // cupboard.
        if (!state.is(newState.getBlock())) {
            boolean lower = state.getValue(HALF) == DoubleBlockHalf.LOWER;
            BlockPos otherPos = lower ? pos.above() : pos.below();
            BlockState other = level.getBlockState(otherPos);
            // Checks for the opposite half of this block, so an unrelated block above or below is
            // never removed.
            if (other.is(this) && other.getValue(HALF) != state.getValue(HALF)) {
                level.removeBlock(otherPos, false);
            }
            // Only the lower half holds the entity. Breaking the upper half removes the lower one
            // through removeBlock above, and that removal runs this branch; breaking the upper
            // half of a cupboard holding 12 coal drops the 12 coal and leaves no claim at chunk
            // (0, 0).
            if (lower && level.getBlockEntity(pos) instanceof ChunkCupboardBlockEntity cupboard) {
                cupboard.dropContents();
                // The claim index exists only on the server.
                if (level instanceof ServerLevel serverLevel) {
                    ClaimSavedData.get(serverLevel).removeClaim(pos);
                }
            }
        }
        // Called last because it can discard the block entity, whose contents and claim are used
        // above.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        ChunkCupboardBlockEntity cupboard = cupboard(level, pos, state);
        // With no cupboard found, the signal is 0.
        return cupboard == null ? 0 : cupboard.getComparatorOutput();
    }
}
