// Stand-in for Sable.
package dev.ryanhcode.sable.sublevel;

import java.util.*;

import net.minecraft.world.level.Level;

public class SubLevel {
    private final UUID id = UUID.randomUUID();
    private final Level level;
    private final Set<Long> chunks;

    public SubLevel(Level level, Set<Long> chunks) { this.level = level; this.chunks = chunks; }

    public UUID getUniqueId() { return id; }
    public Level getLevel() { return level; }
    public boolean contains(long chunk) { return chunks.contains(chunk); }
}
