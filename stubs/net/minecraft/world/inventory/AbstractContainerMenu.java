// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;
    private ContainerData data = new SimpleContainerData(0);
    private AbstractContainerMenu remote;

    /**
     * containerId is dropped; the game stores it.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() { return menuType; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) { this.data = data; }

    public void setData(int id, int value) { data.set(id, value); }

    public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }

    public void broadcastChanges() {
        // Copies every data slot straight to the paired menu on each call; the game also syncs
        // item slots and sends only changes.
        for (int i = 0; remote != null && i < data.getCount(); i++) remote.setData(i, data.get(i));
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.getItem();
                int n = Math.min(stack.getCount(), stack.getMaxStackSize() - there.getCount());
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there) && n > 0) {
                    there.grow(n);
                    stack.shrink(n);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(n));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
