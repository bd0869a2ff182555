// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            // Registries are passed as null here and in save, where Minecraft supplies its
            // registry lookup.
            data = saved.containsKey(name) ? factory.deserializer().apply(saved.get(name), null) : factory.constructor().get();
            cache.put(name, data);
        }
        return data;
    }

    public Map<String, CompoundTag> save() {
        Map<String, CompoundTag> out = new HashMap<>(saved);
        cache.forEach((name, data) -> out.put(name, data.save(new CompoundTag(), null)));
        return out;
    }
}
