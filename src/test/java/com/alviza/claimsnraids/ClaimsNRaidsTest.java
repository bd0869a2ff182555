/*
 * Drives the cupboard through its player-facing features, then through the rules behind them:
 * radius limits, protection, packet checks, upkeep draining and the claim index. Helpers place a
 * cupboard by clicking the block below its spot, set fuel straight into slots, open the screen and
 * press its buttons, tick the level, and override config values. Each override queues an undo that
 * runs after each test.
 */
package com.alviza.claimsnraids;

import static org.junit.jupiter.api.Assertions.*;

import com.alviza.claimsnraids.block.ChunkCupboardBlock;
import com.alviza.claimsnraids.block.entity.ChunkCupboardBlockEntity;
import com.alviza.claimsnraids.claim.*;
import com.alviza.claimsnraids.client.ChunkCupboardScreen;
import com.alviza.claimsnraids.compat.hex.mixin.*;
import com.alviza.claimsnraids.network.*;
import com.mojang.authlib.GameProfile;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.lang.reflect.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The jobs of ../shared/JOBS.md one by one, then the rules they rest on, each on a new level of the stand-in host. */
class ClaimsNRaidsTest {
    /**
     * JUnit's default lifecycle builds a new instance per test, so each test gets its own level
     * and players.
     */
    final ServerLevel level = new ServerLevel();
    final ServerPlayer owner = player("Owner"), stranger = player("Stranger");
    final BlockPos pos = new BlockPos(0, 64, 0);
    /**
     * Undos are inserted at the front and run front to back, so a key set several times in one
     * test ends on its original value.
     */
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(ClaimsNRaids.class);
    }

    @SuppressWarnings("unchecked")
    private void config(String path, Object value) throws Exception {
        // Picks the config value whose path is exactly the single key given.
        var v = (ModConfigSpec.ConfigValue<Object>) ModLoader.load(ClaimsNRaids.class).getConfigs().get(0).getSpec()
                .getValues().stream().filter(c -> c.getPath().equals(List.of(path))).findFirst().orElseThrow();
        Object old = v.get();
        // The old value is captured before the new one is set.
        restore.add(0, () -> v.set(old));
        v.set(value);
    }

    @AfterEach
    void restoreConfig() {
        restore.forEach(Runnable::run);
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.setPos(2, 64, 2);
        return player;
    }

    private InteractionResult use(ServerPlayer player, BlockPos at, ItemStack stack) {
        return player.gameMode.useItemOn(player, level, stack, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
    }

    private ChunkCupboardBlockEntity place(ServerPlayer player, BlockPos at) {
        // Stone below gives the click a face to land on. The result is null when placement is
        // refused.
        level.setBlock(at.below(), Blocks.STONE.defaultBlockState(), 3);
        use(player, at.below(), new ItemStack(ClaimsNRaids.CHUNK_CUPBOARD_ITEM.get()));
        return (ChunkCupboardBlockEntity) level.getBlockEntity(at);
    }

    /**
     * Writes the slot directly, bypassing the menu, and returns the cupboard for chaining.
     */
    private static ChunkCupboardBlockEntity fuel(ChunkCupboardBlockEntity cupboard, int slot, Item item, int count) {
        cupboard.getInventory().setStackInSlot(slot, new ItemStack(item, count));
        return cupboard;
    }

    private ChunkCupboardBlockEntity validClaim() {
        // A forced check validates the claim at once instead of after a full interval.
        var cupboard = fuel(place(owner, pos), 0, Items.DIAMOND, 5);
        cupboard.forceUpkeepCheck();
        return cupboard;
    }

    private ClaimInfo claimAt(ServerLevel in, int chunkX, int chunkZ) {
        // Null when the chunk is in no claim.
        return ClaimSavedData.get(in).getClaim(ChunkPos.asLong(chunkX, chunkZ));
    }

    private ChunkCupboardScreen screen() {
        // Only set after some player has opened a cupboard.
        return (ChunkCupboardScreen) Minecraft.getInstance().screen;
    }

    /** Then a tick, whose menu sync the game's server tick does too. */
    private void press(String label) {
        screen().children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
        tick(1);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
    }

    /** Calls a Hex mixin's private handler, as no mixin runtime runs here; true when it cancels the cast. */
    private boolean cast(Object spell, ServerPlayer caster) throws ReflectiveOperationException {
        // The anonymous subclass's superclass is the mixin class that declares the private field
        // and handler.
        Class<?> mixin = spell.getClass().getSuperclass();
        Field target = mixin.getDeclaredField("pos");
        Method handler = mixin.getDeclaredMethod("claimsnraids$blockInClaim", CastingEnvironment.class, CallbackInfo.class);
        target.setAccessible(true);
        handler.setAccessible(true);
        // (9, 70, 9) is in chunk (0, 0), the cupboard's own chunk, six blocks above it.
        target.set(spell, new BlockPos(9, 70, 9));
        CallbackInfo ci = new CallbackInfo("cast", true);
        handler.invoke(spell, new CastingEnvironment(level, caster), ci);
        return ci.isCancelled();
    }

    @Test
    void j01ModLoads() {
        var id = ResourceLocation.tryParse("claimsnraids:chunk_cupboard");
        // Each registered object must be the one found under its id.
        assertEquals(List.of(ClaimsNRaids.CHUNK_CUPBOARD.get(), ClaimsNRaids.CHUNK_CUPBOARD_ITEM.get(), ClaimsNRaids.CHUNK_CUPBOARD_BE.get(),
                ClaimsNRaids.CHUNK_CUPBOARD_MENU.get(), ClaimsNRaids.TAB.get()), List.of(BuiltInRegistries.BLOCK.get(id), BuiltInRegistries.ITEM.get(id),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id), BuiltInRegistries.MENU.get(id), BuiltInRegistries.CREATIVE_MODE_TAB.get(
                ResourceLocation.tryParse("claimsnraids:claimsnraids"))));
        // Config and ClaimNetwork heard the mod bus; ClaimEvents and ClientModEvents show in j09 and j04
        assertEquals(300, Config.checkIntervalSeconds);
        // A registered serverbound payload shows the network setup ran.
        assertTrue(PayloadRegistrar.SERVERBOUND.containsKey(SetRadiusPayload.TYPE.id()));
    }

    @Test
    void j02Config() throws Exception {
        config("maxClaimRadius", 3);
        config("defaultClaimRadius", 5);
        config("costMultiplierPerChunk", 2.0);
        config("itemCosts", List.of("=5", "minecraft:coal=", "minecraft:coal", "Minecraft:coal=1", "minecraft:stick=4",
                "minecraft:coal=x", "minecraft:iron_ingot=-2", "minecraft:diamond=1", " minecraft:diamond = 7 "));
        // The default of 5 is clamped to the maximum of 3.
        assertEquals(3, Config.defaultClaimRadius);
        // Of the entries given, only iron at -2 and the trimmed diamond at 7 are kept.
        assertEquals(Map.of(Items.IRON_INGOT, -2.0, Items.DIAMOND, 7.0), Config.itemCosts);
        // With a multiplier of 2, each further chunk costs double: 10, 20 and 40.
        assertEquals(10 + 20 + 40, Config.costForChunks(3));
        assertEquals(0, Config.costForChunks(0));
        config("costMultiplierPerChunk", 0.0);
        // With a multiplier of 0, only the first chunk costs anything.
        assertEquals(10, Config.costForChunks(5));
        config("costMultiplierPerChunk", 1.0);
        assertEquals(90, Config.costForChunks(9));
    }

    @Test
    void j03Place() {
        var cupboard = place(owner, pos);
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(pos.above()).getValue(ChunkCupboardBlock.HALF));
        assertTrue(cupboard.hasAccess(owner) && cupboard.getRadius() == 1);
        // Default radius 1 reaches the diagonal chunk (1, -1).
        assertEquals(pos, claimAt(level, 1, -1).cupboardPos());
        // The claim is indexed but not valid until upkeep is paid.
        assertFalse(claimAt(level, 0, 0).valid());
        var cramped = new BlockPos(40, 64, 40);
        level.setBlock(cramped.above(), Blocks.STONE.defaultBlockState(), 3);
        // Stone above the spot leaves no room for the upper half.
        assertNull(place(owner, cramped));
    }

    @Test
    void j04Open() {
        var cupboard = place(owner, pos);
        // Opening from the upper half is enough to be trusted.
        use(stranger, pos.above(), ItemStack.EMPTY);
        assertTrue(cupboard.hasAccess(stranger));
        stranger.getInventory().setItem(0, new ItemStack(Items.COAL, 3));
        // Menu index 54 + 27 is hotbar slot 0.
        stranger.containerMenu.quickMoveStack(stranger, 54 + 27);
        assertEquals("3 minecraft:coal", cupboard.getInventory().getStackInSlot(0).toString());
        stranger.containerMenu.quickMoveStack(stranger, 0);
        assertEquals("3 minecraft:coal", stranger.getInventory().getItem(8).toString());
        var menu = screen().getMenu();
        // Radius 1 gives a 3×3 square of 9 chunks costing 90, with 300 seconds until the first
        // check.
        assertEquals(List.of(pos, "Owner", 1, 8, 9, 90, 1, false, 300), List.of(menu.getPos(), menu.getOwnerName(),
                menu.getRadius(), menu.getMaxRadius(), menu.getChunkCount(), menu.getCostPerCycle(),
                menu.getAllowedCount(), menu.isClaimValid(), menu.getSecondsUntilCheck()));
        screen().render(new GuiGraphics(screen().width, screen().height), 0, 0, 0);
        assertEquals("[-, +, Force check, Disallow everyone]", screen().children().stream().map(b -> b.getMessage()).toList().toString());
    }

    @Test
    void j05Upkeep() {
        var cupboard = fuel(place(owner, pos), 0, Items.IRON_INGOT, 10);
        tick(Config.checkIntervalTicks() - 1);
        // One tick short of the interval, no check has run yet.
        assertFalse(cupboard.isValid());
        tick(1);
        assertTrue(cupboard.isValid());
        // Ten ingots minus the cycle's cost leaves one.
        assertEquals(1, cupboard.getInventory().getStackInSlot(0).getCount());
    }

    @Test
    void j06ChangeRadius() {
        var cupboard = place(owner, pos);
        // Opening the menu sets the screen that press() uses.
        use(owner, pos, ItemStack.EMPTY);
        press("+");
        // Radius 2 reaches chunk (2, 2).
        assertEquals(pos, claimAt(level, 2, 2).cupboardPos());
        press("-");
        press("-");
        // Two presses from radius 2 end at 0.
        assertEquals(0, cupboard.getRadius());
    }

    @Test
    void j07DisallowEveryone() {
        var cupboard = place(owner, pos);
        // The stranger's open adds them to the trusted set that the button then clears.
        use(stranger, pos, ItemStack.EMPTY);
        use(owner, pos, ItemStack.EMPTY);
        press("Disallow everyone");
        assertFalse(cupboard.hasAccess(stranger));
        assertTrue(cupboard.hasAccess(owner));
    }

    @Test
    void j08ForceCheck() {
        fuel(place(owner, pos), 0, Items.DIAMOND, 1);
        use(owner, pos, ItemStack.EMPTY);
        press("Force check");
        // One diamond is enough for the forced check to pass.
        assertTrue(screen().getMenu().isClaimValid());
    }

    @Test
    void j09Protection() throws Exception {
        validClaim();
        // (20, 80, 20) is in chunk (1, 1), 16 blocks above the cupboard.
        var block = new BlockPos(20, 80, 20);
        level.setBlock(block, Blocks.STONE.defaultBlockState(), 3);
        assertFalse(stranger.gameMode.destroyBlock(block));
        assertEquals(InteractionResult.FAIL, use(stranger, block, new ItemStack(ClaimsNRaids.CHUNK_CUPBOARD_ITEM.get())));
        // The refused placement left nothing above the block.
        assertTrue(level.getBlockState(block.above()).is(Blocks.AIR));
        config("disallowBlockInteract", true);
        assertEquals(InteractionResult.FAIL, use(stranger, block, ItemStack.EMPTY));
        // Even with interaction blocked, the cupboard itself still opens.
        assertEquals(InteractionResult.SUCCESS, use(stranger, pos.above(), ItemStack.EMPTY));
        assertTrue(owner.gameMode.destroyBlock(block));
    }

    @Test
    void j10Comparator() throws Exception {
        fuel(place(owner, pos), 0, Items.IRON_INGOT, 4);
        // Four ingots give a signal of 7, and the upper half reports the same.
        assertEquals(7, level.getBlockState(pos).getAnalogOutputSignal(level, pos));
        assertEquals(7, level.getBlockState(pos.above()).getAnalogOutputSignal(level, pos.above()));
        config("costPerChunk", 0.0);
        assertEquals(15, level.getBlockState(pos).getAnalogOutputSignal(level, pos));
    }

    @Test
    void j11Automation() {
        var cupboard = place(owner, pos);
        // Both halves expose the one inventory, with a null side.
        assertSame(cupboard.getInventory(), level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null));
        assertSame(cupboard.getInventory(), level.getCapability(Capabilities.ItemHandler.BLOCK, pos.above(), null));
        assertEquals(54, cupboard.getInventory().getSlots());
    }

    @Test
    void j12Break() {
        fuel(place(owner, pos), 3, Items.COAL, 12);
        assertTrue(owner.gameMode.destroyBlock(pos.above()));
        assertTrue(level.getBlockState(pos).is(Blocks.AIR) && level.getBlockState(pos.above()).is(Blocks.AIR));
        // Breaking the upper half drops the coal from slot 3 and clears the claim.
        assertEquals("[12 minecraft:coal]", level.getDrops().toString());
        assertNull(claimAt(level, 0, 0));
    }

    @Test
    void j13SaveAndReload() {
        var cupboard = validClaim();
        cupboard.trust(stranger);
        cupboard.setRadius(2);
        tick(100);
        var loaded = ServerLevel.load(level.save());
        var again = (ChunkCupboardBlockEntity) loaded.getBlockEntity(pos);
        // The forced check in validClaim used one of the five diamonds. 100 ticks are 5 seconds at
        // 20 ticks a second, taking the timer from 300 to 295.
        assertEquals(List.of("4 minecraft:diamond", "Owner", true, true, 2, true, 295), List.of(again.getInventory().getStackInSlot(0)
                .toString(), again.getOwnerName(), again.hasAccess(owner), again.hasAccess(stranger), again.getRadius(),
                again.isValid(), again.getDataAccess().get(ChunkCupboardBlockEntity.DATA_SECONDS)));
        // Radius 2 still reaches chunk (-2, 2) after loading.
        assertTrue(claimAt(loaded, -2, 2).valid());
    }

    @Test
    void j14SableSubLevel() {
        // The mod id is added by hand and removed in finally, so no other test sees it.
        ModList.get().getModIds().add("sable");
        try {
            Sable.HELPER.add(new SubLevel(level, Set.of(ChunkPos.asLong(0, 0), ChunkPos.asLong(1, 0))));
            place(owner, pos);
            // The claim follows the sub-level's chunks: (1, 0) is claimed and (0, 1) is not.
            assertEquals(pos, claimAt(level, 1, 0).cupboardPos());
            assertNull(claimAt(level, 0, 1));
            // a cupboard on no sub-level keeps its square
            assertEquals(9, ClaimSavedData.effectiveChunks(level, new BlockPos(90, 64, 90), 1).size());
        } finally {
            ModList.get().getModIds().remove("sable");
        }
    }

    @Test
    void j15HexSpells() throws Exception {
        validClaim();
        assertTrue(cast(new OpBreakBlockMixin() {}, stranger));
        assertFalse(cast(new OpBreakBlockMixin() {}, owner));
        assertTrue(cast(new OpPlaceBlockMixin() {}, stranger));
        assertFalse(cast(new OpPlaceBlockMixin() {}, owner));
        // A null caster is cancelled too.
        assertTrue(cast(new OpBreakBlockMixin() {}, null));
        config("disallowBlockBreak", false);
        assertFalse(cast(new OpBreakBlockMixin() {}, stranger));
        String mixins = new String(getClass().getResourceAsStream("/claimsnraids.mixins.json").readAllBytes())
                + new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes());
        // The two mixins must be listed together, and the mods file must name the mixin config.
        assertTrue(mixins.matches("(?s).*\"OpBreakBlockMixin\",\\s*\"OpPlaceBlockMixin\".*config = \"claimsnraids.mixins.json\".*"));
    }

    @Test
    void j16CreativeTab() {
        var tab = ClaimsNRaids.TAB.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals("Claims and Raids", tab.getDisplayName().getString());
        assertEquals("[1 claimsnraids:chunk_cupboard]", tab.getDisplayItems().toString());
    }

    @Test
    void radiusClampsAndShrinksOnOverlap() throws Exception {
        var cupboard = place(owner, pos);
        // The other claim sits in chunk 5, so radius 4 would reach chunk 4, which it covers; 9 is
        // held at 3.
        place(stranger, new BlockPos(16 * 5, 64, 0));
        cupboard.setRadius(9);
        assertEquals(3, cupboard.getRadius());
        config("maxClaimRadius", 2);
        cupboard.setRadius(9);
        assertEquals(2, cupboard.getRadius());
        // a later claim takes the cupboard's own chunk: only radius 0, which has no overlap check, is left
        place(stranger, new BlockPos(16, 64, 0));
        cupboard.setRadius(1);
        assertEquals(0, cupboard.getRadius());
    }

    @Test
    void protectionRules() throws Exception {
        var cupboard = place(owner, pos);
        var high = new BlockPos(0, 64 + 17, 0);
        // Before upkeep is paid, nothing is protected.
        assertFalse(ClaimProtection.isProtected(level, high, stranger.getUUID()));
        fuel(cupboard, 0, Items.DIAMOND, 1).forceUpkeepCheck();
        // A null UUID counts as an outsider.
        assertTrue(ClaimProtection.isProtected(level, high, null));
        config("claimVerticalRadius", 16);
        // With a vertical radius of 16, a block 17 above is outside the claim and a block 16 above
        // is inside.
        assertFalse(ClaimProtection.isProtected(level, high, stranger.getUUID()));
        assertTrue(ClaimProtection.isProtected(level, high.below(), stranger.getUUID()));
        cupboard.trust(stranger);
        assertFalse(ClaimProtection.isProtected(level, high.below(), stranger.getUUID()));
    }

    @Test
    void packetsNeedReachAccessAndACupboard() {
        var cupboard = place(owner, pos);
        Minecraft.getInstance().player = stranger;
        // The stranger has no access, so the radius request is ignored.
        PacketDistributor.sendToServer(new SetRadiusPayload(pos, 0));
        Minecraft.getInstance().player = owner;
        // The upper half has no cupboard entity, so this request is ignored as well.
        PacketDistributor.sendToServer(new SetRadiusPayload(pos.above(), 0));
        assertEquals(1, cupboard.getRadius());
        cupboard.trust(stranger);
        // At z 8.6 the owner is about 8.13 blocks from the cupboard's centre, and at z 8.4 about
        // 7.93, on either side of 8.
        owner.setPos(0, 64, 8.6);
        PacketDistributor.sendToServer(new DisallowEveryonePayload(pos));
        assertTrue(cupboard.hasAccess(stranger));
        owner.setPos(0, 64, 8.4);
        PacketDistributor.sendToServer(new DisallowEveryonePayload(pos));
        assertFalse(cupboard.hasAccess(stranger));
    }

    @Test
    void upkeepDrainsSlotsInOrderAndOnlyWhenCovered() {
        var cupboard = fuel(place(owner, pos), 0, Items.COAL, 80);
        cupboard.forceUpkeepCheck();
        // 80 coal alone does not cover the cost.
        assertFalse(cupboard.isValid());
        fuel(fuel(cupboard, 1, Items.DIAMOND, 2), 2, Items.COAL, 5).forceUpkeepCheck();
        assertTrue(cupboard.isValid());
        // Slots are drained in order until the cost is met: all of slot 0 and one diamond go, and
        // slot 2 is untouched.
        assertEquals("[0 minecraft:air, 1 minecraft:diamond, 5 minecraft:coal]", List.of(cupboard.getInventory()
                .getStackInSlot(0), cupboard.getInventory().getStackInSlot(1), cupboard.getInventory().getStackInSlot(2)).toString());
    }

    @Test
    void claimIndex() {
        place(owner, pos).setRadius(0);
        // Radius 0 covers only the cupboard's own chunk.
        assertNull(claimAt(level, 1, 1));
        CompoundTag claim = new CompoundTag(), saved = new CompoundTag();
        // The tag has no y or z, so they read as 0.
        claim.putInt("x", 40);
        claim.putInt("radius", 1);
        var claims = new ListTag();
        claims.add(claim);
        saved.put("claims", claims);
        var loaded = ClaimSavedData.load(saved, null);
        // A cupboard at x 40 is in chunk (2, 0), and radius 1 reaches (3, -1) but not (4, 0).
        assertEquals(new BlockPos(40, 0, 0), loaded.getClaim(ChunkPos.asLong(3, -1)).cupboardPos());
        assertNull(loaded.getClaim(ChunkPos.asLong(4, 0)));
    }
}
