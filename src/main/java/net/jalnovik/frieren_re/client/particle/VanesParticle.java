/*
 * Defines a client-only textured particle that falls under gravity, collides with blocks and spins
 * ever faster. The game builds each instance through the nested provider, which passes on its
 * sprite set. The constructor fixes size, lifetime, motion and spin, and each tick first runs the
 * base update, then advances the angle and raises the angular velocity.
 */
package net.jalnovik.frieren_re.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class VanesParticle extends TextureSheetParticle {

    private final SpriteSet spriteSet;
    private float angularVelocity; // 角速度
    private float angularAcceleration; // 角加速度

    /**
     * Factory used where the particle type is registered; every particle made by the returned
     * provider shares the one sprite set given here.
     */
    public static VanesParticleProvider provider(SpriteSet spriteSet) {
        return new VanesParticleProvider(spriteSet);
    }
    public static class VanesParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public VanesParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new VanesParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected VanesParticle(ClientLevel world, double x, double y, double z,
                            double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        this.m_107250_(0.25F, 0.25F); // 设置粒子大小
        this.f_107663_ *= 0.5F; // 缩放比例
        // A random term plus a fixed offset: if the random call returns 0 the lifetime is 38, and
        // if it returns 3 it is 41; Math.max keeps it at least 1.
        this.f_107225_ = Math.max(1, 40 + this.f_107223_.m_188503_(4) - 2); // 粒子寿命
        this.f_107226_ = 0.2F; // 重力
        this.f_107219_ = true; // 碰撞检测

        // The incoming speed is scaled down tenfold on each axis, so an xSpeed of 1.0 becomes 0.1.
        this.f_107215_ = vx * 0.1; // X 轴速度
        this.f_107216_ = vy * 0.1; // Y 轴速度
        this.f_107217_ = vz * 0.1; // Z 轴速度

        // 设置旋转速度
        this.angularVelocity = 0.1F; // 初始角速度
        this.angularAcceleration = 0.001F; // 角加速度

        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The angle from before this tick is saved first; doing it after the increment would leave
        // both fields holding the new angle.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += angularVelocity; // 更新角度
        // Acceleration is added after the angle, so the first tick turns by 0.1 and the second by
        // 0.101; over 40 ticks the total turn is 0.1·40 + 0.001·(40·39/2) = 4.78.
        this.angularVelocity += angularAcceleration; // 更新角速度
    }
}
