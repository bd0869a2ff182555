// Stand-in for Minecraft.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class BlockPos {
    /**
     * Writes three ints, twelve bytes, where the game packs the position into one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buf, pos) -> buf.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z), buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
    private final int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos above() { return new BlockPos(x, y + 1, z); }
    public BlockPos below() { return new BlockPos(x, y - 1, z); }
    public BlockPos relative(Direction d) { return new BlockPos(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ()); }

    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
