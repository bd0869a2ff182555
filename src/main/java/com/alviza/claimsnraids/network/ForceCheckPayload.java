/*
 * Carries one block position from client to server; once ClaimNetwork's reach and access checks
 * pass, it calls forceUpkeepCheck on the Cupboard there. The namespaced id in TYPE keys the
 * registration.
 */
package com.alviza.claimsnraids.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> Server. Forces an upkeep check on a Cupboard. */
public record ForceCheckPayload(BlockPos pos) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ForceCheckPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("claimsnraids", "force_check"));

    /**
     * The position is the sole field, written with the vanilla block position codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ForceCheckPayload> STREAM_CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, ForceCheckPayload::pos, ForceCheckPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
