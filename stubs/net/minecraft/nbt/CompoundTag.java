// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
    /**
     * Keeps entries in insertion order, which sets the order toString prints; Minecraft's
     * CompoundTag uses an unordered hash map.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }
    public void m_128344_(String key, byte value) { tags.put(key, new NumericTag(value)); }
    public void m_128376_(String key, short value) { tags.put(key, new NumericTag(value)); }
    public void putFloat(String key, float value) { tags.put(key, new NumericTag(value)); }
    public void putString(String key, String value) { tags.put(key, new StringTag(value)); }

    public void m_128408_(String key, List<Integer> values) {
        tags.put(key, new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray()));
    }

    @Nullable
    public Tag m_128423_(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public byte m_128445_(String key) { return number(key).byteValue(); }
    public short m_128448_(String key) { return number(key).shortValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public String getString(String key) { return tags.get(key) instanceof StringTag string ? string.value() : ""; }
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag array ? array.values() : new int[0]; }

    private Number number(String key) { return tags.get(key) instanceof NumericTag number ? number.value() : 0; }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
