// Stand-in for Minecraft; openMenu also opens the client's menu and screen, as client and server run in one here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public UUID getUUID() { return gameProfile.getId(); }
    public Inventory getInventory() { return inventory; }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        // An open menu is replaced without closing it, and a null menu does not give an empty
        // result as the game's does.
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(buf);
        containerMenu.setRemote(MenuScreens.open(this, containerMenu.getType(), containerCounter, provider.getDisplayName(), buf));
        containerMenu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }
}
