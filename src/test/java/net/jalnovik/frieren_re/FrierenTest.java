/*
 * Drives the mod's mobs through whole-game scenarios on a host booted once for the class. Each
 * Frieren test wipes all non-player entities and active magic circles, spawns her from her egg and
 * sets her mana. It then places still villagers as foes, advances game ticks and checks her shield
 * mode, position, mana, magic circles and beams. Two small subclasses expose the goal selectors of
 * shared mob bases, so the generic combat, interaction and kiting goals can be run on mobs that no
 * mod mob is. The order spawn or clear, then setup, then tick matters, because circles are counted
 * from a static list that outlives entities.
 */
package net.jalnovik.frieren_re;

import static net.minecraftforge.fml.StandInHost.level;
import static net.minecraftforge.fml.StandInHost.player;
import static net.minecraftforge.fml.StandInHost.tick;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.jalnovik.frieren_re.entity.CustomAnimeMob;
import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleInstance;
import net.jalnovik.frieren_re.custom.magic_circle.MagicCircleManager;
import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.jalnovik.frieren_re.entity.ai.HumanFactionMob;
import net.jalnovik.frieren_re.entity.behavior.AbstractTacticalMob;
import net.jalnovik.frieren_re.entity.behavior.CombatMode;
import net.jalnovik.frieren_re.entity.behavior.SpecificInteractionGoal;
import net.jalnovik.frieren_re.entity.behavior.TargetingType;
import net.jalnovik.frieren_re.entity.goal.AbstractCloseCombatGoal;
import net.jalnovik.frieren_re.entity.goal.AbstractRangedPhysicalGoal;
import net.jalnovik.frieren_re.entity.projectile.BeamProjectileEntity;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.RawAnimation;

class FrierenTest {
    /**
     * A cube reaching 10,000 blocks each way from the origin, used as the search box so that every
     * entity the tests create is found.
     */
    static final AABB ALL = new AABB(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4);

    // Mobs of the mod's bases that no mod mob is: the goals under test are given to them.
    static class Apprentice extends HumanFactionMob {
        Apprentice(EntityType<Apprentice> type, Level level) { super(type, level); }
        /**
         * Hands the tests the inherited goal selector, so a goal can be added at a chosen priority
         * from outside the mob.
         */
        GoalSelector goals() { return f_21345_; }
    }

    static class Tactician extends AbstractTacticalMob {
        Tactician(EntityType<Tactician> type, Level level) { super(type, level); }
        protected void registerSkills() {}
        public TargetingType getDefaultTargetingType() { return TargetingType.MONSTER_HOSTILE; }
        GoalSelector goals() { return f_21345_; }
        /**
         * Sets the protected combat mode directly, so the kiting test has it before the first
         * tick.
         */
        void kite() { combatMode = CombatMode.RANGED_KITE; }
    }

    /**
     * The types are built from a builder with an id and are not registered; the tests make
     * entities from them and add them to the level themselves.
     */
    static final EntityType<Apprentice> APPRENTICE = EntityType.Builder.<Apprentice>m_20704_(Apprentice::new, MobCategory.MISC).m_20712_("apprentice");
    static final EntityType<Tactician> TACTICIAN = EntityType.Builder.<Tactician>m_20704_(Tactician::new, MobCategory.MISC).m_20712_("tactician");

    @BeforeAll
    static void boot() {
        // Boots the shared host once for the class; the loop below then gives each of the two
        // test-only types a renderer before any test adds such a mob.
        Host.boot();
        for (EntityType<? extends Mob> type : List.of(APPRENTICE, TACTICIAN)) // drawn as nothing, as the game's NoopRenderer
            EntityRenderers.m_174036_(type, context -> new EntityRenderer<Mob>(context) { public ResourceLocation m_5478_(Mob m) { return null; } });
    }

    // Clears the world of earlier mobs, then spawns Frieren from her egg on the floor block (x, 0, z).
    static FrierenEntity spawn(int x, int z, int mana) {
        // Clearing first is what lets get(0) below pick out the new Frieren, since no earlier one
        // survives.
        clear();
        BlockPos floor = new BlockPos(x, 0, z);
        ItemStack egg = new ItemStack(ModItems.FRIEREN_SPAWN_EGG.get());
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        // The egg is used on the top face of the floor block, so she appears on the block above:
        // floor (4, 0, 4) gives (4.5, 1, 4.5) in the first test.
        egg.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false)));
        FrierenEntity f = level.m_45976_(FrierenEntity.class, ALL).get(0);
        // A negative value keeps the mana she spawned with, which the first test expects to be
        // 1,000,000.
        if (mana >= 0) f.setMana(mana);
        return f;
    }

    static void clear() {
        // The player is spared because every test shares the host's player object.
        for (Entity e : level.m_6443_(Entity.class, ALL, e -> !(e instanceof Player))) e.m_146870_();
        // The circle list is static and does not empty when entities go, so without this line
        // circles(...) would count circles from earlier tests.
        MagicCircleManager.ACTIVE.clear();
    }

    // A new mob of the type at (x, 1, z), in the world, held at that height (off the floor too).
    static <T extends Mob> T joined(EntityType<T> type, double x, double z) {
        T m = type.m_20615_(level);
        m.moveTo(x, 1, z);
        m.m_20242_(true);
        level.m_7967_(m);
        return m;
    }

    // A still villager at (x, y, z) made Frieren's target (when given).
    static Villager foe(FrierenEntity f, double x, double y, double z) {
        Villager v = EntityType.VILLAGER.m_20615_(level);
        v.moveTo(x, y, z);
        v.m_20242_(true);
        level.m_7967_(v);
        if (f != null) f.m_6710_(v);
        return v;
    }

    // Takes her walking speed away, so that only her magic acts.
    static void rooted(FrierenEntity f) {
        // MULTIPLY_TOTAL scales by 1 + amount, so -1.0 multiplies her final movement speed by 0;
        // each call adds one more modifier under a fresh random id.
        f.m_21051_(Attributes.f_22279_).m_22125_(new AttributeModifier(UUID.randomUUID(), "rooted", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    static long circles(float scale) {
        // Circles are told apart by scale: 5.0 in the Zoltraak tests, 3.0 for the nearer beam and
        // 4.0 for the aerial volley; exact float equality holds because the same literals are
        // compared.
        return MagicCircleManager.ACTIVE.stream().filter(c -> c.scale == scale).count();
    }

    static boolean beamOf(FrierenEntity f) {
        // A beam counts only if its owner is this very Frieren object.
        return level.m_45976_(BeamProjectileEntity.class, ALL).stream().anyMatch(b -> b.getOwner() == f);
    }

    @Test
    void spawnsFromHerEggArmedAndFullOfMana() {
        FrierenEntity f = spawn(4, 4, -1);
        assertEquals(new Vec3(4.5, 1, 4.5), f.m_20182_());
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(40.0F, f.m_21223_());
        assertEquals(10.0, f.m_21133_(Attributes.f_22284_));
        assertEquals(70.0, f.m_21133_(Attributes.f_22277_));
        assertInstanceOf(WandItem.class, f.m_21205_().m_41720_());
        assertEquals(1000000, f.getMana());
        // Her apparent mana is a tenth of her real 1,000,000, while a plain HumanFactionMob base
        // reports 10,000 for both.
        assertEquals(100000, f.getApparentMana());
        Apprentice a = APPRENTICE.m_20615_(level);
        assertEquals(10000, a.getMana());
        assertEquals(10000, a.getApparentMana());
    }

    @Test
    void raisesHerShieldAgainstAProjectileAndASwing() {
        FrierenEntity f = spawn(0, 0, 45);
        rooted(f);
        Villager v = foe(f, 0.5, 1, 8.5);
        // The fireball starts 5 blocks in front of her at z 5.5 and moves -0.5 along z each tick,
        // so it reaches her inside the ten ticks checked below.
        SmallFireball ball = new SmallFireball(level, 0.5, 2, 5.5, 0, 0, -1);
        ball.m_20256_(new Vec3(0, 0, -0.5));
        ball.m_5602_(v);
        level.m_7967_(ball);
        // One tick is enough for the shield goal to raise mode 1 and draw on the 45 mana she was
        // given.
        tick(1);
        assertEquals(1, f.getDefenseMode());
        assertTrue(f.getMana() < 45);
        tick(10);
        assertTrue(ball.m_213877_());
        // The fireball is gone and wore the shield below its 40 durability while her health stayed
        // full.
        assertTrue(f.getDefenseDurability() < 40.0F);
        assertEquals(40.0F, f.m_21223_());
        // Forty more ticks with no threat lower the shield again.
        tick(40);
        assertEquals(0, f.getDefenseMode());
        f.setMana(45);
        // With mana back at 45 and the villager two blocks before her, its swing must raise mode 1
        // again within a tick.
        v.moveTo(f.m_20185_(), 1, f.m_20189_() + 2);
        v.f_20911_ = true;
        tick(1);
        assertEquals(1, f.getDefenseMode());
    }

    @Test
    void shieldGoalPicksItsModeByHealthAndMana() {
        FrierenEntity f = spawn(0, 0, 200);
        f.m_21153_(10.0F);
        Villager v = foe(f, 0.5, 1, 2.5);
        v.f_20911_ = true;
        tick(1);
        // At 10 health and 200 mana the goal picks mode 2 with durability 80. At full health with
        // 30 mana it raises nothing, below the 45 that sufficed for mode 1 above.
        assertEquals(2, f.getDefenseMode());
        assertEquals(80.0F, f.getDefenseDurability());
        f = spawn(0, 0, 30);
        v = foe(f, 0.5, 1, 2.5);
        v.f_20911_ = true;
        tick(1);
        assertEquals(0, f.getDefenseMode());
    }

    @Test
    void stepsBackFromANearTarget() {
        FrierenEntity f = spawn(0, 0, 0);
        foe(f, 0.5, 1, 2.5);
        tick(1);
        // A foe two blocks away sends her back past z -2 and up off the floor within one tick,
        // even with no mana.
        assertTrue(f.m_20189_() < -2.0);
        assertTrue(f.m_20186_() > 1.0);
    }

    @Test
    void keepsHerDistance() {
        FrierenEntity f = spawn(0, 0, 0);
        Villager v = foe(f, 0.5, 1, 8.5);
        tick(30);
        // Starting 8 blocks apart, she is expected to be more than 12 blocks away after 30 ticks.
        assertTrue(f.m_20270_(v) > 12.0F);
    }

    @Test
    void castsZoltraakWithItsMagicCircle() {
        FrierenEntity f = spawn(0, -15, 250);
        rooted(f);
        // She stands at z -14.5 and the foe at 25.5, 40 blocks apart, where a scale-5 circle of id
        // 1 is expected.
        foe(f, 0.5, 1, 25.5);
        tick(1);
        assertEquals(1, circles(5.0F));
        MagicCircleInstance c = MagicCircleManager.ACTIVE.get(0);
        assertEquals(1, c.magicCircleId);
        assertFalse(beamOf(f));
        // The circle comes first and the beam 16 ticks later; at least 150 of her 250 mana is
        // spent.
        tick(16);
        assertTrue(beamOf(f));
        assertTrue(f.getMana() < 100);
    }

    @Test
    void zoltraakFiresAgainAfterItsCooldown() {
        FrierenEntity f = spawn(0, -15, 250);
        rooted(f);
        foe(f, 0.5, 1, 25.5);
        Set<MagicCircleInstance> seen = new HashSet<>();
        // Gathers each distinct scale-5 circle seen over 260 ticks; two of them mean the cooldown
        // ended and she cast again inside that window.
        for (int i = 0; i < 260; i++) {
            tick(1);
            MagicCircleManager.ACTIVE.stream().filter(c -> c.scale == 5.0F).forEach(seen::add);
        }
        assertEquals(2, seen.size());
    }

    @Test
    void castsMomWithItsMagicCircle() {
        FrierenEntity f = spawn(0, -10, 100);
        rooted(f);
        foe(f, 0.5, 1, 10.5);
        // At 20 blocks with 100 mana no scale-3 circle shows by tick 9, one of id 0 does by tick
        // 12 with its beam out, and more than 20 mana is gone.
        tick(9);
        assertEquals(0, circles(3.0F));
        tick(3);
        assertEquals(1, circles(3.0F));
        assertEquals(0, MagicCircleManager.ACTIVE.get(0).magicCircleId);
        assertTrue(beamOf(f));
        assertTrue(f.getMana() < 80);
    }

    @Test
    void risesAndFiresAnAerialVolleyAtAWeakTarget() {
        FrierenEntity f = spawn(0, -10, 300);
        rooted(f);
        Villager v = foe(f, 0.5, 1, 10.5);
        // A foe left at 5 health, 20 blocks off, makes her spend over 290 of her 300 mana in one
        // tick. Within 36 ticks she must float above y 10 and fire under a scale-4 circle.
        v.m_21153_(5.0F);
        tick(1);
        assertTrue(f.getMana() < 10);
        tick(35);
        assertTrue(f.isNoGravity());
        assertTrue(f.m_20186_() > 10.0);
        assertEquals(1, circles(4.0F));
        assertTrue(beamOf(f));
    }

    @Test
    void landsSoftlyFromAHeight() {
        FrierenEntity f = spawn(0, 0, 0);
        // Dropped from 11 blocks above her floor height, after 100 ticks she is on the ground at y
        // 1 with all 40 health.
        f.moveTo(0.5, 12, 0.5);
        tick(100);
        assertTrue(f.m_20096_());
        assertEquals(1.0, f.m_20186_());
        assertEquals(40.0F, f.m_21223_());
    }

    @Test
    void fightsBackWhenHurt() {
        FrierenEntity f = spawn(0, 0, 0);
        // The villager is not made her target; only its blow, dealt one tick in, should make it
        // so.
        Villager v = foe(null, 0.5, 1, 6.5);
        tick(1);
        f.m_6469_(level.damageSources().mobAttack(v), 2.0F);
        tick(1);
        assertSame(v, f.m_5448_());
    }

    @Test
    void herRaisedShieldTakesTheBlow() {
        FrierenEntity f = spawn(0, 0, 0);
        Villager v = foe(null, 0.5, 1, 3.5);
        f.m_21563_().m_24960_(v, 30, 30);
        f.setDefenseMode(1, 40.0F);
        // In mode 1 with durability 40, the 10-point blow is refused (false), her health stays 40
        // and durability falls by 15 to 25.
        assertFalse(f.m_6469_(level.damageSources().mobAttack(v), 10.0F));
        assertEquals(25.0F, f.getDefenseDurability());
        assertEquals(40.0F, f.m_21223_());
    }

    @Test
    void shieldBreaksIsDodgedFromBehindAndPhysicalGuardHalves() {
        FrierenEntity f = spawn(0, 0, 0);
        Villager front = foe(null, 0.5, 1, 3.5), back = foe(null, 0.5, 1, -3.5);
        f.m_21563_().m_24960_(front, 30, 30);
        f.setDefenseMode(1, 15.0F);
        // A 20-point blow against 15 durability breaks the shield to mode 0, and 10 points reach
        // her health, 40 to 30.
        f.m_6469_(level.damageSources().mobAttack(front), 20.0F);
        assertEquals(0, f.getDefenseMode());
        assertEquals(30.0F, f.m_21223_(), 1e-3);
        f.f_19802_ = 0;
        f.setDefenseMode(1, 40.0F);
        // From behind, mode 1 gives no cover: all 5 points land, 30 to 25.
        f.m_6469_(level.damageSources().mobAttack(back), 5.0F);
        assertEquals(25.0F, f.m_21223_(), 1e-3);
        f.f_19802_ = 0;
        f.setDefenseMode(2, 40.0F);
        // Mode 2 refuses even the blow from behind.
        assertFalse(f.m_6469_(level.damageSources().mobAttack(back), 5.0F));
        f.setDefenseMode(3, 0.0F);
        // Mode 3 halves the 10-point blow to 5, taking her from 25 to 20, and adds 5 fatigue.
        f.m_6469_(level.damageSources().mobAttack(front), 10.0F);
        assertEquals(20.0F, f.m_21223_(), 1e-3);
        assertEquals(5, f.getFatigue());
    }

    @Test
    void physicalGoalsStrikeAgainAfterTheirCooldownAndShootAtRange() {
        clear();
        int[] blows = new int[3];
        // One apprentice's target is 2 blocks away and the other's 8; the counters record which
        // hook each goal calls.
        Apprentice a = joined(APPRENTICE, 0.5, -20.5), b = joined(APPRENTICE, 8.5, -20.5);
        a.m_6710_(foe(null, 0.5, 1, -18.5));
        b.m_6710_(foe(null, 8.5, 1, -12.5));
        a.goals().m_25352_(3, new AbstractCloseCombatGoal(a, 3.0F, 1, 5) {
            protected void performMeleeAttack(LivingEntity t) { blows[0]++; }
        });
        // 8 blocks lies between the 4.0 and 16.0 given here. Over 30 ticks only the projectile
        // hook should run, three times or more, which needs its cooldown to run out repeatedly.
        b.goals().m_25352_(3, new AbstractRangedPhysicalGoal(b, 4.0F, 16.0F, 2.0F, 1, 5) {
            protected void performMeleeAttack(LivingEntity t) { blows[1]++; }
            protected void firePhysicalProjectile(LivingEntity t) { blows[2]++; }
        });
        tick(30);
        assertTrue(blows[0] >= 3);
        assertEquals(0, blows[1]);
        assertTrue(blows[2] >= 3);
    }

    @Test
    void interactionGoalWalksToTheEntityItNowChose() {
        clear();
        Tactician t = joined(TACTICIAN, 0.5, -29.5);
        List<Villager> met = new ArrayList<>();
        t.goals().m_25352_(3, new SpecificInteractionGoal<>(t, Villager.class, 16.0F, met::add));
        // The first villager, 4 blocks off, is seen on the first tick and then removed. The goal
        // must switch to the other, 6 blocks off and inside the 16 range, and meet only it.
        Villager first = foe(null, 0.5, 1, -25.5), other = foe(null, 6.5, 1, -29.5);
        tick(1);
        first.m_146870_();
        tick(40);
        assertEquals(List.of(other), met);
    }

    @Test
    void rangedTacticianWalksToAFarTargetRatherThanStrafe() {
        clear();
        Tactician t = joined(TACTICIAN, 0.5, -29.5);
        t.kite();
        // The foe is 20 blocks off; in RANGED_KITE mode the tactician is expected to be walking
        // toward it after one tick.
        t.m_6710_(foe(null, 0.5, 1, -9.5));
        tick(1);
        assertFalse(t.m_21573_().m_26571_());
    }

    @Test
    void actionTimelinePlaysItsTriggeredAnimation() {
        CustomAnimeMob m = EntityType.Builder.<CustomAnimeMob>m_20704_(CustomAnimeMob::new, MobCategory.MISC).m_20712_("anime").m_20615_(level);
        // Starting the timeline must at once set the named animation on the "action_controller" of
        // the manager keyed by the mob's own id, with no tick in between.
        m.startActionTimeline(20, 10, "animation.attack.slash", 15, "slash");
        assertEquals(RawAnimation.begin().thenPlay("animation.attack.slash"),
                m.getAnimatableInstanceCache().getManagerForId(m.m_19879_()).getAnimationControllers().get("action_controller").getCurrentRawAnimation());
    }

    @Test
    void manaAndHealthComeBack() {
        FrierenEntity f = spawn(0, 0, 0);
        f.m_21153_(30.0F);
        tick(100);
        // Over 100 ticks mana rises from 0 to 75 and health from 30 to 31.
        assertEquals(75, f.getMana());
        assertEquals(31.0F, f.m_21223_());
    }
}
