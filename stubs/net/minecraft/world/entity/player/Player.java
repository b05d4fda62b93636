// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    public int experience;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /**
     * Unlike Minecraft, this deals bare attack damage, with no crits, knockback or cooldown.
     */
    public boolean attack(Entity target) {
        return target.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, this), (float) m_21051_(Attributes.f_22281_).getValue());
    }

    public void giveExperience(int amount) {
        experience += amount;
        System.out.println(name + " gains " + amount + " xp");
    }

    @Override
    public String toString() { return name; }
}
