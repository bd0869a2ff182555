/*
 * Indexes cupboard claims two ways, by cupboard position and by packed chunk coordinate, and
 * stores them in the level's saved data. putClaim keeps the two maps in step: it first unindexes
 * the previous snapshot's chunks, then indexes the new one. Lookups such as getClaim and
 * isClaimedByOther read only the chunk index. load rebuilds everything through putClaim, and save
 * writes each claim together with its chunk list.
 */
package com.alviza.claimsnraids.claim;

import com.alviza.claimsnraids.compat.sable.SableCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Server-wide index of every cupboard claim, persisted in the world savedata.
 * It is how protection checks and overlap rules find "which cupboard claims
 * this chunk". All entries live in memory and the data is marked dirty on mutation.
 */
public class ClaimSavedData extends SavedData {

    private static final String NAME = "claimsnraids_claims";

    /**
     * One entry per cupboard position; save iterates this map, not the chunk index.
     */
    private final Map<BlockPos, ClaimInfo> claims = new HashMap<>();
    /**
     * Maps each packed chunk to the claim covering it. If two claims list the same chunk,
     * whichever putClaim ran last holds the entry.
     */
    private final Map<Long, ClaimInfo> chunkIndex = new HashMap<>();

    /**
     * computeIfAbsent returns the instance already held by this level's data storage, or loads it
     * from disk, or creates an empty one.
     */
    public static ClaimSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(ClaimSavedData::new, ClaimSavedData::load, null),
                NAME);
    }

    /**
     * The raw square of chunks around a cupboard: the N×N area for the given radius.
     */
    public static Set<Long> squareChunks(BlockPos cupboardPos, int radius) {
        ChunkPos c = new ChunkPos(cupboardPos);
        Set<Long> out = new HashSet<>();
        // Covers (2r+1)² chunks around the cupboard's chunk: radius 0 gives 1 chunk, radius 1
        // gives 9 (dx, dz from -1 to 1). A negative radius makes the loops run zero times and
        // yields an empty set.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                out.add(ChunkPos.asLong(c.x + dx, c.z + dz));
            }
        }
        return out;
    }

    /**
     * The chunks actually claimed by a cupboard at a radius: the square, clamped to the
     * cupboard's sub-level by {@link SableCompat} when the Sable mod is loaded.
     */
    public static Set<Long> effectiveChunks(ServerLevel level, BlockPos cupboardPos, int radius) {
        Set<Long> square = squareChunks(cupboardPos, radius);
        // Without the sable mod, the raw square is returned unchanged.
        if (ModList.get().isLoaded("sable")) {
            return SableCompat
                    .clampToSubLevel(level, cupboardPos, square);
        }
        return square;
    }

    @Nullable
    public ClaimInfo getClaim(long chunkPos) {
        return chunkIndex.get(chunkPos);
    }

    /**
     * True if any of {@code chunks} already belongs to a cupboard other than
     * {@code exceptPos}, according to the stored chunk index.
     */
    public boolean isClaimedByOther(Set<Long> chunks, BlockPos exceptPos) {
        // Returns on the first chunk held by a different cupboard. Chunks mapped to exceptPos
        // itself are skipped, so a cupboard resizing its own claim does not collide with its old
        // footprint.
        for (long c : chunks) {
            ClaimInfo ci = chunkIndex.get(c);
            if (ci != null && !ci.cupboardPos().equals(exceptPos)) {
                return true;
            }
        }
        return false;
    }

    public void putClaim(BlockPos cupboardPos, @Nullable UUID owner, String ownerName,
                         Set<UUID> allowed, int radius, boolean valid, Set<Long> chunks) {
        ClaimInfo old = claims.get(cupboardPos);
        if (old != null) {
            for (long c : old.chunks()) {
                // The two-argument remove only drops the entry while it still points at this old
                // snapshot. Chunks that another claim has since overwritten keep their mapping.
                chunkIndex.remove(c, old);
            }
        }
        // The sets are copied here, so the stored snapshot cannot be changed through the caller's
        // collections.
        ClaimInfo info = new ClaimInfo(cupboardPos, owner, ownerName,
                new LinkedHashSet<>(allowed), radius, valid, new HashSet<>(chunks));
        claims.put(cupboardPos, info);
        for (long c : info.chunks()) {
            chunkIndex.put(c, info);
        }
        // Marks the data dirty so the new state is written at the next world save.
        setDirty();
    }

    public void removeClaim(BlockPos cupboardPos) {
        ClaimInfo removed = claims.remove(cupboardPos);
        if (removed != null) {
            for (long c : removed.chunks()) {
                // The same conditional remove: index entries that now belong to another claim
                // survive this removal.
                chunkIndex.remove(c, removed);
            }
            setDirty();
        }
    }

    public static ClaimSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ClaimSavedData data = new ClaimSavedData();
        ListTag list = tag.getList("claims", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            BlockPos pos = new BlockPos(c.getInt("x"), c.getInt("y"), c.getInt("z"));
            UUID owner = c.hasUUID("owner") ? c.getUUID("owner") : null;
            String ownerName = c.getString("ownerName");
            int radius = c.getInt("radius");
            boolean valid = c.getBoolean("valid");
            Set<UUID> allowed = new LinkedHashSet<>();
            ListTag allowedList = c.getList("allowed", Tag.TAG_INT_ARRAY);
            for (Tag t : allowedList) {
                allowed.add(NbtUtils.loadUUID(t));
            }
            Set<Long> chunks = new HashSet<>();
            // An entry without a "chunks" long array falls back to the plain square from its
            // radius. No sable clamping is applied, since only the position and radius are used.
            if (c.contains("chunks", Tag.TAG_LONG_ARRAY)) {
                for (long v : c.getLongArray("chunks")) {
                    chunks.add(v);
                }
            } else {
                chunks = squareChunks(pos, radius);
            }
            // Re-inserting through putClaim rebuilds the chunk index. For chunks shared by several
            // entries, the later entry in the list ends up owning the chunk.
            data.putClaim(pos, owner, ownerName, allowed, radius, valid, chunks);
        }
        return data;
    }

    /**
     * Unboxes the set into a primitive array for putLongArray; the order follows the set's
     * iteration order.
     */
    private static long[] toLongArray(Set<Long> set) {
        long[] out = new long[set.size()];
        int i = 0;
        for (long l : set) {
            out[i++] = l;
        }
        return out;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ClaimInfo info : claims.values()) {
            CompoundTag c = new CompoundTag();
            c.putInt("x", info.cupboardPos().getX());
            c.putInt("y", info.cupboardPos().getY());
            c.putInt("z", info.cupboardPos().getZ());
            if (info.owner() != null) {
                c.putUUID("owner", info.owner());
            }
            c.putString("ownerName", info.ownerName() == null ? "" : info.ownerName());
            c.putInt("radius", info.radius());
            c.putBoolean("valid", info.valid());
            ListTag allowedList = new ListTag();
            for (UUID u : info.allowed()) {
                allowedList.add(NbtUtils.createUUID(u));
            }
            c.put("allowed", allowedList);
            // The exact chunk set is saved, so load can restore clamped footprints instead of
            // recomputing the square.
            c.putLongArray("chunks", toLongArray(info.chunks()));
            list.add(c);
        }
        tag.put("claims", list);
        return tag;
    }
}
