// Stand-in for Minecraft's LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class LookControl {
    private final Mob mob;
    @Nullable private Entity lookAt;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_148051_(Entity entity) { lookAt = entity; }

    public void tick() {
        if (lookAt == null) {
            mob.yHeadRot = mob.m_146908_();
            return;
        }
        double dx = lookAt.m_20185_() - mob.m_20185_();
        double dy = lookAt.m_20188_() - mob.m_20188_();
        double dz = lookAt.m_20189_() - mob.m_20189_();
        // Snaps the head at once; Minecraft turns it by a capped step each tick.
        mob.yHeadRot = (float) Math.toDegrees(Mth.m_14136_(dz, dx)) - 90;
        mob.m_146926_((float) -Math.toDegrees(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz))));
        lookAt = null;
    }
}
