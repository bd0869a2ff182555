// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity {
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);

    protected LivingEntity(Level level) { this.level = level; }

    public Level level() { return level; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
}
