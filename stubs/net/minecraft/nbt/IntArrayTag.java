// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Record equality compares the array by reference; Minecraft's IntArrayTag compares contents.
 */
public record IntArrayTag(int[] values) implements Tag {
    public int size() { return values.length; }

    @Override
    public String toString() { return Arrays.stream(values).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]")); }
}
