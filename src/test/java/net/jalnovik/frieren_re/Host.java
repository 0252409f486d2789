package net.jalnovik.frieren_re;

import com.mojang.blaze3d.platform.InputConstants;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.StandInHost;

/** What the tests share: the booted host, a player's variables and a key pressed as the game's input does. */
public final class Host {
    private Host() {}

    public static void boot() {
        StandInHost.boot();
    }

    public static ModVariableSystem vars(Entity entity) {
        // Null when the entity has no such capability.
        return entity.getCapability(ModVariableSystemProvider.VARIABLES).orElse(null);
    }

    public static void press(KeyMapping key) {
        // Down and counted for one tick, then up for one tick, so the key is released again before
        // the next test.
        InputConstants.Key input = key.getKey();
        KeyMapping.m_90837_(input, true);
        KeyMapping.m_90835_(input);
        StandInHost.tick();
        KeyMapping.m_90837_(input, false);
        StandInHost.tick();
    }
}
