// Stand-in for Minecraft's GoalSelector: each tick stops goals that cannot go on, starts usable goals whose flags are free
// (or held by a goal of lower priority, which is stopped), then ticks the running goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }

    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.m_8045_()) e.stop();
        locks.values().removeIf(e -> !e.running);
        for (Entry e : goals) {
            if (e.running || !e.goal.getFlags().stream().allMatch(f -> !locks.containsKey(f) || locks.get(f).priority > e.priority) || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.getFlags()) {
                Entry old = locks.put(f, e);
                if (old != null && old.running) old.stop();
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running) e.goal.m_8037_();
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        void stop() { running = false; goal.m_8041_(); }
    }
}
