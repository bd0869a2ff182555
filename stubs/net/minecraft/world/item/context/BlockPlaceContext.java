// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockPos clickedPos;

    public BlockPlaceContext(Player player, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.stack = stack;
        clickedPos = player.level().getBlockState(hit.getBlockPos()).canBeReplaced(this)
                ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
    }

    public Level getLevel() { return player.level(); }
    public BlockPos getClickedPos() { return clickedPos; }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return stack; }
}
