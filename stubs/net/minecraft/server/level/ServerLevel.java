// Stand-in for Minecraft's ServerLevel: the server's level; particles are sent to the players near them.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }

    public MinecraftServer m_7654_() { return server; }
    public boolean m_46749_(BlockPos pos) { return true; }
    public boolean hasChunkAt(BlockPos pos) { return m_46749_(pos); }
    public void m_8615_(long time) { dayTime = time; }

    public Iterable<Entity> m_8583_() { return List.copyOf(entities); }

    @Nullable public Entity m_8791_(UUID uuid) {
        for (Entity e : entities) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /**
     * Sends no packets and only counts ServerPlayers in a box reaching range on each axis;
     * Minecraft sends to each player within 32 blocks and returns that count.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = particle.m_6012_().m_123742_() ? 512 : 32;
        return m_45976_(ServerPlayer.class, new AABB(x, y, z, x, y, z).m_82400_(range)).size();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_8767_(particle, x, y, z, count, dx, dy, dz, speed); }

    @Override
    public void tickEntities() {
        server.runTasks();
        super.tickEntities();
    }
}
