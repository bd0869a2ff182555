/*
 * Lays out the cupboard menu on both sides: menu indices 0–53 are cupboard slots, 54–80 are the
 * main inventory and 81–89 are the hotbar, and shift-click moves rely on that order. The server
 * constructor wraps the block entity's own inventory and data. The client constructor builds an
 * empty 54-slot handler and a blank data array for the slot and data sync to fill, and reads the
 * position and owner name from the open buffer. The getters read the synced ints by the block
 * entity's DATA_ indexes.
 */
package com.alviza.claimsnraids.menu;

import com.alviza.claimsnraids.ClaimsNRaids;
import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/** The cupboard's 54 slots above the player's inventory, as the six-row chest image lays them out, and its synced data. */
public class ChunkCupboardMenu extends AbstractContainerMenu {
    /**
     * The boundary between cupboard slots and player slots in menu indices.
     */
    private static final int SLOTS = ChunkCupboardBlockEntity.CONTAINER_SIZE;

    private final BlockPos pos;
    private final String ownerName;
    private final ContainerData data;

    /** Client side: reads what ChunkCupboardBlock wrote when opening. */
    public ChunkCupboardMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Reads in the order ChunkCupboardBlock writes: the block position, then the owner name.
        this(containerId, playerInventory, new ItemStackHandler(SLOTS), buf.readBlockPos(), buf.readUtf(),
                new SimpleContainerData(ChunkCupboardBlockEntity.DATA_COUNT));
    }

    public ChunkCupboardMenu(int containerId, Inventory playerInventory, ChunkCupboardBlockEntity cupboard) {
        // Uses the block entity's live inventory and data, so changes in the slots reach the
        // cupboard directly.
        this(containerId, playerInventory, cupboard.getInventory(), cupboard.getBlockPos(), cupboard.getOwnerName(),
                cupboard.getDataAccess());
    }

    private ChunkCupboardMenu(int containerId, Inventory playerInventory, IItemHandler items, BlockPos pos,
                              String ownerName, ContainerData data) {
        super(ClaimsNRaids.CHUNK_CUPBOARD_MENU.get(), containerId);
        this.pos = pos;
        this.ownerName = ownerName;
        this.data = data;
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 9; col++) {
                // Slots are 18 px apart from (8, 18); row 1, column 2 becomes cupboard slot 11 at
                // (44, 36).
                addSlot(new SlotItemHandler(items, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory slots 9–35, starting at y 139 below the six cupboard rows; row
                // 0, column 0 is inventory slot 9 at (8, 139).
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 139 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar, inventory slots 0–8, is added last, so hotbar column c is menu index 81
            // + c.
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 197));
        }
        // Registers the ints for syncing to the client menu's blank copy.
        addDataSlots(data);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        // A cupboard stack goes to the player's slots searched from the last one, so hotbar slot 8
        // fills first. A player stack goes into the cupboard from slot 0. For example, 3 coal from
        // menu index 81 land in cupboard slot 0, and moving them back puts them in inventory slot
        // 8.
        boolean done = index < SLOTS
                ? moveItemStackTo(stack, SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, SLOTS, false);
        // Returning EMPTY reports that nothing moved.
        if (!done) {
            return ItemStack.EMPTY;
        }
        // moveItemStackTo shrinks the stack in place. An emptied slot is cleared; a partly moved
        // one is only marked changed.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returns the stack as it was before the move.
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        // Squared distance to the lower half's centre, checked against 8 blocks.
        return player.distanceToSqr(Vec3.atCenterOf(pos)) <= 8.0 * 8.0;
    }

    public BlockPos getPos() { return pos; }
    public String getOwnerName() { return ownerName; }
    public int getRadius() { return data.get(ChunkCupboardBlockEntity.DATA_RADIUS); }
    public int getMaxRadius() { return data.get(ChunkCupboardBlockEntity.DATA_MAX_RADIUS); }
    public int getChunkCount() { return data.get(ChunkCupboardBlockEntity.DATA_CHUNKS); }
    public int getCostPerCycle() { return data.get(ChunkCupboardBlockEntity.DATA_COST); }
    public int getAllowedCount() { return data.get(ChunkCupboardBlockEntity.DATA_ALLOWED); }
    /**
     * The int 1 means valid; any other value reads as false.
     */
    public boolean isClaimValid() { return data.get(ChunkCupboardBlockEntity.DATA_VALID) == 1; }
    public int getSecondsUntilCheck() { return data.get(ChunkCupboardBlockEntity.DATA_SECONDS); }
}
