// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    /**
     * Properties are ignored here.
     */
    public Item(Item.Properties properties) {}

    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {}
}
