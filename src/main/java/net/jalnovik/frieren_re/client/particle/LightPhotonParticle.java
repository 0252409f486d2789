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
public class LightPhotonParticle extends TextureSheetParticle {

    public static LightPhotonParticleProvider provider(SpriteSet spriteSet) {
        return new LightPhotonParticleProvider(spriteSet);
    }
    public static class LightPhotonParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public LightPhotonParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new LightPhotonParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    /**
     * Works like the lightning particle but smaller and longer-lived, and it keeps a tenth of the
     * spawn velocity, so it drifts.
     */
    protected LightPhotonParticle(ClientLevel world, double x, double y, double z,
                                  double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);

        this.m_107250_(0.1F, 0.1F); // 设置粒子大小
        // Halves the scale inherited from the parent, so this particle draws at half the default
        // size.
        this.f_107663_ *= 0.5F; // 缩放比例
        // With a bound of 6 the random term is 0 to 5, so the lifetime is 20 + (0..5) - 3, or 17
        // to 22 ticks.
        this.f_107225_ = Math.max(1, 20 + this.f_107223_.m_188503_(6) - 3); // 粒子寿命
        this.f_107226_ = 0.0F; // 重力
        this.f_107219_ = false; // 碰撞检测

        // Each axis keeps a tenth of the requested speed; for example, an xSpeed of 0.5 becomes
        // 0.05. There is no gravity or collision to change it.
        this.f_107215_ = vx * 0.1; // X 轴速度
        this.f_107216_ = vy * 0.1; // Y 轴速度
        this.f_107217_ = vz * 0.1; // Z 轴速度

        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
