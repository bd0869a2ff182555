/*
 * Declares the mod's common config spec (protection toggles, claim radii, upkeep cost settings,
 * check interval and the item cost list) and copies the values into public static fields whenever
 * a ModConfigEvent fires on the mod bus. Other code reads those plain fields, which hold Java
 * defaults (false, 0, an empty map) until the first load. costForChunks and costOf compute upkeep
 * from the cached values. Item cost entries are checked by validateItemCost during config
 * validation and parsed again in onLoad into an item-to-value map.
 */
package com.alviza.claimsnraids;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = ClaimsNRaids.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue DISALLOW_BLOCK_BREAK = BUILDER
            .comment("If true, players who are not allowed by a claim cannot break blocks inside it.")
            .define("disallowBlockBreak", true);

    private static final ModConfigSpec.BooleanValue DISALLOW_BLOCK_PLACE = BUILDER
            .comment("If true, players who are not allowed by a claim cannot place blocks inside it.")
            .define("disallowBlockPlace", true);

    private static final ModConfigSpec.BooleanValue DISALLOW_BLOCK_INTERACT = BUILDER
            .comment("If true, players who are not allowed by a claim cannot interact with (right-click) blocks inside it.")
            .define("disallowBlockInteract", false);

    /**
     * onLoad lowers this to maxClaimRadius if it is larger.
     */
    private static final ModConfigSpec.IntValue DEFAULT_CLAIM_RADIUS = BUILDER
            .comment("Claim radius (in chunks) a Chunk Cupboard starts with when placed.")
            .defineInRange("defaultClaimRadius", 1, 0, 32);

    private static final ModConfigSpec.IntValue MAX_CLAIM_RADIUS = BUILDER
            .comment("Maximum claim radius (in chunks) a Chunk Cupboard can be set to.")
            .defineInRange("maxClaimRadius", 8, 0, 32);

    /**
     * -1 is a sentinel for the full column; any other value is a block distance from 0 to 4096.
     */
    private static final ModConfigSpec.IntValue CLAIM_VERTICAL_RADIUS = BUILDER
            .comment("How far (in blocks) above and below the Chunk Cupboard the claim protects.",
                    "-1 (default) protects the whole chunk column at any height.",
                    "For example, 16 protects from 16 blocks below the cupboard to 16 blocks above it.")
            .defineInRange("claimVerticalRadius", -1, -1, 4096);

    private static final ModConfigSpec.DoubleValue COST_PER_CHUNK = BUILDER
            .comment("How much upkeep cost each claimed chunk adds.")
            .defineInRange("costPerChunk", 10.0, 0.0, Double.MAX_VALUE);

    /**
     * 0 is allowed; with m=0 the series is 1 + 0 + 0..., so any positive chunk count costs exactly
     * costPerChunk.
     */
    private static final ModConfigSpec.DoubleValue COST_MULTIPLIER_PER_CHUNK = BUILDER
            .comment("Multiplier applied per chunk (compounding). 1.0 = linear cost.",
                    "Total upkeep = costPerChunk * (1 + m + m^2 + ... + m^(chunks-1)), where m is this value.")
            .defineInRange("costMultiplierPerChunk", 1.0, 0.0, 1000.0);

    private static final ModConfigSpec.IntValue CHECK_INTERVAL_SECONDS = BUILDER
            .comment("How often (in seconds) a Chunk Cupboard consumes items to keep its claim valid.")
            .defineInRange("checkIntervalSeconds", 300, 1, 86400);

    /**
     * The empty list is accepted, and each element is checked by validateItemCost.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> ITEM_COSTS = BUILDER
            .comment("Items usable as upkeep and how much cost value each one provides.",
                    "Format: \"modid:item=value\", e.g. \"minecraft:diamond=100\".")
            .defineListAllowEmpty("itemCosts",
                    List.of("minecraft:diamond=100", "minecraft:iron_ingot=10", "minecraft:coal=1"),
                    Config::validateItemCost);

    /**
     * Must come after every define above, because static initializers run top-down and the spec
     * captures only values already added to BUILDER.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean disallowBlockBreak;
    public static boolean disallowBlockPlace;
    public static boolean disallowBlockInteract;
    public static int defaultClaimRadius;
    public static int maxClaimRadius;
    public static int claimVerticalRadius;
    public static double costPerChunk;
    public static double costMultiplierPerChunk;
    public static int checkIntervalSeconds;
    /**
     * Never changed in place; onLoad swaps in a freshly built map.
     */
    public static Map<Item, Double> itemCosts = new HashMap<>();

    /**
     * 20 ticks per second, so 300 seconds becomes 6000 ticks; the 86400 maximum gives 1,728,000,
     * which fits in an int.
     */
    public static int checkIntervalTicks() {
        return checkIntervalSeconds * 20;
    }

    /** Total upkeep cost for claiming the given number of chunks. */
    public static double costForChunks(int chunks) {
        // Zero or negative chunk counts cost nothing.
        if (chunks <= 0) return 0;
        double m = costMultiplierPerChunk;
        // Special case for m=1, where the closed form below would divide by zero. For example,
        // costPerChunk 10 and 3 chunks gives 30.
        if (m == 1.0) return costPerChunk * chunks;
        // Closed form of the geometric series. For example, costPerChunk 10, m=2 and 3 chunks
        // gives 10*(8-1)/1 = 70 = 10+20+40; with large m, pow overflows to Infinity once m^chunks
        // exceeds the double range.
        return costPerChunk * (Math.pow(m, chunks) - 1.0) / (m - 1.0);
    }

    /** Cost value of a single item, or 0 if it's not usable as upkeep. */
    public static double costOf(Item item) {
        // Any item not in the configured list is worth 0.
        return itemCosts.getOrDefault(item, 0.0);
    }

    private static boolean validateItemCost(final Object obj) {
        if (!(obj instanceof String s)) return false;
        // Splitting on the last '=' leaves everything before it as the id. Entries such as "=5"
        // (eq 0) or "minecraft:coal=" (eq at the end) are rejected.
        int eq = s.lastIndexOf('=');
        if (eq <= 0 || eq == s.length() - 1) return false;
        // tryParse returns null for a malformed id, and the id must already exist in the item
        // registry when validation runs.
        ResourceLocation id = ResourceLocation.tryParse(s.substring(0, eq).trim());
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return false;
        try {
            // The value is parsed only to check it; any string Double.parseDouble accepts passes,
            // including negative numbers.
            Double.parseDouble(s.substring(eq + 1).trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        disallowBlockBreak = DISALLOW_BLOCK_BREAK.get();
        disallowBlockPlace = DISALLOW_BLOCK_PLACE.get();
        disallowBlockInteract = DISALLOW_BLOCK_INTERACT.get();
        defaultClaimRadius = DEFAULT_CLAIM_RADIUS.get();
        maxClaimRadius = MAX_CLAIM_RADIUS.get();
        claimVerticalRadius = CLAIM_VERTICAL_RADIUS.get();
        costPerChunk = COST_PER_CHUNK.get();
        costMultiplierPerChunk = COST_MULTIPLIER_PER_CHUNK.get();
        checkIntervalSeconds = CHECK_INTERVAL_SECONDS.get();
        // Keeps the starting radius within the maximum. For example, default 10 with max 8 becomes
        // 8.
        if (defaultClaimRadius > maxClaimRadius) defaultClaimRadius = maxClaimRadius;

        // Built separately and assigned in one step at the end, rather than clearing and refilling
        // the live map.
        Map<Item, Double> parsed = new HashMap<>();
        for (String entry : ITEM_COSTS.get()) {
            int eq = entry.lastIndexOf('=');
            if (eq <= 0 || eq == entry.length() - 1) continue;
            ResourceLocation id = ResourceLocation.tryParse(entry.substring(0, eq).trim());
            if (id == null) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            // The item registry returns air for an unknown id, so this check skips ids that
            // resolve to nothing.
            if (item == Items.AIR) continue;
            try {
                // Entries with unparsable numbers are dropped silently; a repeated item keeps the
                // value of its last entry.
                parsed.put(item, Double.parseDouble(entry.substring(eq + 1).trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        itemCosts = parsed;
    }
}
