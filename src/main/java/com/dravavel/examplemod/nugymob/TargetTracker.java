/*
 * Remembers the UUIDs of recent targets in 16 slots, overwriting the oldest once all are full.
 * save writes them to an NBT list oldest first, so read restores the same order.
 */
package com.dravavel.examplemod.nugymob;

import java.util.UUID;

import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

// Ring buffer remembering the UUIDs of the last 16 targets
public class TargetTracker {
    UUID[] uids = new UUID[16];
    /**
     * Slot the next add writes; once all 16 are filled, it also holds the oldest UUID.
     */
    byte latestIndex = 0;

    public void add(Entity entity) {
        uids[latestIndex] = entity.m_20148_();
        ++latestIndex;
        latestIndex %= 16;
    }

    public boolean has(Entity entity) {
        var uid = entity.m_20148_();
        for (var stored : uids)
            if (stored != null && stored.equals(uid))
                return true;
        return false;
    }
    public void save(ListTag list) {
        for (int i = 0; i < 16; ++i) {
            // After 18 adds latestIndex is 2, so this walks slots 2..15 then 0..1, oldest to
            // newest, skipping empty slots.
            @Nullable UUID uid = this.uids[(latestIndex + i) % 16];
            if (uid != null)
                list.add(NbtUtils.m_129226_(uid));
        }
    }
    public void read(ListTag list) {
        latestIndex = 0;
        var iterator = list.iterator();
        for (int i = 0; i < 16 && iterator.hasNext(); ++i) {
            var next = iterator.next();
            // Entries that fail this check take no slot but still count toward the 16 read.
            if (next instanceof IntArrayTag intArray && intArray.size() >= 4)
                uids[latestIndex++] = NbtUtils.m_129233_(intArray);
        }
        // The next add goes to the slot after the newest one read.
        latestIndex %= 16;
    }
}
