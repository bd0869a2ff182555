// Stand-in for Minecraft: draws into a headless image at twice the GUI scale; no texture of the game is here, so a blit is grey.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.scale(2, 2);
        g.setFont(Font.AWT);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        // A reversed rectangle draws nothing, unlike the game, which swaps corners.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        fill(x, y, x + width, y + height, 0xFFC6C6C6);
    }

    /**
     * dropShadow is ignored, unlike the game, which then draws a shadow.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int[] cx = {x};
        text.visit((run, runColor) -> {
            g.setColor(new Color(runColor, false));
            g.drawString(run, cx[0], y + font.ascent());
            cx[0] += g.getFontMetrics().stringWidth(run);
        }, color);
        return cx[0];
    }

    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }
}
