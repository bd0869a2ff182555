/*
 * Carries only a block position from client to server, where ClaimNetwork registers it and, once
 * its reach and access checks pass, runs disallowEveryone on the Cupboard there. The id in TYPE
 * and the codec must agree on both sides for the packet to decode.
 */
package com.alviza.claimsnraids.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> Server. Asks the Cupboard at {@code pos} to disallow everyone. */
public record DisallowEveryonePayload(BlockPos pos) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<DisallowEveryonePayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath(
                            "claimsnraids", "disallow_everyone"));

    /**
     * Encodes just the position; decoding rebuilds the record through its constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DisallowEveryonePayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, DisallowEveryonePayload::pos, DisallowEveryonePayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
