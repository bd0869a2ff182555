/*
 * Holds one cupboard's claim as fixed fields: position, owner, trusted UUIDs, radius, validity and
 * covered chunks. The constructor stores the given sets by reference. ClaimSavedData.putClaim
 * passes it freshly built copies, so later changes to the caller's sets do not reach a stored
 * snapshot.
 */
package com.alviza.claimsnraids.claim;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/** Snapshot of a cupboard claim, stored in {@link ClaimSavedData}. */
public final class ClaimInfo {
    private final BlockPos cupboardPos;
    @Nullable
    private final UUID owner;
    private final String ownerName;
    private final Set<UUID> allowed;
    private final int radius;
    private final boolean valid;
    /** The chunks this claim covers, as stored. */
    private final Set<Long> chunks;

    public ClaimInfo(BlockPos cupboardPos, @Nullable UUID owner, String ownerName,
                     Set<UUID> allowed, int radius, boolean valid, Set<Long> chunks) {
        this.cupboardPos = cupboardPos;
        this.owner = owner;
        this.ownerName = ownerName;
        this.allowed = allowed;
        this.radius = radius;
        this.valid = valid;
        this.chunks = chunks;
    }

    public BlockPos cupboardPos() { return cupboardPos; }
    @Nullable
    public UUID owner() { return owner; }
    public String ownerName() { return ownerName; }
    public Set<UUID> allowed() { return allowed; }
    public int radius() { return radius; }
    public boolean valid() { return valid; }
    /**
     * Package-private, so only the claim package reads the chunk set, to re-index, unindex and
     * save it.
     */
    Set<Long> chunks() { return chunks; }

    /** May this player enter / break blocks inside the claim? */
    public boolean hasAccess(UUID playerId) {
        // A null owner matches nobody, so access then comes only from the allowed set.
        return (owner != null && owner.equals(playerId)) || allowed.contains(playerId);
    }
}
