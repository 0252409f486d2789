/*
 * Holds one magic circle's position, yaw, pitch, scale, texture id and remaining ticks; each tick
 * lowers life by one, and isAlive turns false once life reaches zero.
 */
package net.jalnovik.frieren_re.custom.magic_circle;

public class MagicCircleInstance {

    public double x, y, z;
    public float yaw, pitch;
    public float scale;

    public int life;
    public int maxLife;

    public int magicCircleId;

    public MagicCircleInstance(double x, double y, double z, float yaw, float pitch, float scale, int life, int magicId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.scale = scale;

        this.life = life;
        this.maxLife = life;

        this.magicCircleId = magicId;
    }

    public void tick() {
        life--;
    }

    public boolean isAlive() {
        return life > 0;
    }

    /** 淡出 */
    public float getAlpha() {
        // Fully opaque while life is 20 or more, then linear: life 10 gives 0.5.
        return Math.min(1f, life / 20f);
    }
}
