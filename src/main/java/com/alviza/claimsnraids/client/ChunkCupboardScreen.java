/*
 * Client-side screen for the chunk cupboard container. It draws the standard six-row chest
 * background with a grey info panel beside it on the right, and fills that panel with claim
 * details read from the menu. Its buttons never change claim state locally; each one only sends a
 * payload carrying the cupboard position to the server. The panel's x position is derived from
 * leftPos, so every widget placement and draw call that uses panelLeft depends on super.init()
 * having already computed leftPos and topPos.
 */
package com.alviza.claimsnraids.client;

import com.alviza.claimsnraids.menu.ChunkCupboardMenu;
import com.alviza.claimsnraids.network.DisallowEveryonePayload;
import com.alviza.claimsnraids.network.ForceCheckPayload;
import com.alviza.claimsnraids.network.SetRadiusPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class ChunkCupboardScreen extends AbstractContainerScreen<ChunkCupboardMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    /**
     * Sets the height of the top background slice as 6 * 18 + 17 = 125 px, which covers the title
     * bar and six slot rows.
     */
    private static final int CONTAINER_ROWS = 6;
    /**
     * Sets the width shared by the full-width buttons and the radius row; the panel adds 6 px of
     * margin on each side, so it is 130 px wide.
     */
    private static final int PANEL_CONTENT_W = 118;

    public ChunkCupboardScreen(ChunkCupboardMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        // 222 is the 125 px container slice plus the 96 px player inventory slice, so the
        // inventory label lands at 222 - 94 = 128.
        this.imageHeight = 222;
        this.inventoryLabelY = this.imageHeight - 94;
    }

    private int panelLeft() {
        // The panel starts 4 px to the right of the container background.
        return leftPos + imageWidth + 4;
    }

    @Override
    protected void init() {
        // Must run first, because it sets the leftPos and topPos that every bound below is
        // computed from.
        super.init();

        int contentX = panelLeft() + 6;

        // The minus and plus buttons sit at the two ends of the content row at topPos + 40, with
        // the radius text centred between them at topPos + 46.
        addRenderableWidget(Button.builder(Component.literal("-"), b -> changeRadius(-1))
                .bounds(contentX, topPos + 40, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> changeRadius(1))
                .bounds(contentX + PANEL_CONTENT_W - 20, topPos + 40, 20, 20).build());

        // Both bottom buttons are 20 px tall, at 222 - 52 = 170 and 222 - 28 = 194 below topPos,
        // leaving a 4 px gap between them.
        addRenderableWidget(Button.builder(
                        Component.translatable("gui.claimsnraids.force_check"),
                        b -> PacketDistributor.sendToServer(
                                new ForceCheckPayload(menu.getPos())))
                .bounds(contentX, topPos + imageHeight - 52, PANEL_CONTENT_W, 20).build());

        addRenderableWidget(Button.builder(
                        Component.translatable("gui.claimsnraids.disallow_everyone"),
                        b -> PacketDistributor.sendToServer(
                                new DisallowEveryonePayload(menu.getPos())))
                .bounds(contentX, topPos + imageHeight - 28, PANEL_CONTENT_W, 20).build());
    }

    private void changeRadius(int delta) {
        // The request is clamped to 0..max, and no packet is sent when clamping leaves the value
        // unchanged; for example, radius 0 with delta -1 clamps back to 0.
        int requested = Mth.clamp(menu.getRadius() + delta, 0, menu.getMaxRadius());
        if (requested != menu.getRadius()) {
            // The menu is not updated here, so the shown radius changes only after the menu
            // reports a new value.
            PacketDistributor.sendToServer(
                    new SetRadiusPayload(menu.getPos(), requested));
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        graphics.blit(TEXTURE, x, y, 0, 0, this.imageWidth, CONTAINER_ROWS * 18 + 17);
        // The inventory slice is read from v = 126 of the texture and drawn directly under the 125
        // px container slice, so the two slices together fill the 222 px image height.
        graphics.blit(TEXTURE, x, y + CONTAINER_ROWS * 18 + 17, 0, 126,
                this.imageWidth, 96);

        int px = panelLeft();
        int panelW = PANEL_CONTENT_W + 12;
        graphics.fill(px, y, px + panelW, y + imageHeight, 0xFF8B8B8B);
        // The lighter fill is inset 2 px on every side of the darker one, which leaves a 2 px
        // border around the panel.
        graphics.fill(px + 2, y + 2, px + panelW - 2, y + imageHeight - 2, 0xFFC6C6C6);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The claim text is drawn after super.render so it lands on top of the panel fill, and the
        // tooltip is drawn last so it covers everything else.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderClaimInfo(graphics);
        renderTooltip(graphics, mouseX, mouseY);
    }

    private void renderClaimInfo(GuiGraphics graphics) {
        int px = panelLeft() + 8;
        int color = 0x404040;

        graphics.drawString(font, Component.translatable("gui.claimsnraids.claim_header"),
                px, topPos + 8, color, false);

        graphics.drawString(font, Component.translatable("gui.claimsnraids.owner",
                        menu.getOwnerName()),
                px, topPos + 22, color, false);

        Component radius = Component.translatable("gui.claimsnraids.radius", menu.getRadius());
        // Centres the text within the 118 px content row; for example, a text 40 px wide starts 6
        // + 39 = 45 px from the panel edge.
        int radiusX = panelLeft() + 6 + (PANEL_CONTENT_W - font.width(radius)) / 2;
        graphics.drawString(font, radius, radiusX, topPos + 46, color, false);

        // The info lines start at topPos + 70 and step down 12 px each, giving rows at 70, 82, 94,
        // 106 and 118.
        int y = topPos + 70;
        graphics.drawString(font, Component.translatable("gui.claimsnraids.chunks",
                menu.getChunkCount()), px, y, color, false);

        y += 12;
        graphics.drawString(font, Component.translatable("gui.claimsnraids.cost",
                menu.getCostPerCycle()), px, y, color, false);

        y += 12;
        graphics.drawString(font, Component.translatable("gui.claimsnraids.allowed",
                menu.getAllowedCount()), px, y, color, false);

        y += 12;
        // The coloured active or inactive word is passed as an argument into the status line, so
        // only that word takes the green or red style.
        Component statusValue = menu.isClaimValid()
                ? Component.translatable("gui.claimsnraids.active").withStyle(ChatFormatting.DARK_GREEN)
                : Component.translatable("gui.claimsnraids.inactive").withStyle(ChatFormatting.DARK_RED);
        graphics.drawString(font, Component.translatable("gui.claimsnraids.status", statusValue),
                px, y, color, false);

        y += 12;
        graphics.drawString(font, Component.translatable("gui.claimsnraids.next_check",
                menu.getSecondsUntilCheck()), px, y, color, false);
    }
}
