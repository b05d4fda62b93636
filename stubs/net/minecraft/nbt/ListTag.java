// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Accepts mixed tag types; Minecraft's ListTag refuses them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public String toString() { return stream().map(String::valueOf).collect(Collectors.joining(",", "[", "]")); }
}
