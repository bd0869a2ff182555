// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block owner;
    private final Map<EnumProperty<?>, Enum<?>> values;

    public BlockState(Block owner, Map<EnumProperty<?>, Enum<?>> values) { this.owner = owner; this.values = values; }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
    /**
     * The placement context is ignored here; Minecraft's also refuses replacement when the held
     * item is this block's own item.
     */
    public boolean canBeReplaced(BlockPlaceContext context) { return owner.properties.replaceable; }

    @SuppressWarnings("unchecked")
    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property);
        return (T) values.get(property);
    }

    /**
     * Each call builds a new state, so equal states are not the same object, unlike Minecraft,
     * which returns shared precomputed states.
     */
    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        getValue(property);
        Map<EnumProperty<?>, Enum<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(owner, changed);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        owner.onRemove(this, level, pos, newState, movedByPiston);
    }

    public int getAnalogOutputSignal(Level level, BlockPos pos) { return owner.getAnalogOutputSignal(this, level, pos); }
}
