/*
 * Runs one cupboard through a whole session on a single shared ServerLevel and prints what each
 * step produced. The owner places the cupboard, moves fuel in through the menu, and waits out an
 * upkeep check. A stranger then meets protection and gains trust, and the owner presses screen
 * buttons, renders the screen to a file and breaks the cupboard. Every helper acts on LEVEL, so
 * the steps depend on their order: the cupboard must exist before its block entity is read, and a
 * menu must be opened by use before quickMoveStack or the screen cast.
 */
import com.alviza.claimsnraids.*;
import com.alviza.claimsnraids.block.ChunkCupboardBlock;
import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;
import com.alviza.claimsnraids.claim.ClaimSavedData;
import com.alviza.claimsnraids.client.ChunkCupboardScreen;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModLoader;

/** The host's part, played through the stand-in in stubs/; each line printed is what the mod's code computed. */
public final class ClaimsNRaidsExample {
    /**
     * The one level every step and helper reads, so placed blocks, the claim index and menus carry
     * over from step to step.
     */
    private static final ServerLevel LEVEL = new ServerLevel();

    public static void main(String[] args) throws Exception {
        // Must run before any registry object such as CHUNK_CUPBOARD_ITEM is fetched with get().
        ModLoader.load(ClaimsNRaids.class);
        // The cupboard is placed by clicking ground's top face, so it lands at pos, one block
        // higher. The stone at (20, 64, 20) lies in chunk (1, 1), diagonal to the cupboard's chunk
        // (0, 0), which puts it inside a radius-1 square.
        BlockPos ground = new BlockPos(0, 63, 0), pos = ground.above(), stone = new BlockPos(20, 64, 20);
        // The click needs a solid block to land on.
        LEVEL.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        LEVEL.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // Both players stand at (2, 64, 2), about 2.2 blocks from the cupboard's centre, which is
        // inside the menu's 8-block reach.
        ServerPlayer owner = player("Owner"), stranger = player("Stranger");
        // Placing through the item runs setPlacedBy, which builds the upper half and starts the
        // claim for the owner.
        use(owner, ground, new ItemStack(ClaimsNRaids.CHUNK_CUPBOARD_ITEM.get()));
        // The block entity sits on the lower half only.
        var cupboard = (ChunkCupboardBlockEntity) LEVEL.getBlockEntity(pos);
        print("Owner placed a cupboard: upper half", LEVEL.getBlockState(pos.above()).getValue(ChunkCupboardBlock.HALF),
                "radius", cupboard.getRadius(), "valid", cupboard.isValid(), "indexed", claimed(pos));

        owner.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 10));
        // An empty hand opens the cupboard menu, which becomes owner.containerMenu for the next
        // line.
        use(owner, pos, ItemStack.EMPTY);
        // The menu lists the 54 cupboard slots first and then 27 main-inventory slots, so
        // CONTAINER_SIZE + 27 is hotbar slot 0, which holds the diamonds.
        owner.containerMenu.quickMoveStack(owner, ChunkCupboardBlockEntity.CONTAINER_SIZE + 27);
        // One full interval of ticks brings the first upkeep check due.
        for (int i = 0; i < Config.checkIntervalTicks(); i++) LEVEL.tick(() -> true);
        print("Owner shift-clicked 10 diamonds in; a check later: valid", cupboard.isValid(), "fuel left",
                cupboard.getInventory().getStackInSlot(0), "comparators", LEVEL.getBlockState(pos).getAnalogOutputSignal(LEVEL, pos),
                "and", LEVEL.getBlockState(pos.above()).getAnalogOutputSignal(LEVEL, pos.above()));

        // The stone is in a claim that is now valid, so the stranger's break fails.
        print("Stranger breaks a stone in the claim:", stranger.gameMode.destroyBlock(stone));
        // Clicking the upper half still reaches the lower half's block entity, and opening it
        // trusts the stranger.
        use(stranger, pos.above(), ItemStack.EMPTY);
        print("Stranger used the cupboard: trusted", cupboard.hasAccess(stranger), "menu", stranger.containerMenu.getClass().getSimpleName(),
                "breaks the stone", stranger.gameMode.destroyBlock(stone));

        // Opening again sets the client screen that the cast on the next line relies on.
        use(owner, pos, ItemStack.EMPTY);
        var screen = (ChunkCupboardScreen) Minecraft.getInstance().screen;
        var menu = screen.getMenu();
        print("Owner's menu:", menu.getPos(), menu.getOwnerName(), "radius", menu.getRadius(), "of", menu.getMaxRadius(),
                "chunks", menu.getChunkCount(), "cost", menu.getCostPerCycle(), "allowed", menu.getAllowedCount(), "valid",
                menu.isClaimValid(), "next check", menu.getSecondsUntilCheck());
        for (String label : new String[] {"+", "Force check", "Disallow everyone"}) {
            screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
            // A tick after each press lets the server act on it and sync the menu data before the
            // values are printed.
            LEVEL.tick(() -> true);
            print("Owner pressed", label, ": radius", cupboard.getRadius(), "fuel left", cupboard.getInventory().getStackInSlot(0),
                    "stranger trusted", cupboard.hasAccess(stranger));
        }
        GuiGraphics graphics = new GuiGraphics(screen.width, screen.height);
        screen.render(graphics, 0, 0, 0);
        graphics.save(Path.of("target/chunk_cupboard_screen.png"));
        print("Screen drawn to target/chunk_cupboard_screen.png");

        // Menu slot 0 is cupboard slot 0. Its stack goes to the player's slots searched from the
        // end, so it lands in hotbar slot 8.
        owner.containerMenu.quickMoveStack(owner, 0);
        print("Owner shift-clicked the fuel back:", owner.getInventory().getItem(8));
        // CONTAINER_SIZE + 27 + 8 is that hotbar slot 8, so the fuel returns to the cupboard and
        // drops when it is broken.
        owner.containerMenu.quickMoveStack(owner, ChunkCupboardBlockEntity.CONTAINER_SIZE + 27 + 8);
        // Breaking the upper half also removes the lower one, which spills the inventory and gives
        // up the claim.
        owner.gameMode.destroyBlock(pos.above());
        print("Owner put it in again and broke the upper half: both gone",
                LEVEL.getBlockState(pos).is(Blocks.AIR) && LEVEL.getBlockState(pos.above()).is(Blocks.AIR),
                "dropped", LEVEL.getDrops(), "indexed", claimed(pos));
    }

    private static void print(Object... words) {
        // String.valueOf turns a null word into "null" instead of throwing.
        System.out.println(String.join(" ", Arrays.stream(words).map(String::valueOf).toList()));
    }

    private static boolean claimed(BlockPos pos) {
        // A non-null entry means the chunk holding pos is in the claim index.
        return ClaimSavedData.get(LEVEL).getClaim(new ChunkPos(pos).toLong()) != null;
    }

    private static ServerPlayer player(String name) {
        // A name-based UUID gives each name the same id on every run.
        ServerPlayer player = new ServerPlayer(LEVEL, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setPos(2, 64, 2);
        return player;
    }

    /** Right-clicks the top of a block with a stack in hand. */
    private static void use(ServerPlayer player, BlockPos pos, ItemStack stack) {
        // The hit lands on the block's centre and faces UP, so a placed block goes on top of pos.
        player.gameMode.useItemOn(player, LEVEL, stack, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }
}
