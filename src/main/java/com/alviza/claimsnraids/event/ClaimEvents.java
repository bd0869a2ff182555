/*
 * Listens on the NeoForge event bus for block break, block place and right-click events, and
 * cancels each one inside a protected claim. Each handler first checks its own Config flag and
 * returns at once when that flag is off. Otherwise it passes the level, position and player to
 * isProtectedFrom, which forwards to ClaimProtection.isProtected only on a server level.
 */
package com.alviza.claimsnraids.event;

import com.alviza.claimsnraids.ClaimsNRaids;
import com.alviza.claimsnraids.Config;
import com.alviza.claimsnraids.claim.ClaimProtection;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "claimsnraids")
public final class ClaimEvents {

    private ClaimEvents() {}

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!Config.disallowBlockBreak) return;
        if (isProtectedFrom(event.getLevel(), event.getPos(), event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!Config.disallowBlockPlace) return;
        // Only placements made by a player are checked; placements by any other entity, or with no
        // entity, go ahead.
        if (event.getEntity() instanceof Player player
                && isProtectedFrom(event.getLevel(), event.getPos(), player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!Config.disallowBlockInteract) return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        // The cupboard itself stays usable inside protected claims
        if (level.getBlockState(pos).is(ClaimsNRaids.CHUNK_CUPBOARD.get())) return;
        if (isProtectedFrom(level, pos, event.getEntity())) {
            event.setCanceled(true);
            // Besides cancelling, the handler sets the interaction result to FAIL, so the click
            // reports a failed interaction.
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    private static boolean isProtectedFrom(LevelAccessor levelAccessor,
                                            BlockPos pos, @Nullable Player player) {
        // Any level that is not a ServerLevel, such as the client side, is never treated as
        // protected.
        if (levelAccessor instanceof ServerLevel serverLevel) {
            // A null player becomes a null id, and ClaimProtection decides how a null id is
            // treated.
            UUID id = player == null ? null : player.getUUID();
            return ClaimProtection.isProtected(serverLevel, pos, id);
        }
        return false;
    }
}
