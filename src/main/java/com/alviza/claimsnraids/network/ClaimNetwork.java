/*
 * Wires three client-to-server payloads to handlers that each defer their work to the server
 * thread and pass through one shared gate, withCupboard. The gate checks in order that a sender
 * exists, that the sender is within eight blocks of the block centre, that the block entity at the
 * position is a Cupboard, and that the sender has access. Only then does the handler's action run
 * on that Cupboard. Payload types and codecs come from the record classes, and this registration
 * must happen before any of those payloads can be received.
 */
package com.alviza.claimsnraids.network;

import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's serverbound payloads and handles them. Every handler
 * re-validates server-side — the packet is never trusted: the sender must
 * be within reach and have access to the Cupboard before the
 * packet's mutation is applied.
 */
@EventBusSubscriber(modid = "claimsnraids", bus = EventBusSubscriber.Bus.MOD)
public final class ClaimNetwork {

    /**
     * Kept squared so it compares directly with distanceToSqr without a square root: a sender nine
     * blocks away gives 81 > 64 and is refused.
     */
    private static final double MAX_REACH_SQR = 8.0 * 8.0;

    private ClaimNetwork() {}

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // All three payloads are registered under this one registrar version.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                SetRadiusPayload.TYPE, SetRadiusPayload.STREAM_CODEC, ClaimNetwork::onSetRadius);
        registrar.playToServer(
                DisallowEveryonePayload.TYPE,
                DisallowEveryonePayload.STREAM_CODEC,
                ClaimNetwork::onDisallowEveryone);
        registrar.playToServer(
                ForceCheckPayload.TYPE,
                ForceCheckPayload.STREAM_CODEC,
                ClaimNetwork::onForceCheck);
    }

    private static void onSetRadius(final SetRadiusPayload payload, final IPayloadContext context) {
        // enqueueWork moves the block entity lookup and mutation onto the main server thread
        // instead of running them on the network thread.
        context.enqueueWork(() -> withCupboard(context.player(), payload.pos(),
                cupboard -> cupboard.setRadius(payload.radius())));
    }

    private static void onDisallowEveryone(
            final DisallowEveryonePayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> withCupboard(context.player(), payload.pos(),
                ChunkCupboardBlockEntity::disallowEveryone));
    }

    private static void onForceCheck(final ForceCheckPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> withCupboard(context.player(), payload.pos(),
                ChunkCupboardBlockEntity::forceUpkeepCheck));
    }

    /**
     * Applies {@code action} only if the sender is in reach and has access to the
     * Cupboard at {@code pos}.
     */
    private static void withCupboard(
            final Player player,
            final BlockPos pos,
            final Consumer<ChunkCupboardBlockEntity> action) {
        // A missing sender ends the handler with no effect.
        if (player == null) {
            return;
        }
        // Distance is measured to the block's centre, so the allowed reach is the same whichever
        // corner of the block the player stands at.
        if (player.distanceToSqr(Vec3.atCenterOf(pos)) > MAX_REACH_SQR) {
            return;
        }
        // The pattern match rejects positions holding no block entity or a different kind, and
        // binds the Cupboard for the access check and the action.
        if (!(player.level().getBlockEntity(pos) instanceof ChunkCupboardBlockEntity cupboard)
                || !cupboard.hasAccess(player)) {
            return;
        }
        action.accept(cupboard);
    }
}
