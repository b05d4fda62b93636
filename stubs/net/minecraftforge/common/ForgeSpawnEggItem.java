// Stand-in for Forge's ForgeSpawnEggItem.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public int getColor(int tintIndex) { return tintIndex == 0 ? backgroundColor : highlightColor; }

    /**
     * Spawns at once and returns a text report, where Minecraft's spawn egg takes a use context
     * and returns an interaction result.
     */
    @Override
    public String useOn(Level level, Player player, Vec3 pos) {
        Mob mob = type.get().spawn(level, pos, MobSpawnType.SPAWN_EGG);
        return String.format("egg (colours %06x, %06x) spawned %s %s at %s", getColor(0), getColor(1), mob, mob.m_6095_().key(), pos);
    }
}
