/*
 * Injects at the start of the Hex Casting place-block spell's cast and cancels it when block-place
 * protection is enabled and ClaimProtection reports the target position as protected against the
 * caster.
 */
package com.alviza.claimsnraids.compat.hex.mixin;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;

import com.alviza.claimsnraids.Config;
import com.alviza.claimsnraids.claim.ClaimProtection;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "at.petrak.hexcasting.common.casting.actions.spells.OpPlaceBlock$Spell", remap = false)
public abstract class OpPlaceBlockMixin {

    /**
     * Holds the spell's target block, which is the position checked against claims.
     */
    @Shadow
    @Final
    private BlockPos pos;

    @Inject(
            method = "cast(Lat/petrak/hexcasting/api/casting/eval/CastingEnvironment;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void claimsnraids$blockInClaim(CastingEnvironment env, CallbackInfo ci) {
        if (!Config.disallowBlockPlace) return;
        ServerPlayer caster = env.getCaster();
        // A cast with no player caster passes a null id, and ClaimProtection decides how a null id
        // is treated.
        UUID casterId = caster != null ? caster.getUUID() : null;
        if (ClaimProtection.isProtected(env.getWorld(), this.pos, casterId)) {
            // Cancelling at HEAD skips the whole cast body, so no block is placed.
            ci.cancel();
        }
    }
}
