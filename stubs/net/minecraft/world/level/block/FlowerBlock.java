// Stand-in for Minecraft's (Forge's) FlowerBlock: a flower with the effect a suspicious stew made from it gives.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffect;

public class FlowerBlock extends Block {
    private final Supplier<MobEffect> suspiciousStewEffect;
    private final int effectDuration;

    public FlowerBlock(Supplier<MobEffect> effect, int duration, Properties properties) { super(properties); suspiciousStewEffect = effect; effectDuration = duration; }
}
