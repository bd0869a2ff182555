// Stand-in for NeoForge.
package net.neoforged.fml.config;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Keeps values only in memory, unlike NeoForge, whose config is read from a TOML file.
 */
public class ModConfig {
    private final ModConfigSpec spec;
    private final IEventBus modBus;

    public ModConfig(Type type, ModConfigSpec spec, IEventBus modBus) {
        this.spec = spec;
        this.modBus = modBus;
        spec.acceptConfig(this);
    }

    public ModConfigSpec getSpec() { return spec; }

    public void load() {
        spec.correct();
        modBus.post(new ModConfigEvent.Loading(this));
    }

    public void reload() {
        spec.correct();
        modBus.post(new ModConfigEvent.Reloading(this));
    }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
