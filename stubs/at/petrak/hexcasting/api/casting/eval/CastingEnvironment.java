// Stand-in for Hex Casting.
package at.petrak.hexcasting.api.casting.eval;

import net.minecraft.server.level.*;

public class CastingEnvironment {
    private final ServerLevel world;
    private final ServerPlayer caster;

    public CastingEnvironment(ServerLevel world, ServerPlayer caster) { this.world = world; this.caster = caster; }

    public ServerPlayer getCaster() { return caster; }
    public ServerLevel getWorld() { return world; }
}
