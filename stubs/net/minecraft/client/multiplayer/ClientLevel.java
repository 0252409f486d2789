// Stand-in for Minecraft's ClientLevel: the client's view of the server's level, its own LocalPlayer standing in for the server's copy; particles go to the client's engine.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final Minecraft minecraft;
    public ServerLevel serverLevel;

    public ClientLevel(Minecraft minecraft) {
        super(true);
        this.minecraft = minecraft;
    }

    private Entity view(Entity e) {
        LocalPlayer p = minecraft.f_91074_;
        return p != null && e.m_20148_().equals(p.m_20148_()) ? p : e;
    }

    /**
     * Lists the server level's entities directly, putting the local player in place of its server
     * copy and adding it if missing; the game's client level keeps its own entities, synced by
     * packets.
     */
    public Iterable<Entity> m_104735_() {
        List<Entity> list = new ArrayList<>();
        if (serverLevel != null) for (Entity e : serverLevel.m_8583_()) list.add(view(e));
        if (minecraft.f_91074_ != null && !list.contains(minecraft.f_91074_)) list.add(minecraft.f_91074_);
        return list;
    }

    public Entity m_6815_(int id) {
        LocalPlayer p = minecraft.f_91074_;
        if (p != null && p.m_19879_() == id) return p;
        Entity e = serverLevel == null ? null : serverLevel.m_6815_(id);
        return e == null ? null : view(e);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : m_104735_()) if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> list = new ArrayList<>();
        for (Entity e : m_104735_()) if (e instanceof AbstractClientPlayer p) list.add(p);
        return list;
    }

    public long m_46467_() { return serverLevel == null ? gameTime : serverLevel.m_46467_(); }

    @Override public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos) { return serverLevel == null ? super.m_8055_(pos) : serverLevel.m_8055_(pos); }

    @Override public net.minecraft.world.level.block.entity.BlockEntity m_7702_(net.minecraft.core.BlockPos pos) { return serverLevel == null ? super.m_7702_(pos) : serverLevel.m_7702_(pos); }

    /**
     * Goes straight to the engine, skipping the game's level renderer, which drops particles that
     * are far from the camera or hidden by the particle setting.
     */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        minecraft.f_91061_.m_107370_(options, this, x, y, z, xd, yd, zd);
    }
}
