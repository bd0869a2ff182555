// Stand-in for NeoForge's loader; client and server run in one here, so client subscribers are loaded too.
package net.neoforged.fml;

import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModContainer loaded;

    /**
     * Takes one mod class and returns the first container on every later call, whereas NeoForge
     * discovers and loads every mod in the mod files.
     */
    public static synchronized ModContainer load(Class<?> modClass) throws Exception {
        if (loaded != null) return loaded;
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modBus);
        ModList.get().getModIds().add(modId);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, modClass.getClassLoader());
                EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                if (s == null || !s.modid().equals(modId) || !List.of(s.value()).contains(Dist.CLIENT)) continue;
                (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        container.getConfigs().forEach(ModConfig::load);
        return loaded = container;
    }
}
