/*
 * Base for character mobs that keeps mana, a displayed mana value, fatigue and a guard state in
 * entity data synced to clients, and changes incoming damage according to that guard. The damage
 * handler reads the guard mode to parry, absorb or pass on hits, and adds fatigue along the way.
 * The server-side tick regenerates mana and health, applies effects from high fatigue and lets
 * fatigue decay while there is no target. Every setter clamps to between 0 and the max fields, and
 * mana, displayed mana and fatigue are written to and read from saved data.
 */
package net.jalnovik.frieren_re.entity.ai;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class BaseCharacterMob extends PathfinderMob {

    /**
     * Each accessor is registered once for this class; DATA_DEFENSE_MODE holds 0 for no guard, 3
     * for the weapon parry and other positive values for the durability shield handled in the
     * damage method.
     */
    private static final EntityDataAccessor<Integer> DATA_MANA =
            SynchedEntityData.m_135353_(BaseCharacterMob.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> DATA_APPARENT_MANA =
            SynchedEntityData.m_135353_(BaseCharacterMob.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> DATA_FATIGUE =
            SynchedEntityData.m_135353_(BaseCharacterMob.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> DATA_DEFENSE_MODE =
            SynchedEntityData.m_135353_(BaseCharacterMob.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> DATA_DEFENSE_DURABILITY =
            SynchedEntityData.m_135353_(BaseCharacterMob.class, EntityDataSerializers.f_135029_);

    /**
     * Upper bounds used by the clamping setters; values already stored are only clamped again on
     * their next set.
     */
    protected int maxMana = 10000;
    protected int maxFatigue = 100;
    /**
     * Counts ticks toward the next mana gain and only advances while mana is below max.
     */
    private int manaRegenTick = 0;

    protected float healthRegenAmount = 1.0f;
    /**
     * Ticks between heals; with the defaults the mob gains 1.0 health every 100 ticks.
     */
    protected int healthRegenInterval = 100;
    private int healthRegenTick = 0;

    protected BaseCharacterMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // The synced-data defines run inside the superclass constructor, before this class's field
        // initializers, so maxMana is still 0 there; these calls set the real starting values.
        this.setMana(this.maxMana);
        this.setApparentMana(this.maxMana);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MANA, this.maxMana);
        this.f_19804_.m_135372_(DATA_APPARENT_MANA, this.maxMana);
        this.f_19804_.m_135372_(DATA_FATIGUE, 0);
        this.f_19804_.m_135372_(DATA_DEFENSE_MODE, 0);
        this.f_19804_.m_135372_(DATA_DEFENSE_DURABILITY, 0.0f);
    }

    public int getDefenseMode() { return this.f_19804_.m_135370_(DATA_DEFENSE_MODE); }
    /**
     * Both values are written on every call; mode 0 with durability 0 is the unguarded state.
     */
    public void setDefenseMode(int mode, float durability) {
        this.f_19804_.m_135381_(DATA_DEFENSE_MODE, mode);
        this.f_19804_.m_135381_(DATA_DEFENSE_DURABILITY, durability);
    }
    public float getDefenseDurability() { return this.f_19804_.m_135370_(DATA_DEFENSE_DURABILITY); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        int mode = getDefenseMode();

        // Mode 0, or damage carrying the checked tag, goes straight to normal damage at the end.
        if (mode > 0 && !source.m_269533_(DamageTypeTags.f_268738_)) {

            if (mode == 3) {
                // A non-empty main-hand item that is a tiered item or a sword counts as a weapon.
                boolean hasWeapon = !this.m_21205_().m_41619_()
                        && (this.m_21205_().m_41720_() instanceof TieredItem
                        || this.m_21205_().m_41720_() instanceof SwordItem);

                // With a weapon the hit is cancelled entirely for 10 fatigue; bare-handed it costs
                // 5 fatigue and half the damage goes through, so 8 becomes 4.
                if (hasWeapon) {
                    this.addFatigue(10);
                    this.m_5496_(SoundEvents.f_12314_, 1.0f, 1.2f);
                    return false;
                } else {
                    this.addFatigue(5);
                    return super.m_6469_(source, amount * 0.5f);
                }
            }
            else {
                Vec3 sourcePos = source.m_7270_();
                // No source position or a failed facing check falls through to full damage below.
                if (sourcePos != null && canBlock(sourcePos, mode)) {

                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12346_, this.m_5720_(), 1.0F, 1.0F);


                    // The shield loses 1.5 durability per point of damage: a 10-damage hit costs
                    // 15, so 20 durability drops to 5 and the hit is cancelled.
                    float damageMultiplier = 1.5f;
                    float damageToShield = amount * damageMultiplier;

                    float currentDurability = getDefenseDurability();

                    if (currentDurability > damageToShield) {

                        setDefenseMode(mode, currentDurability - damageToShield);
                        return false;

                    } else {

                        // The guard breaks and only the damage the remaining durability could not
                        // cover passes on: with 12 durability a 10-damage hit needs 15, 12 covers
                        // 8, so 2 goes through. Durability exactly equal to the cost leaves 0
                        // overflow and the hit is cancelled.
                        setDefenseMode(0, 0);


                        this.m_5496_(SoundEvents.f_11983_, 1.0f, 1.0f);

                        float overflowDamage = amount - (currentDurability / damageMultiplier);

                        if (overflowDamage > 0) {
                            return super.m_6469_(source, overflowDamage);
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Mode 2 blocks from any direction; other modes need the source in front, where the dot
     * product of the look vector and the unit vector from the eyes to the source exceeds 0.4,
     * about 66 degrees to each side.
     */
    public boolean canBlock(Vec3 targetPos, int mode) {
        if (mode == 2) return true;
        Vec3 lookVec = this.m_20154_();
        Vec3 toTarget = targetPos.m_82546_(this.m_146892_()).m_82541_();
        return lookVec.m_82526_(toTarget) > 0.4;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Regeneration and fatigue logic runs only on the server; clients see the results through
        // the synced data.
        if (!this.m_9236_().f_46443_) {
            if (this.getMana() < this.maxMana) {
                manaRegenTick++;

                // 3 mana every 4 ticks is about 15 per second at 20 ticks per second, so an empty
                // pool of 10000 refills in roughly 11 minutes.
                if (manaRegenTick >= 4) {
                    this.setMana(Math.min(this.maxMana, this.getMana() + 3));
                    manaRegenTick = 0;
                }
            }

            // Health regen needs the mob alive and below max health; the counter keeps its value
            // while these conditions are not met.
            if (this.m_21223_() < this.m_21233_() && this.m_21223_() > 0) {
                healthRegenTick++;
                if (healthRegenTick >= healthRegenInterval) {
                    this.m_5634_(healthRegenAmount);
                    healthRegenTick = 0;
                }
            }

            int currentFatigue = this.getFatigue();
            // Each effect lasts 40 ticks and is reapplied every tick, so it holds while fatigue
            // stays at the threshold and ends 40 ticks after it drops; at 100 both effects apply.
            if (currentFatigue >= 80) {
                this.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
            }
            if (currentFatigue >= 100) {
                this.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, false, false));
            }
            // Without a target, fatigue drops by 1 on each tick count divisible by 20, so from 100
            // it falls below 80 after 21 steps, about 420 ticks.
            if (this.m_5448_() == null && currentFatigue > 0) {
                if(this.f_19797_ % 20 == 0) {
                    this.setFatigue(currentFatigue - 1);
                }
            }
        }
    }

    public int getMana() { return this.f_19804_.m_135370_(DATA_MANA); }
    public void setMana(int mana) { this.f_19804_.m_135381_(DATA_MANA, Math.max(0, Math.min(this.maxMana, mana))); }
    /**
     * All-or-nothing: with less mana than asked, nothing is taken and false is returned.
     */
    public boolean consumeMana(int amount) {
        if (this.getMana() >= amount) {
            this.setMana(this.getMana() - amount);
            return true;
        }
        return false;
    }
    /**
     * Displayed mana is separate from real mana; regen and spending change only real mana, and the
     * two match again only when set, as revealTrueMana does.
     */
    public int getApparentMana() { return this.f_19804_.m_135370_(DATA_APPARENT_MANA); }
    public void setApparentMana(int amount) { this.f_19804_.m_135381_(DATA_APPARENT_MANA, Math.min(this.maxMana, Math.max(0, amount))); }
    public void revealTrueMana() { this.setApparentMana(this.getMana()); }

    public int getFatigue() { return this.f_19804_.m_135370_(DATA_FATIGUE); }
    public void setFatigue(int fatigue) { this.f_19804_.m_135381_(DATA_FATIGUE, Math.max(0, Math.min(this.maxFatigue, fatigue))); }
    public void addFatigue(int amount) { this.setFatigue(this.getFatigue() + amount); }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only these three values are written; the guard mode and durability start from their
        // defined defaults after loading.
        tag.m_128405_("CurrentMana", this.getMana());
        tag.m_128405_("ApparentMana", this.getApparentMana());
        tag.m_128405_("CurrentFatigue", this.getFatigue());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys keep the constructor values, and loaded values pass through the clamping
        // setters.
        if (tag.m_128441_("CurrentMana")) this.setMana(tag.m_128451_("CurrentMana"));
        if (tag.m_128441_("ApparentMana")) this.setApparentMana(tag.m_128451_("ApparentMana"));
        if (tag.m_128441_("CurrentFatigue")) this.setFatigue(tag.m_128451_("CurrentFatigue"));
    }
}
