// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private Integer color;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public MutableComponent withStyle(ChatFormatting format) {
        color = format.getColor();
        return this;
    }

    public void visit(BiConsumer<String, Integer> out, Integer defaultColor) {
        Integer own = color != null ? color : defaultColor;
        if (args == null) {
            out.accept(text, own);
            return;
        }
        // Only plain %s is filled; the game also takes %1$s and %%.
        String[] parts = Language.getInstance().getOrDefault(text).split("%s", -1);
        for (int i = 0; i < parts.length; i++) {
            out.accept(parts[i], own);
            if (i == parts.length - 1) break;
            if (args[i] instanceof Component c) c.visit(out, own);
            else out.accept(String.valueOf(args[i]), own);
        }
    }

    public String toString() { return getString(); }
}
