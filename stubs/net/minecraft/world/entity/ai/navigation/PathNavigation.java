// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 target;
    private double speed;
    @Nullable private Vec3 lastPosition;
    private boolean stuck;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        this.speed = speed;
        lastPosition = null;
        stuck = false;
        // Always accepts the target, unlike Minecraft, which returns false when no path can be
        // built.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }

    public boolean m_26571_() { return target == null; }
    public boolean m_26572_() { return target != null; }
    public boolean m_26577_() { return stuck; }
    public void m_26573_() { target = null; }

    // Done within half a block; a mob in the air can't steer; stuck when a grounded walk didn't move it.
    public void tick() {
        if (target == null) {
            return;
        }
        double dx = target.f_82479_ - mob.m_20185_();
        double dz = target.f_82481_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5) {
            target = null;
            return;
        }
        if (!mob.m_20096_()) {
            return;
        }
        stuck = lastPosition != null && lastPosition.f_82479_ == mob.m_20185_() && lastPosition.f_82481_ == mob.m_20189_();
        lastPosition = mob.position();
        double step = Math.min(distance, mob.m_21051_(Attributes.f_22279_).getValue() * speed);
        // Sets velocity directly, where Minecraft steers through the mob's move control.
        mob.m_20256_(new Vec3(dx / distance * step, mob.m_20184_().f_82480_, dz / distance * step));
        mob.m_146922_((float) Math.toDegrees(Mth.m_14136_(dz, dx)) - 90);
    }
}
