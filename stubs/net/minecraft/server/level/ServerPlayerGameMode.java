// Stand-in for Minecraft: a player breaking or using blocks, with NeoForge's events as the game fires them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean destroyBlock(BlockPos pos) {
        // Only fires the event and removes the block; the game also drops items.
        return !NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, player)).isCanceled()
                && player.level().removeBlock(pos, false);
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, BlockHitResult hit) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hit.getBlockPos(), hit));
        if (event.isCanceled()) return event.getCancellationResult();
        // Skips the game's sneak check and item use on the block.
        InteractionResult result = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
        if (result.consumesAction() || !(stack.getItem() instanceof BlockItem item)) return result;
        return item.place(new BlockPlaceContext(player, stack, hit));
    }
}
