// Stand-in for Minecraft, over Netty's heap buffer as the game's is.
package net.minecraft.network;

import io.netty.buffer.*;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    public RegistryFriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

    public void writeBlockPos(BlockPos pos) { BlockPos.STREAM_CODEC.encode(this, pos); }
    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }

    /**
     * No length limit, unlike the game, which throws past 32767 characters.
     */
    public void writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        ByteBufCodecs.VAR_INT.encode(this, bytes.length);
        writeBytes(bytes);
    }

    public String readUtf() { return readCharSequence(ByteBufCodecs.VAR_INT.decode(this), StandardCharsets.UTF_8).toString(); }
}
