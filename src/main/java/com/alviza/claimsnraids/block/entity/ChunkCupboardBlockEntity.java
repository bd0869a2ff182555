package com.alviza.claimsnraids.block.entity;

import com.alviza.claimsnraids.ClaimsNRaids;
import com.alviza.claimsnraids.Config;
import com.alviza.claimsnraids.claim.ClaimSavedData;
import com.alviza.claimsnraids.menu.ChunkCupboardMenu;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The Chunk Cupboard: a 54-slot consumable inventory, a trust list, and a square claim
 * radius. Every configured check interval the server verifies the inventory still covers
 * the upkeep cost and consumes it; if not, the claim stops protecting until it is refilled.
 *
 * Implements {@link MenuProvider} so right-clicking the block opens its container menu.
 */
public class ChunkCupboardBlockEntity extends BlockEntity implements MenuProvider {

    public static final int CONTAINER_SIZE = 54;

    // ---------------------------------------------------------------- inventory
    private final ItemStackHandler inventory = new ItemStackHandler(CONTAINER_SIZE) {
        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block entity dirty so inventory edits are written with the chunk.
            setChanged();
            // the fuel level changed, so the comparator signal must be re-read
            updateComparators();
        }
    };

    // ---------------------------------------------------------------- claim state
    @Nullable
    private UUID owner;
    private String ownerName = "";
    /**
     * Insertion-ordered and duplicate-free, so trust() can tell whether a player was actually
     * added.
     */
    private final Set<UUID> allowed = new LinkedHashSet<>();
    private int radius = 1;
    /**
     * Starts unprotected; only a passed upkeep check sets this.
     */
    private boolean valid = false;
    /**
     * Persisted, so the countdown to the next upkeep check survives a reload.
     */
    private int tickCounter = 0;

    // ---------------------------------------------------------------- menu data sync
    public static final int DATA_RADIUS = 0;
    public static final int DATA_CHUNKS = 1;
    public static final int DATA_COST = 2;
    public static final int DATA_VALID = 3;
    public static final int DATA_SECONDS = 4;
    public static final int DATA_ALLOWED = 5;
    public static final int DATA_MAX_RADIUS = 6;
    /**
     * Must equal the number of indices above; the menu syncs exactly this many values.
     */
    public static final int DATA_COUNT = 7;

    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_RADIUS -> radius;
                case DATA_CHUNKS -> chunkCount();
                // Rounded up for display, so a cost of 2.3 shows as 3.
                case DATA_COST -> (int) Math.ceil(Config.costForChunks(chunkCount()));
                case DATA_VALID -> valid ? 1 : 0;
                // 20 ticks per second, e.g. interval 1200 with counter 300 gives 45. The floor at
                // 0 covers a counter above a lowered interval.
                case DATA_SECONDS -> Math.max(0, (Config.checkIntervalTicks() - tickCounter) / 20);
                case DATA_ALLOWED -> allowed.size();
                case DATA_MAX_RADIUS -> Config.maxClaimRadius;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // read-only data, nothing to write back
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public ChunkCupboardBlockEntity(BlockPos pos, BlockState state) {
        super(ClaimsNRaids.CHUNK_CUPBOARD_BE.get(), pos, state);
    }

    // ---------------------------------------------------------------- accessors
    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isValid() {
        return valid;
    }

    /** Number of chunks currently claimed (N×N). */
    public int chunkCount() {
        // Radius 0 gives 1 chunk, radius 1 gives 3×3 = 9, radius 2 gives 25.
        int side = 2 * radius + 1;
        return side * side;
    }

    /**
     * Redstone signal: how well the fuel covers the claimed area's current upkeep.
     * 0 = empty, 15 = the fuel fully covers the full N×N cost.
     */
    public int getComparatorOutput() {
        double required = Config.costForChunks(chunkCount());
        if (required <= 0) {
            return 15; // a free claim (cost 0 in config) — never looks empty
        }
        double have = totalConsumableValue();
        // Capped at 1 so surplus fuel never exceeds 15. E.g. value 4 against cost 9 gives 0.44 ×
        // 15 ≈ 6.7, so output 7.
        double fill = Math.min(1.0, have / required);
        return (int) Math.round(fill * 15);
    }

    /** May this player interact with (and break) claimed blocks / enter? */
    public boolean hasAccess(Player player) {
        UUID id = player.getUUID();
        return (owner != null && owner.equals(id)) || allowed.contains(id);
    }

    // ---------------------------------------------------------------- ownership
    /** Called once the cupboard is placed by a player. */
    public void initClaim(@Nullable LivingEntity placer) {
        // A non-player placer leaves owner null, so access then comes only from the allowed list.
        if (placer instanceof Player p) {
            this.owner = p.getUUID();
            this.ownerName = p.getGameProfile().getName();
        }
        this.radius = Config.defaultClaimRadius;
        this.valid = false;   // must pass its first upkeep check before it protects
        this.tickCounter = 0;
        syncClaim();
        setChanged();
    }

    public void trust(Player player) {
        UUID id = player.getUUID();
        // The owner already has access and is never stored in the allowed list.
        if (owner != null && owner.equals(id)) return;
        // add() returns false for a duplicate, which skips the resync and save.
        if (allowed.add(id)) {
            syncClaim();
            setChanged();
        }
    }

    public void disallowEveryone() {
        if (!allowed.isEmpty()) {
            allowed.clear();
            syncClaim();
            setChanged();
        }
    }

    // ---------------------------------------------------------------- radius
    /**
     * Try to resize the claim to the {@code requested} radius, clamped to the configured
     * maximum and shrunk further while the resulting chunks would overlap another
     * cupboard's claim — see {@link ClaimSavedData#effectiveChunks}. The applied radius
     * may therefore be smaller than requested.
     */
    public void setRadius(int requested) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        // After the clamp, the loop only shrinks. Radius 0 is accepted without any overlap
        // check.
        int r = Mth.clamp(requested, 0, Config.maxClaimRadius);
        ClaimSavedData claimData = ClaimSavedData.get(serverLevel);
        // Passing this cupboard's position makes its own indexed chunks not count as overlap.
        while (r > 0 && claimData.isClaimedByOther(
                ClaimSavedData.effectiveChunks(serverLevel, worldPosition, r), worldPosition)) {
            r--;
        }
        // An unchanged radius leaves the index and comparators untouched.
        if (r != radius) {
            radius = r;
            syncClaim();
            setChanged();
            updateComparators();
        }
    }

    /** Refreshes comparator output around this block and around the block above. */
    private void updateComparators() {
        // Comparator updates happen only on the server.
        if (level == null || level.isClientSide) {
            return;
        }
        Block block = getBlockState().getBlock();
        level.updateNeighbourForOutputSignal(worldPosition, block);
        level.updateNeighbourForOutputSignal(worldPosition.above(), block);
    }

    // ---------------------------------------------------------------- claim data sync
    /** Pushes this cupboard's current claim state into the server-wide index. */
    private void syncClaim() {
        // Does nothing on the client or before the level is set.
        if (!(level instanceof ServerLevel serverLevel)) return;
        Set<Long> chunks = ClaimSavedData.effectiveChunks(serverLevel, worldPosition, radius);
        ClaimSavedData.get(serverLevel)
                .putClaim(worldPosition, owner, ownerName, allowed, radius, valid, chunks);
    }

    // ---------------------------------------------------------------- upkeep tick
    public static void serverTick(Level level, BlockPos pos, BlockState state, ChunkCupboardBlockEntity be) {
        if (level.isClientSide) return;
        be.tickCounter++;
        // Uses >= so a counter already past a lowered interval still fires on the next tick.
        if (be.tickCounter >= Config.checkIntervalTicks()) {
            be.tickCounter = 0;
            be.runUpkeepCheck();
        }
    }

    /** Re-runs the consumption check instantly (e.g. after inserting fuel). */
    public void forceUpkeepCheck() {
        this.tickCounter = 0;
        runUpkeepCheck();
    }

    private void runUpkeepCheck() {
        double required = Config.costForChunks(chunkCount());
        double have = totalConsumableValue();
        // A required cost of 0 always passes and consumes nothing.
        boolean nowValid = have >= required;

        if (nowValid) {
            // Pay the fuel — consume items up to the required cost.
            consumeValue(required);
        }
        // Whether it held or not, the claim keeps its radius; only its validity changes.
        valid = nowValid;
        syncClaim();
        setChanged();
        // Runs after consumption so the signal reflects the remaining fuel.
        updateComparators();
    }

    /** Sum of config value for all consumable items currently in the inventory. */
    private double totalConsumableValue() {
        double total = 0;
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            double per = Config.costOf(stack.getItem());
            // Items with a cost of zero or less are not fuel and add nothing.
            if (per > 0) {
                total += per * stack.getCount();
            }
        }
        return total;
    }

    /** Removes items until {@code needed} value has been extracted. */
    private void consumeValue(double needed) {
        double consumed = 0;
        // Slots are drained from 0 upward, whole items at a time, so the last item can overshoot.
        // E.g. cost 9 with items worth 4 takes 3 items, value 12.
        for (int i = 0; i < inventory.getSlots() && consumed < needed; i++) {
            double per = Config.costOf(inventory.getStackInSlot(i).getItem());
            if (per <= 0) continue;
            while (consumed < needed && !inventory.getStackInSlot(i).isEmpty()) {
                // Each extraction fires onContentsChanged, saving and refreshing comparators.
                inventory.extractItem(i, 1, false);
                consumed += per;
            }
        }
    }

    /** Spills the whole inventory into the world. */
    public void dropContents() {
        if (level == null) return;
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), stack);
                // Emptying the slot after dropping keeps a repeat call from dropping the items
                // again.
                inventory.setStackInSlot(i, ItemStack.EMPTY);
            }
        }
    }

    // ---------------------------------------------------------------- persistence
    @Override
    public void onLoad() {
        super.onLoad();
        // Unowned cupboards are not re-registered on load, and the index is only touched on a
        // server level.
        if (owner != null && level instanceof ServerLevel) {
            syncClaim(); // rebuild the server-wide claim index once the world is available
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        // A null owner writes no key; loadAdditional reads a missing key back as null.
        if (owner != null) {
            tag.putUUID("owner", owner);
        }
        tag.putString("ownerName", ownerName);
        ListTag allowedList = new ListTag();
        for (UUID u : allowed) {
            allowedList.add(NbtUtils.createUUID(u));
        }
        tag.put("allowed", allowedList);
        tag.putInt("radius", radius);
        tag.putBoolean("valid", valid);
        tag.putInt("tickCounter", tickCounter);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        }
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        ownerName = tag.getString("ownerName");
        allowed.clear();
        // The tag type matches NbtUtils.createUUID's int-array form used in saveAdditional.
        for (Tag t : tag.getList("allowed", Tag.TAG_INT_ARRAY)) {
            allowed.add(NbtUtils.loadUUID(t));
        }
        // Missing keys read as 0 or false, giving radius 0 and an invalid claim.
        radius = tag.getInt("radius");
        valid = tag.getBoolean("valid");
        tickCounter = tag.getInt("tickCounter");
    }

    // ---------------------------------------------------------------- menu
    @Override
    public Component getDisplayName() {
        return Component.translatable("block.claimsnraids.chunk_cupboard");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ChunkCupboardMenu(containerId, playerInventory, this);
    }
}
