/*
 * Narrows a set of packed chunk keys to those that lie in the same Sable sub-level as the
 * cupboard.
 */
package com.alviza.claimsnraids.compat.sable;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class SableCompat {

    private SableCompat() {}

    public static Set<Long> clampToSubLevel(ServerLevel level, BlockPos cupboardPos,
                                             Set<Long> chunks) {
        SubLevel owning = Sable.HELPER.getContaining(level, new ChunkPos(cupboardPos));
        // A cupboard outside any sub-level gets the input set back as the same instance,
        // unfiltered.
        if (owning == null) return chunks;

        UUID owningId = owning.getUniqueId();
        Set<Long> clamped = new HashSet<>();
        // Each key is decoded with new ChunkPos(key); chunks that are in no sub-level, or in a
        // different one, are left out of the new set.
        for (long key : chunks) {
            SubLevel containing = Sable.HELPER.getContaining(
                    level, new ChunkPos(key));
            if (containing != null && owningId.equals(containing.getUniqueId())) {
                clamped.add(key);
            }
        }
        return clamped;
    }
}
