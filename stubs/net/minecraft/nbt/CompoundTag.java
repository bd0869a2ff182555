// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void putLongArray(String key, long[] value) { tags.put(key, value); }
    public void putUUID(String key, UUID value) { tags.put(key, NbtUtils.createUUID(value)); }

    public boolean contains(String key) { return tags.containsKey(key); }
    /**
     * No numeric wildcard: the game's type 99 matches any number, here nothing.
     */
    public boolean contains(String key, int type) { return typeOf(tags.get(key)) == type; }
    /**
     * Only an int or byte counts here; the game reads any numeric tag.
     */
    public int getInt(String key) { return tags.get(key) instanceof Integer i ? i : 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Byte b && b != 0; }
    public long[] getLongArray(String key) { return tags.get(key) instanceof long[] a ? a : new long[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }
    public UUID getUUID(String key) { return NbtUtils.loadUUID((Tag) tags.get(key)); }

    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type)) return list;
        return new ListTag();
    }

    public byte getId() { return TAG_COMPOUND; }

    private static int typeOf(Object value) {
        if (value instanceof Tag t) return t.getId();
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof String) return TAG_STRING;
        return value instanceof long[] ? TAG_LONG_ARRAY : 0;
    }
}
