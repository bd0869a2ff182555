// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> {
    private final List<T> values;

    /**
     * The name is not kept here, unlike Minecraft's property.
     */
    protected EnumProperty(String name, Class<T> clazz) {
        this.values = List.of(clazz.getEnumConstants());
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) { return new EnumProperty<>(name, clazz); }

    public List<T> getPossibleValues() { return values; }
}
