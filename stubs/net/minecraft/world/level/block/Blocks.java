// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Only air and stone are registered here; Minecraft's Blocks registers every vanilla block.
 */
public class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().replaceable());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of());

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }
}
