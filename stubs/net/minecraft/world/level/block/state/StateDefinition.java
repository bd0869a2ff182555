// Stand-in for Minecraft; the default state holds each property's first value.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) { this.any = any; }

    public S any() { return any; }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<EnumProperty<?>, Enum<?>> values = new HashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(EnumProperty<?>... properties) {
            for (EnumProperty<?> p : properties) values.put(p, p.getPossibleValues().get(0));
            return this;
        }

        /**
         * Only one state is built here; Minecraft builds one state per combination of property
         * values.
         */
        public StateDefinition<O, S> create(BiFunction<O, Map<EnumProperty<?>, Enum<?>>, S> factory) {
            return new StateDefinition<>(factory.apply(owner, values));
        }
    }
}
