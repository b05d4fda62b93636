// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record PrioritizedGoal(int priority, Goal goal) {}

    private final List<PrioritizedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new PrioritizedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(PrioritizedGoal::priority));
    }

    public void tick() {
        // Ticks every usable goal; Minecraft excludes goals sharing control flags.
        for (PrioritizedGoal entry : goals) {
            if (entry.goal().canUse()) {
                entry.goal().tick();
            }
        }
    }
}
