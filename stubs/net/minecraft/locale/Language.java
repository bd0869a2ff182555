// Stand-in for Minecraft.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.neoforged.fml.ModList;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() {
        // Reloads while empty and reads only en_us files, where the game keeps the selected
        // language.
        if (instance == null || instance.strings.isEmpty()) instance = load();
        return instance;
    }

    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }

    private static Language load() {
        Language language = new Language();
        for (String namespace : ModList.get().getModIds()) {
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> language.strings.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        return language;
    }
}
