// Stand-in for Minecraft's NumericTag, serving for each number tag.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    @Override
    public String toString() {
        String suffix = value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
        return value + suffix;
    }
}
