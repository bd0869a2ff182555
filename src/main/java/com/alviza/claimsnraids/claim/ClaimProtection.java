package com.alviza.claimsnraids.claim;

import com.alviza.claimsnraids.Config;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Lookup helper turning "what is at this position?" into "is it protected, and by whom?".
 */
public final class ClaimProtection {

    private ClaimProtection() {}

    /**
     * The claim that actually blocks actions here for {@code playerId}, or {@code null}
     * if the position is free, the player has access, or this is the client side.
     */
    @Nullable
    public static ClaimInfo getBlockingClaim(Level level, BlockPos pos, @Nullable UUID playerId) {
        // The client never sees a blocking claim; protection is decided server side only.
        if (level.isClientSide() || !(level instanceof ServerLevel sl)) return null;
        ClaimInfo claim = ClaimSavedData.get(sl).getClaim(new ChunkPos(pos).toLong());
        // A claim that failed upkeep does not protect.
        if (claim == null || !claim.valid()) {
            return null;
        }
        if (!withinVerticalRange(claim, pos)) {
            return null;
        }
        // A null player id never has access, so any valid claim blocks it.
        if (playerId != null && claim.hasAccess(playerId)) {
            return null;
        }
        return claim;
    }

    public static boolean isProtected(Level level, BlockPos pos, @Nullable UUID playerId) {
        return getBlockingClaim(level, pos, playerId) != null;
    }

    /**
     * Inside the claim's footprint (checked per-chunk by the caller), the claim only
     * applies while {@code pos} is within {@code verticalRadius} blocks of the cupboard's
     * Y level. A negative value disables the restriction (full columns).
     */
    private static boolean withinVerticalRange(ClaimInfo claim, BlockPos pos) {
        int verticalRadius = Config.claimVerticalRadius;
        if (verticalRadius < 0) {
            return true;
        }
        // E.g. radius 16 with the cupboard at Y 64 covers Y 48 to 80 inclusive.
        return Math.abs(pos.getY() - claim.cupboardPos().getY()) <= verticalRadius;
    }
}
