// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Item {
    /**
     * Ignores properties; Minecraft's Item takes stack size and durability from them.
     */
    public Item(Properties properties) {}

    public String useOn(Level level, Player player, Vec3 pos) { return "nothing happens"; }

    public String interactLivingEntity(Player player, LivingEntity target) { return "nothing happens"; }

    public static class Properties {}
}
