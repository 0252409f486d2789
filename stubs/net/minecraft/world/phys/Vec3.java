// Stand-in for Minecraft's Vec3: an immutable 3D vector of doubles.
package net.minecraft.world.phys;

import net.minecraft.util.Mth;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public static final Vec3 ZERO = f_82478_;
    public final double f_82479_, f_82480_, f_82481_;
    public final double x, y, z;

    public Vec3(double x, double y, double z) { f_82479_ = this.x = x; f_82480_ = this.y = y; f_82481_ = this.z = z; }

    public double m_7096_() { return x; }
    public double m_7094_() { return z; }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.x, v.y, v.z); }
    public Vec3 add(Vec3 v) { return m_82549_(v); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 add(double dx, double dy, double dz) { return m_82520_(dx, dy, dz); }
    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.x, -v.y, -v.z); }
    public Vec3 subtract(Vec3 v) { return m_82546_(v); }
    public Vec3 m_82490_(double f) { return m_82542_(f, f, f); }
    public Vec3 scale(double f) { return m_82490_(f); }
    public Vec3 m_82542_(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public double m_82526_(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public double dot(Vec3 v) { return m_82526_(v); }
    public Vec3 m_82537_(Vec3 v) { return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1.0E-4 ? f_82478_ : new Vec3(x / l, y / l, z / l); }
    public Vec3 normalize() { return m_82541_(); }
    public double m_82556_() { return x * x + y * y + z * z; }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public double m_165925_() { return x * x + z * z; }
    public double m_82557_(Vec3 v) { return m_82546_(v).m_82556_(); }
    public double m_82554_(Vec3 v) { return Math.sqrt(m_82557_(v)); }
    public double distanceTo(Vec3 v) { return m_82554_(v); }
    public Vec3 m_165921_(Vec3 to, double t) { return new Vec3(Mth.m_14139_(t, x, to.x), Mth.m_14139_(t, y, to.y), Mth.m_14139_(t, z, to.z)); }
    /**
     * Uses Math.cos and Math.sin in double precision, where Minecraft's Vec3 takes the float table
     * values of Mth, so results can differ in the low digits.
     */
    public Vec3 m_82524_(float a) { double c = Math.cos(a), s = Math.sin(a); return new Vec3(x * c + z * s, y, z * c - x * s); }

    public static Vec3 m_82512_(net.minecraft.core.BlockPos pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5); }

    public static Vec3 m_82498_(float xRot, float yRot) {
        double a = -yRot * 0.017453292F - Math.PI, b = -xRot * 0.017453292F, cx = -Math.cos(b);
        double cy = Math.cos(a), sy = Math.sin(a), sx = Math.sin(b);
        return new Vec3(sy * cx, sx, cy * cx);
    }

    /**
     * Compares the doubles with ==, so 0.0 equals -0.0 and a NaN component never matches, unlike
     * Minecraft's Vec3, which compares each component with Double.compare.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
