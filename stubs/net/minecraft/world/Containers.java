// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // Collects drops instead of spawning item entities.
        level.getDrops().add(stack.split(stack.getCount()));
    }
}
