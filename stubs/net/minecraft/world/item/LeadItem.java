// Stand-in for Minecraft's LeadItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class LeadItem extends Item {
    public LeadItem(Properties properties) { super(properties); }

    @Override
    public String interactLivingEntity(Player player, LivingEntity target) {
        // Minecraft leashes in the mob's own interaction, not LeadItem, and uses up the lead.
        if (target instanceof Mob mob && mob.m_6573_(player)) {
            mob.setLeashedTo(player);
            return target + " is leashed to " + player;
        }
        return target + " can't be leashed";
    }
}
