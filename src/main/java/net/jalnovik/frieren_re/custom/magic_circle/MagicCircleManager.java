/*
 * Keeps the client-only list of live magic circles; add appends one, and clientTick ticks each
 * once and drops those no longer alive.
 */
package net.jalnovik.frieren_re.custom.magic_circle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MagicCircleManager {

    public static final List<MagicCircleInstance> ACTIVE = new LinkedList<>();

    public static void add(MagicCircleInstance inst) {
        ACTIVE.add(inst);
    }

    public static void clientTick() {
        Iterator<MagicCircleInstance> it = ACTIVE.iterator();
        while (it.hasNext()) {
            MagicCircleInstance inst = it.next();
            inst.tick();
            if (!inst.isAlive()) {
                // Removing through the iterator avoids ConcurrentModificationException; an
                // instance added with life 1 is dropped on its first tick.
                it.remove();
            }
        }
    }
}
