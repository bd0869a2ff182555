// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.awt.*;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * AWT widths, not the game's glyph widths.
     */
    static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final FontMetrics METRICS = new Canvas().getFontMetrics(AWT);

    public int width(Component text) { return METRICS.stringWidth(text.getString()); }

    int ascent() { return METRICS.getAscent(); }
}
