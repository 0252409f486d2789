/*
 * Holds a fixed table of spell variants, each keyed by a magic id, a sub id and an extend id. Each
 * variant carries an activation cost, a per-call tick cost, an overheat value, an interval, a wand
 * level, a multiplable value and a display component. The three getManaDB overloads look a variant
 * up by key and fall back step by step to a less specific key, ending at NULL when the bare magic
 * id has no (id,0,0) entry. TickManaConsume reads tick costs and wand levels from this table, so
 * changing a number here changes per-tick drain and wand gating.
 */
package net.jalnovik.frieren_re.custom.mana;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum ManaDB {
    /**
     * NULL is what the lookups return for an unknown magic id, so all its costs and levels are
     * zero.
     */
    NULL(0,0,0,0,0,0,0,0,0,Component.m_237115_("name.magic.sub.null")),
    /**
     * Arguments in order: magicId, subId, extendId, multiplable, activateCost, tickCost, overheat,
     * interval, wandLevel, component; all variants of one magic share the first number.
     */
    MODERN_OFFENCE_MAGIC(1,0,0,5,100,0,65,5,10,Component.m_237115_("name.magic.sub.modern_offence_magic")),
    MODERN_OFFENCE_MAGIC_SPEED(1,0,1,0,120,0,75,2,12,Component.m_237115_("name.magic.sub.modern_offence_magic")),
    MODERN_OFFENCE_MAGIC_BIG(1,1,0,0,200,0,140,3,14,Component.m_237115_("name.magic.sub.modern_offence_magic_big")),
    MODERN_OFFENCE_MAGIC_BIG_SPEED(1,1,1,0,220,0,150,2,16,Component.m_237115_("name.magic.sub.modern_offence_magic_big")),
    DEFENCE_MAGIC(2,0,0,0,50,7,20,1,60,Component.m_237115_("name.magic.sub.defence_magic")),
    FULL_DEFENCE_MAGIC(2,1,0,0,200,16,50,1,80,Component.m_237115_("name.magic.sub.full_defence_magic")),
    FLYING_MAGIC(3,0,0,0,20,7,0,1,100,Component.m_237115_("name.magic.sub.flying_magic")),
    /**
     * FLYING_MAGIC and FLYING_MAGIC_AUTO share the key (3,0,0), and lookups scan in declaration
     * order, so getManaDB(3) yields FLYING_MAGIC and FLYING_MAGIC_AUTO is reached only by direct
     * reference, as TickManaConsume does.
     */
    FLYING_MAGIC_AUTO(3,0,0,0,20,14,0,1,120,Component.m_237115_("name.magic.sub.flying_magic")),
    ZOLTLAAK(4,0,0,5,130,0,100,5,12,Component.m_237115_("name.magic.sub.zoltlaak")),
    /**
     * Speed variants reuse the translation key of their base entry, so both show the same name.
     */
    ZOLTLAAK_SPEED(4, 0, 1, 0,140 , 0, 120,2,14,Component.m_237115_("name.magic.sub.zoltlaak")),
    ZOLTLAAK_BIG(4,1,0,0,280,0,180,3,16,Component.m_237115_("name.magic.sub.zoltlaak_big")),
    ZOLTLAAK_BIG_SPEED(4,1,1,0,300,0,200,2,18,Component.m_237115_("name.magic.sub.zoltlaak_big")),
    FIRE_MAGIC_FIRE(5,0,0,0,30,0,20,10,3,Component.m_237115_("name.magic.sub.fire")),
    FIRE_MAGIC_FLAME(5,1,0,0,75,0,30,10,5,Component.m_237115_("name.magic.sub.flame")),
    PTFF(6,0,0,0,20,3,50,1,7,Component.m_237115_("name.magic.sub.ptff")),
    LIGHTING(7,0,0,0,50,0,25,1,7,Component.m_237115_("name.magic.sub.lighting")),
    ESCAPE_BOG(8,0,0,0,35,0,10,1,4,Component.m_237115_("name.magic.sub.escape_bog")),
    FIREWORKS(9,0,0,0,30,0,0,10,5,Component.m_237115_("name.magic.sub.fireworks")),
    SORGANEIL(10, 0,0,0,40,4,0,1,10,Component.m_237115_("name.magic.sub.sorganeil")),
    JILWER(11, 0,0,0,45,5,80,1,10,Component.m_237115_("name.magic.sub.jilwer")),
    DORAGATE(12,0,0,0,60,0,40,1,15,Component.m_237115_("name.magic.sub.doragate")),
    CATASTRAVIA(13,0,0,0,200,0,140,1,22,Component.m_237115_("name.magic.sub.catastravia")),
    REELSEIDEN(14,0,0,0,90,0,70,1,20,Component.m_237115_("name.magic.sub.reelseiden")),
    WALDGOSE(15,0,0,0,400,0,100,1,30,Component.m_237115_("name.magic.sub.waldgose")),
    DAOSDORG(16,0,0,0,400,0,120,1,30,Component.m_237115_("name.magic.sub.daosdorg")),
    REAMSTROHA(17,0,0,0,80,0,0,1,15,Component.m_237115_("name.magic.sub.reamstroha")),
    NEPHTEAR_ICED(18,0,0,0,350,8,100,1,20,Component.m_237115_("name.magic.sub.nephtear_iced")),
    NEPHTEAR_ARROW(18,1,0,0,200,0,50,1,25,Component.m_237115_("name.magic.sub.nephtear_arrow")),
    /**
     * The range and height entries differ only in extendId and cost nothing to activate.
     */
    BARGLAND_RANGE(19,0,0,0,0,0,0,0,1,Component.m_237115_("name.magic.sub.bargland_range")),
    BARGLAND_HEIGHT(19,0,1,0,0,0,0,0,1,Component.m_237115_("name.magic.sub.bargland_height")),
    BARGLAND_LANDLIFT(19,1,0,0,4,0,0,20,10,Component.m_237115_("name.magic.sub.bargland_landlift")),
    BARGLAND_WALL(19,2,0,0,100,0,0,2,15,Component.m_237115_("name.magic.sub.bargland_wall")),
    BARGLAND_SPINA(19,3,0,0,55,0,0,1,15,Component.m_237115_("name.magic.sub.bargland_spina")),
    JUBELADE_STEELIZATION(20,0,0,0,40,0,0,1,1,Component.m_237115_("name.magic.sub.jubelade_steelization")),
    JUBELADE_ATTACK(20,1,0,0,40,0,0,1,1,Component.m_237115_("name.magic.sub.jubelade_attack")),
    JUBELADE_ALL_ATTACK(20,2,0,0,200,0,0,1,1,Component.m_237115_("name.magic.sub.jubelade_attack")),
    BLACK_HOLE(21,0,0,0,2000,0,0,1,1,Component.m_237115_("name.magic.sub.black_hole")),
    VOLLZANBEL(22,0,0,0,700,30,0,1,1,Component.m_237115_("name.magic.sub.vollzanbel")),
    GRAVITY(23,0,0,0,1800,20,0,1,1,Component.m_237115_("name.magic.sub.gravity")),
    JUDRADJIM_CHARGE(24,0,0,0,200,11,0,1,1,Component.m_237115_("name.magic.sub.judradjim_charge")),
    JUDRADJIM_RELEASE(24,1,0,0,800,0,150,1,1,Component.m_237115_("name.magic.sub.judradjim_release")),
    JUDRADJIM_BEAM(24,2,0,0,200,18,0,1,1,Component.m_237115_("name.magic.sub.judradjim_beam")),
    DIGARDNACHT_MAKEWINGS(25,0,0,0,1000,2,0,1,1,Component.m_237115_("name.magic.sub.digardnacht_makewing")),
    DIGARDNACHT_RECOVERWINGS(25,1,0,0,800,0,0,1,1,Component.m_237115_("name.magic.sub.digardnacht_recover")),
    DIGARDNACHT_VANEARROW(25,2,0,0,20,0,0,1,1,Component.m_237115_("name.magic.sub.digardnacht_vanearrow")),
    ERILFRACHTE(26,0,0,0,100,0,0,1,1,Component.m_237115_("name.magic.sub.erilfrachte")),
    FUERWEHRER(27,0,0,0,4000,0,0,1,1,Component.m_237115_("name.magic.sub.fuerwehrer")),
    EXCHANGE_APPLE(28,0,0,0,100,0,0,1,1,Component.m_237115_("name.magic.sub.exchange_apple")),
    BETTER_POTATO(29,0,0,0,100,0,0,1,1,Component.m_237115_("name.magic.sub.better_potato")),
    BIRDS_CATCH(30,0,0,0,50,2,10,1,1,Component.m_237115_("name.magic.sub.birds_catch")),
    SEARCH_ORE(31,0,0,0,100,0,0,1,1,Component.m_237115_("name.magic.sub.search_ore")),

    ;
    /**
     * Stores the ten values as given, with no range checks.
     */
    ManaDB(int magic,int sub,int extend,int multiplable,int actCost,int tickCost,int overheat,int interval,int wandLevel,MutableComponent comp){
        this.magicId=magic;
        this.subId=sub;
        this.extendId=extend;
        this.multiplable=multiplable;
        this.activateCost=actCost;
        this.tickCost=tickCost;
        this.overheat=overheat;
        this.interval=interval;
        this.wandLevel=wandLevel;
        this.component=comp;
    }
    /**
     * Matches only entries whose sub and extend ids are both 0, so getManaDB(4) returns ZOLTLAAK
     * rather than a sub variant, and an id with no such entry, such as 99, returns NULL.
     */
    public static ManaDB getManaDB(int magic){
        for(ManaDB db: values()){
            if(db.magicId==magic&&db.subId==0&&db.extendId==0)return db;
        }
        return ManaDB.NULL;
    }
    /**
     * Falls back to the base entry when (magic,sub,0) is missing: getManaDB(19,5) finds no entry
     * and returns BARGLAND_RANGE.
     */
    public static ManaDB getManaDB(int magic,int sub){
        for(ManaDB db: values()){
            if(db.magicId==magic&&db.subId==sub&&db.extendId==0)return db;
        }
        return ManaDB.getManaDB(magic);
    }
    /**
     * Tries the exact triple, then drops extend, then sub: getManaDB(4,1,1) gives
     * ZOLTLAAK_BIG_SPEED, while getManaDB(4,2,1) misses (4,2,1) and (4,2,0) and ends at ZOLTLAAK.
     */
    public static ManaDB getManaDB(int magic,int sub,int extend){
        for(ManaDB db: values()){
            if(db.magicId==magic&&db.subId==sub&&db.extendId==extend)return db;
        }
        return ManaDB.getManaDB(magic,sub);
    }
    private int magicId;
    private int subId;
    private int extendId;
    /**
     * Read through getMultiplable; it is 5 for the MODERN_OFFENCE_MAGIC and ZOLTLAAK base entries
     * and 0 for every other entry.
     */
    private int multiplable;
    private int activateCost;
    /**
     * Per-call cost that TickManaConsume.amountPerCount adds while the matching mode, flag or
     * counter is active.
     */
    private int tickCost;
    private int overheat;
    private int interval;
    /**
     * tickMagicCancel compares mageLv against this value minus 5, e.g. 60 - 5 = 55 for
     * DEFENCE_MAGIC.
     */
    private int wandLevel;
    private MutableComponent component;
    public int getMagicId(){
        return magicId;
    }
    /**
     * Returns activateCost even though the getter name differs from the field.
     */
    public int getCost() {
        return activateCost;
    }
    public int getTickCost(){
        return tickCost;
    }
    public int getOverheat(){
        return this.overheat;
    }
    public int getInterval(){
        return interval;
    }
    public MutableComponent getComponent(){
        return component;
    }
    public int getWandLevel(){
        return this.wandLevel;
    }
    public int getMultiplable() {return multiplable;}
}
