// Stand-in for Minecraft's CollisionContext: who asks for a shape (shapes here do not depend on it).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext m_82749_() { return EMPTY; }
}
