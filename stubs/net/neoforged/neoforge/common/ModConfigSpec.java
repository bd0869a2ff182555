// Stand-in for NeoForge, in memory; loading corrects values as NeoForge does, and set() reloads as a changed file does.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;

import net.neoforged.fml.config.ModConfig;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private ModConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public List<ConfigValue<?>> getValues() { return values; }
    public void acceptConfig(ModConfig config) { this.config = config; }
    public void correct() { for (ConfigValue<?> v : values) v.value = v.corrector.apply(v.value); }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Drops the comment text, where NeoForge attaches it to the next value and writes it to
         * the file.
         */
        public Builder comment(String... comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, v -> v instanceof Boolean ? v : defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max ? v : defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, defaultValue, v -> v instanceof Double d && d >= min && d <= max ? v : defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
                String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, defaultValue,
                    v -> v instanceof List<?> l ? l.stream().filter(elementValidator).toList() : defaultValue);
        }

        private <V extends ConfigValue<?>> V add(V value, String path, Object defaultValue, UnaryOperator<Object> corrector) {
            value.path = path;
            value.value = defaultValue;
            value.corrector = corrector;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        String path;
        UnaryOperator<Object> corrector;
        Object value;
        ModConfigSpec spec;

        /**
         * Returns the whole path as one element, while NeoForge splits a dotted path such as a.b
         * into a and b.
         */
        public List<String> getPath() { return List.of(path); }

        /**
         * Gives the default before any load, where NeoForge throws until the config is loaded.
         */
        @SuppressWarnings("unchecked")
        public T get() { return (T) value; }

        public void set(T value) {
            this.value = value;
            spec.config.reload();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
