// Stand-in for Minecraft's ServerBossEvent.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name, color, overlay); }

    /**
     * Only records the bar in the player's set; Minecraft sends packets to the player.
     */
    public void m_6543_(ServerPlayer player) { player.bossBars.add(this); }
    public void m_6539_(ServerPlayer player) { player.bossBars.remove(this); }
    public void m_6456_(Component name) { this.name = name; }
    public void m_142711_(float progress) { this.progress = progress; }
}
