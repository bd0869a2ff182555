/*
 * Sends a block position and a requested radius from client to server, where ClaimNetwork passes
 * the radius unchanged to the Cupboard's setRadius after its reach and access checks. No range
 * check on the radius happens here or in ClaimNetwork.
 */
package com.alviza.claimsnraids.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> Server. Changes the Cupboard's radius. */
public record SetRadiusPayload(BlockPos pos, int radius) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SetRadiusPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("claimsnraids", "set_radius"));

    /**
     * Fields are written in declaration order, position then radius, and read back the same way;
     * VAR_INT keeps radii from 0 to 127 in one byte but accepts any int, negatives included.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetRadiusPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC,
                    SetRadiusPayload::pos,
                    ByteBufCodecs.VAR_INT,
                    SetRadiusPayload::radius,
                    SetRadiusPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
