// Stand-in for Minecraft's Entity: id, UUID, position, motion, rotation, box, tick count, removal, synced and persistent data, capabilities.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = IDS.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_, entityData;
    public int f_19797_, f_19802_;
    public boolean f_19794_, f_19812_, f_19862_, f_19863_, f_19864_;
    public float f_19789_, f_19859_, f_19860_;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 position = Vec3.f_82478_, motion = Vec3.f_82478_;
    private float yRot, xRot, eyeHeight;
    private AABB bb;
    private EntityDimensions dims;
    private boolean onGround, removed, noGravity;
    private int fireTicks, flags;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.dims = type.m_20680_();
        m_6034_(0, 0, 0);
        f_19804_ = entityData = new SynchedEntityData(this);
        m_8097_();
        eyeHeight = getStandingEyeHeight(Pose.STANDING, dims);
        gatherCapabilities();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return f_19820_; }
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public Level level() { return m_9236_(); }
    public int getId() { return m_19879_(); }
    public UUID getUUID() { return m_20148_(); }
    public void discard() { m_146870_(); }
    public boolean isAlive() { return m_6084_(); }

    /**
     * Fire hurts and burns down on both sides and ignores fire immunity here; Minecraft's baseTick
     * clears fire on the client, and on the server burns a fire-immune entity down four ticks at a
     * time without hurting it.
     */
    public void m_8119_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (fireTicks > 0) {
            if (fireTicks % 20 == 0) m_6469_(damageSources().m_269549_(), 1.0F);
            fireTicks--;
        }
    }

    // moves by the given motion, stopping at non-air, non-fluid blocks at the feet; lands on them when falling
    protected void move(Vec3 m) {
        // Only the single block at the new feet position, or just above it for the wall test, is
        // checked, not the entity's box against block shapes as in Minecraft, so blocks beside or
        // above a wider or taller entity never stop it.
        double nx = m_20185_() + m.f_82479_, ny = m_20186_() + m.f_82480_, nz = m_20189_() + m.f_82481_;
        if (!f_19794_) {
            f_19862_ = solid(nx, m_20186_() + 0.01, nz);
            if (f_19862_) { nx = m_20185_(); nz = m_20189_(); }
            f_19863_ = m.f_82480_ < 0 && solid(nx, ny, nz);
            if (f_19863_) ny = Math.floor(ny) + 1;
            else if (m.f_82480_ < 0) f_19789_ -= m.f_82480_;
            onGround = f_19863_ || m.f_82480_ == 0 && solid(nx, ny - 0.01, nz);
        }
        m_6034_(nx, ny, nz);
        if (onGround) {
            if (f_19789_ > 0) causeFallDamage(f_19789_);
            f_19789_ = 0;
            m_20334_(f_19862_ ? 0 : motion.f_82479_, 0, f_19862_ ? 0 : motion.f_82481_);
        } else if (f_19862_) m_20334_(0, motion.f_82480_, 0);
        // Blocks act on the entity only on the server here; Minecraft's move checks inside blocks
        // on both sides.
        if (!level.m_5776_()) checkInsideBlocks();
    }

    // after a move, each block state inside the entity's box acts on it (entityInside), as the game's checkInsideBlocks does
    private void checkInsideBlocks() {
        AABB b = bb.m_82400_(-1.0E-7);
        BlockPos from = BlockPos.m_274561_(b.minX, b.minY, b.minZ), to = BlockPos.m_274561_(b.maxX, b.maxY, b.maxZ);
        for (int x = from.m_123341_(); x <= to.m_123341_(); x++)
            for (int y = from.m_123342_(); y <= to.m_123342_(); y++)
                for (int z = from.m_123343_(); z <= to.m_123343_(); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    level.m_8055_(p).m_60682_(level, p, this);
                }
    }

    private boolean solid(double x, double y, double z) {
        BlockState s = level.m_8055_(BlockPos.m_274561_(x, y, z));
        return !s.m_60795_() && s.m_60819_().m_76178_();
    }

    protected void causeFallDamage(float distance) {}

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20188_() { return position.f_82480_ + eyeHeight; }
    public double m_20227_(double scale) { return position.f_82480_ + dims.f_20378_ * scale; }
    public float m_20192_() { return eyeHeight; }
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public Vec3 position() { return m_20182_(); }
    public float getEyeHeight() { return m_20192_(); }
    public BlockPos blockPosition() { return m_20183_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
    public int m_146903_() { return m_20183_().m_123341_(); }
    public int m_146904_() { return m_20183_().m_123342_(); }
    public int m_146907_() { return m_20183_().m_123343_(); }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 m_20299_(float p) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * p, f_19855_ + (m_20186_() - f_19855_) * p + eyeHeight, f_19856_ + (m_20189_() - f_19856_) * p);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double w = dims.f_20377_ / 2.0;
        bb = new AABB(x - w, y, z - w, x + w, y + dims.f_20378_, z + w);
    }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void moveTo(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 m) { motion = m; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public Vec3 getDeltaMovement() { return m_20184_(); }
    public void setDeltaMovement(Vec3 m) { m_20256_(m); }
    public void setDeltaMovement(double x, double y, double z) { m_20334_(x, y, z); }
    public void m_5997_(double x, double y, double z) { m_20256_(motion.m_82520_(x, y, z)); f_19864_ = true; }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    public float m_6080_() { return 0.0F; }
    public float m_5675_(float p) { return f_19859_ + (yRot - f_19859_) * p; }
    public float m_5686_(float p) { return f_19860_ + (xRot - f_19860_) * p; }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    public Vec3 m_20252_(float p) { return Vec3.m_82498_(m_5686_(p), m_5675_(p)); }
    public Vec3 getViewVector(float p) { return m_20252_(p); }
    public Vec3 m_20156_() { return m_20154_(); }
    public net.minecraft.core.Direction m_6350_() {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return i == 0 ? net.minecraft.core.Direction.SOUTH : i == 1 ? net.minecraft.core.Direction.WEST : i == 2 ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.EAST;
    }

    public AABB m_20191_() { return bb; }
    public AABB getBoundingBox() { return m_20191_(); }
    public void setBoundingBox(AABB box) { bb = box; }
    public float m_20205_() { return dims.f_20377_; }
    public float m_20206_() { return dims.f_20378_; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    protected float getStandingEyeHeight(Pose pose, EntityDimensions d) { return d.f_20378_ * 0.85F; }
    public void m_6210_() {
        dims = m_6972_(Pose.STANDING);
        eyeHeight = getStandingEyeHeight(Pose.STANDING, dims);
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double distanceToSqr(Vec3 v) { return m_20238_(v); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public boolean m_20096_() { return onGround; }
    public boolean onGround() { return m_20096_(); }
    /**
     * True for any fluid in the block at the entity's position, lava included, read live;
     * Minecraft's isInWater returns the water state updated each tick.
     */
    public boolean m_20069_() { return !level.m_8055_(m_20183_()).m_60819_().m_76178_(); }
    public boolean isNoGravity() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    /**
     * Always false here; Minecraft returns whether the entity type is fire immune.
     */
    public boolean m_5833_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_6783_(double distanceSqr) { return true; }
    public void m_7350_(EntityDataAccessor<?> key) {}
    public boolean getSharedFlag(int bit) { return (flags & 1 << bit) != 0; }
    public void m_20115_(int bit, boolean on) { flags = on ? flags | 1 << bit : flags & ~(1 << bit); }
    public boolean m_6144_() { return getSharedFlag(1); }
    public void m_20260_(boolean down) { m_20115_(1, down); }
    /**
     * Reads the shift-key flag; Minecraft's isCrouching checks for the crouching pose.
     */
    public boolean isCrouching() { return m_6144_(); }

    /**
     * Plays nothing here, unlike Minecraft, which plays the sound unless the entity is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public SoundSource getSoundSource() { return m_5720_(); }
    public void m_213846_(Component message) {}
    public DamageSources damageSources() { return level.m_269111_(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public CompoundTag m_20240_(CompoundTag t) {
        // Position and motion are saved as six separate double keys and rotation as Yaw and Pitch
        // floats, unlike Minecraft's Pos, Motion and Rotation lists, so tags written by one are
        // not read by the other.
        double[] v = {m_20185_(), m_20186_(), m_20189_(), motion.f_82479_, motion.f_82480_, motion.f_82481_};
        for (int i = 0; i < 6; i++) t.m_128347_((i < 3 ? "Pos" : "Motion") + i % 3, v[i]);
        t.m_128350_("Yaw", yRot);
        t.m_128350_("Pitch", xRot);
        t.m_128350_("FallDistance", f_19789_);
        t.m_128405_("Fire", fireTicks);
        t.m_128379_("OnGround", onGround);
        t.m_128379_("NoGravity", noGravity);
        t.m_128362_("UUID", f_19820_);
        if (persistentData != null) t.m_128365_("ForgeData", persistentData);
        CompoundTag caps = serializeCaps();
        if (caps != null) t.m_128365_("ForgeCaps", caps);
        m_7380_(t);
        return t;
    }

    public void m_20258_(CompoundTag t) {
        moveTo(t.m_128459_("Pos0"), t.m_128459_("Pos1"), t.m_128459_("Pos2"));
        m_20334_(t.m_128459_("Motion0"), t.m_128459_("Motion1"), t.m_128459_("Motion2"));
        yRot = t.m_128457_("Yaw");
        xRot = t.m_128457_("Pitch");
        f_19789_ = t.m_128457_("FallDistance");
        fireTicks = t.m_128451_("Fire");
        onGround = t.m_128471_("OnGround");
        noGravity = t.m_128471_("NoGravity");
        if (t.m_128403_("UUID")) f_19820_ = t.m_128342_("UUID");
        if (t.m_128441_("ForgeData")) persistentData = t.m_128469_("ForgeData");
        if (t.m_128441_("ForgeCaps")) deserializeCaps(t.m_128469_("ForgeCaps"));
        m_7378_(t);
    }
}
