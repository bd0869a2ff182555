// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbstractContainerMenu open(Player player, MenuType<?> type, int id, Component title, RegistryFriendlyByteBuf buf) {
        // A new empty inventory, not the player's as in the game.
        Inventory clientInventory = new Inventory();
        AbstractContainerMenu menu = type.create(id, clientInventory, buf);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = player;
        ScreenConstructor constructor = SCREENS.get(type);
        // An unregistered type throws; the game logs a warning.
        minecraft.setScreen(constructor.create(menu, clientInventory, title));
        return menu;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory playerInventory, Component title);
    }
}
