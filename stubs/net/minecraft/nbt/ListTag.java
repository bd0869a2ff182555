// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Accepts mixed tag types, unlike the game's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }

    public CompoundTag getCompound(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }
}
