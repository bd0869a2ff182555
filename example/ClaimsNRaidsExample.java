import com.alviza.claimsnraids.ClaimsNRaids;
import com.alviza.claimsnraids.Config;
import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** The host's part, played through the stand-in in stubs/; each line printed is what the mod's code computed. */
public final class ClaimsNRaidsExample {
    private static final ServerLevel LEVEL = new ServerLevel();

    public static void main(String[] args) throws Exception {
        ModLoader.load(ClaimsNRaids.class);
        BlockPos ground = new BlockPos(0, 63, 0), pos = ground.above(), stone = new BlockPos(20, 64, 20);
        LEVEL.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        LEVEL.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer owner = player("Owner"), stranger = player("Stranger");
        use(owner, ground, new ItemStack(ClaimsNRaids.CHUNK_CUPBOARD_ITEM.get()));
        ChunkCupboardBlockEntity cupboard = (ChunkCupboardBlockEntity) LEVEL.getBlockEntity(pos);
        System.out.println("Owner placed a cupboard: radius " + cupboard.getRadius() + ", valid " + cupboard.isValid());

        owner.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 10));
        use(owner, pos, ItemStack.EMPTY);
        owner.containerMenu.quickMoveStack(owner, ChunkCupboardBlockEntity.CONTAINER_SIZE + 27);
        for (int i = 0; i < Config.checkIntervalTicks(); i++) LEVEL.tick(() -> true);
        System.out.println("Owner shift-clicked 10 diamonds in; " + Config.checkIntervalSeconds + " s later: valid "
                + cupboard.isValid() + ", fuel left " + cupboard.getInventory().getStackInSlot(0));

        System.out.println("Stranger breaks a stone in the claim: " + stranger.gameMode.destroyBlock(stone));
        use(stranger, pos.above(), ItemStack.EMPTY);
        System.out.println("Stranger used the cupboard, trusted " + cupboard.hasAccess(stranger)
                + "; breaks the stone: " + stranger.gameMode.destroyBlock(stone));

        use(owner, pos, ItemStack.EMPTY);
        Screen screen = Minecraft.getInstance().screen;
        for (String label : new String[] {"+", "Force check", "Disallow everyone"}) {
            screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
            LEVEL.tick(() -> true);
            System.out.println("Owner pressed " + label + ": radius " + cupboard.getRadius() + ", fuel left "
                    + cupboard.getInventory().getStackInSlot(0) + ", stranger trusted " + cupboard.hasAccess(stranger));
        }
        GuiGraphics graphics = new GuiGraphics(screen.width, screen.height);
        screen.render(graphics, 0, 0, 0);
        graphics.save(Path.of("target/chunk_cupboard_screen.png"));
        System.out.println("Screen drawn to target/chunk_cupboard_screen.png");
    }

    private static ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(LEVEL, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setPos(2, 64, 2);
        return player;
    }

    /** Right-clicks the top of a block with a stack in hand. */
    private static void use(ServerPlayer player, BlockPos pos, ItemStack stack) {
        player.gameMode.useItemOn(player, LEVEL, stack, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }
}
