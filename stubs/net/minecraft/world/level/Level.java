// Stand-in for Minecraft's Level: block states by position (absent = air), block entities, entities, time and random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_, isClientSide;
    public final RandomSource f_46441_ = RandomSource.m_216327_(), random = f_46441_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockEntity, BlockEntityTicker<?>> tickers = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources(m_9598_());
    protected long dayTime, gameTime;

    protected Level(boolean isClientSide) { f_46443_ = this.isClientSide = isClientSide; }

    public boolean m_5776_() { return f_46443_; }
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }
    public DamageSources m_269111_() { return damageSources; }
    public DamageSources damageSources() { return m_269111_(); }
    public RandomSource m_213780_() { return f_46441_; }
    public RandomSource getRandom() { return m_213780_(); }
    public long m_46467_() { return gameTime; }
    @Override public long m_8044_() { return dayTime; }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    @Override @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }

    /**
     * Flags are ignored: unlike the game, no neighbour or shape updates, client sync or placement
     * hook of the new state happen here.
     */
    public boolean m_7731_(BlockPos at, BlockState state, int flags) {
        BlockPos pos = at.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state == Blocks.f_50016_.m_49966_()) blocks.remove(pos); else blocks.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        else if (!old.m_60713_(state.m_60734_())) m_46747_(pos);
        if (state.m_155947_() && m_8055_(pos) == state) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) { be.m_142339_(this); blockEntities.put(pos, be); be.onLoad(); }
            } else be.m_155250_(state);
            if (be != null) {
                BlockEntityTicker<?> ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, be.m_58903_());
                if (ticker == null) tickers.remove(be); else tickers.put(be, ticker);
            }
        }
        return true;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }
    /**
     * The game leaves the position's fluid block, such as water from a waterlogged block, instead
     * of air.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }

    /**
     * Also replaces with air rather than the fluid block, and plays the break effect even for
     * fire, which the game skips.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity entity) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), entity, ItemStack.f_41583_);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity entity) { return m_46953_(pos, drop, entity); }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) { be.m_7651_(); tickers.remove(be); }
    }

    /**
     * The game's server refuses entities already removed or with a UUID already present; neither
     * is checked here.
     */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    @Nullable public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    @Nullable public Player m_46003_(UUID uuid) {
        for (Entity e : entities) if (e instanceof Player p && p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return m_6443_(Entity.class, box, e -> e != except && filter.test(e)); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return m_6249_(except, box, filter); }
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return m_45933_(except, box); }

    /**
     * Sounds, particles, level events and block-update notices do nothing here; the game plays
     * them or sends them to clients.
     */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { m_6263_(player, x, y, z, sound, source, volume, pitch); }
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void m_46796_(int type, BlockPos pos, int data) {}
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * Far simpler than the game's explosion: blocks are judged one by one against random power
     * with no rays, and entity damage and push skip the exposure check, so walls give no cover.
     */
    public void m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        if (f_46443_) return;
        Vec3 center = new Vec3(x, y, z);
        int r = Mth.m_14107_(radius) + 1;
        if (interaction != ExplosionInteraction.NONE)
            for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(x) - r, Mth.m_14107_(y) - r, Mth.m_14107_(z) - r, Mth.m_14107_(x) + r, Mth.m_14107_(y) + r, Mth.m_14107_(z) + r)) {
                BlockState state = m_8055_(pos);
                double power = radius * (0.7F + f_46441_.m_188501_() * 0.6F) - Math.sqrt(pos.m_203193_(center.m_82520_(-0.5, -0.5, -0.5)));
                if (!state.m_60795_() && state.m_60800_(this, pos) >= 0 && power > (state.m_60734_().m_7325_() + 0.3F) * 0.3F) {
                    Block.dropLoot(state, this, pos, ItemStack.f_41583_, radius);
                    m_46953_(pos, false, source);
                }
            }
        double reach = radius * 2;
        Entity cause = source instanceof LivingEntity ? source : source instanceof net.minecraft.world.entity.projectile.Projectile p ? p.m_19749_() : null; // who set it off
        for (Entity e : m_45933_(source, new AABB(center, center).m_82400_(reach + 1))) {
            Vec3 away = e.m_20182_().m_82546_(center);
            double dist = away.m_82553_() / reach;
            if (dist > 1) continue;
            double impact = 1 - dist;
            if (e instanceof LivingEntity living) living.m_6469_(damageSources.m_269093_(source, cause), (float) ((int) ((impact * impact + impact) / 2 * 7 * reach + 1)));
            e.m_20256_(e.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
        }
    }

    public void tickEntities() {
        gameTime++;
        // Day time advances every tick; the game's server holds it when the daylight cycle rule is
        // off.
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        for (Map.Entry<BlockEntity, BlockEntityTicker<?>> t : new ArrayList<>(tickers.entrySet())) tick(t.getKey(), t.getValue());
        entities.removeIf(Entity::m_213877_);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(BlockEntity be, BlockEntityTicker<T> ticker) {
        if (!be.m_58901_() && tickers.containsKey(be)) ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), (T) be);
    }

    public enum ExplosionInteraction { NONE, BLOCK, TNT }
}
