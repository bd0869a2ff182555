// Stand-in for Minecraft.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    // seven bits a byte, the high bit set while more follow
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        for (int v = value; ; v >>>= 7) {
            if ((v & ~0x7F) == 0) {
                buf.writeByte(v);
                return;
            }
            buf.writeByte(v & 0x7F | 0x80);
        }
    }, buf -> {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    });
}
