// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    void visit(BiConsumer<String, Integer> out, Integer defaultColor);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((text, color) -> sb.append(text), null);
        return sb.toString();
    }
}
