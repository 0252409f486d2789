/*
 * Toggles a movement-speed boost, tracked as the flag isTickMagic[1] in the entity's capability
 * variables. set flips the flag and, for entities of type f_20532_, adds or removes a speed
 * modifier keyed by a fixed UUID. forceOff clears the flag and removes the modifier without
 * checking its previous state.
 */
package net.jalnovik.frieren_re.custom.magic;

import java.util.UUID;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class JilwerMagic {

    // プレイヤーの移動速度を一時的に上昇させるための識別用のUUID
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-1234567890ab");

    public static void set(Entity entity){
        entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
            CompoundTag nbt = new CompoundTag();
            vars.saveNBTData(nbt);

            if (vars.isTickMagic[1]== 1){
                vars.isTickMagic[1] = 0;
                if (entity.m_6095_() == EntityType.f_20532_){
                    resetSpeed((Player) entity,true);
                }
            } else {
                vars.isTickMagic[1] = 1;
                if (entity.m_6095_() == EntityType.f_20532_){
                    setSpeed((Player) entity,true);
                }
            }
        });
    }

    public static void forceOff(Entity entity){
        entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
            CompoundTag nbt = new CompoundTag();
            vars.saveNBTData(nbt);

            vars.isTickMagic[1] = 0;
        });
        // The speed reset runs outside ifPresent, so it happens even without the capability; the
        // Player cast relies on the type check.
        if (entity.m_6095_() == EntityType.f_20532_){
            resetSpeed((Player) entity,true);
        }
    }

    public static void resetSpeed(Player player,boolean apply){
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute == null) return;
        if (attribute.m_22111_(SPEED_MODIFIER_UUID) != null)
            attribute.m_22120_(SPEED_MODIFIER_UUID);
    }

    /**
     * Removing by UUID first keeps repeated calls from stacking copies of the modifier. The
     * modifier adds 5 times the base value: a base of 0.1 with no other modifiers becomes 0.1 +
     * 0.1 × 5 = 0.6.
     */
    public static void setSpeed(Player player,boolean apply){
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute == null) return;
        attribute.m_22120_(SPEED_MODIFIER_UUID);
        if (apply){
            AttributeModifier modifier = new AttributeModifier(SPEED_MODIFIER_UUID, "Jilwer boost", 5, AttributeModifier.Operation.MULTIPLY_BASE);
            attribute.m_22125_(modifier);
        }
    }
}
