// Stand-in for Minecraft's BossEvent.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
    protected Component name;
    protected float progress = 1.0f;

    /**
     * Drops color and overlay, which Minecraft's BossEvent keeps.
     */
    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { this.name = name; }

    public Component getName() { return name; }
    public float getProgress() { return progress; }

    @Override
    public String toString() { return String.format("%s %.2f", name, progress); }

    public enum BossBarColor { PINK }

    public enum BossBarOverlay { PROGRESS }
}
