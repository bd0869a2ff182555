// Stand-in for Sable.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.*;

import net.minecraft.world.level.*;

public final class Sable {
    public static final Helper HELPER = new Helper();

    public static final class Helper {
        private final List<SubLevel> subLevels = new ArrayList<>();

        public void add(SubLevel subLevel) { subLevels.add(subLevel); }

        public SubLevel getContaining(Level level, ChunkPos pos) {
            for (SubLevel s : subLevels) {
                if (s.getLevel() == level && s.contains(pos.toLong())) return s;
            }
            return null;
        }
    }
}
