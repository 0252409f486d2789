/*
 * Holds one player's mod state as a Forge capability: job and level numbers, selections, timers,
 * mana and XP values, two stored item stacks, flags and fixed-size arrays. saveNBTData writes the
 * fields into a CompoundTag under fixed string keys, and loadNBTData reads them back under the
 * same keys. When loading, any stored array shorter than its default length is padded with zeros.
 * copyFrom moves the state from one instance to another. sync serializes the state through
 * saveNBTData and sends it in a SyncModVariableS2CPacket, which only happens after setPlayer has
 * been given a ServerPlayer.
 */
package net.jalnovik.frieren_re.custom.variables;

import java.util.UUID;

import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.SyncModVariableS2CPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

/**
 * Instances are reached from entities through ModVariableSystemProvider.VARIABLES, as
 * JobScreenSwitch does.
 */
@AutoRegisterCapability//キャパビリティ用
public class ModVariableSystem {

    private int i = 0;
    /**
     * Set only through setPlayer. Within this class it is read only by sync, and copyFrom,
     * saveNBTData and loadNBTData leave it untouched.
     */
    private Player player;//対象のプレイヤー
    /**
     * NUM_OF_MAGIC, FLOWER, TICK, COUNTER and KEY_TIME_COUNT size the matching arrays below. They
     * are also the minimum lengths that loadNBTData pads stored arrays up to.
     */
    private final int NUM_OF_MAGIC = 36;//魔法の総取得数のレンジ
    private final int FLOWER = 16;//フラワー外枠の総計
    private final int TICK = 8;//tick魔法の総計
    private final int COUNTER = 7;//雑多なカウンター変数の総計
    private final int KEY_TIME_COUNT = 3;//キーの入力のタイミングを測る用のカウンター
    /**
     * JobScreenSwitch maps this value to a screen: 1 mage, 3 priest, 2 or 4 warrior. The default 0
     * opens no screen.
     */
    public int jobId = 0;                  //各種ジョブ
    public int mageLv = 0;                 //魔法戦闘レベル
    public int combatLv = 0;               //物理戦闘レベル
    public int priestLv = 0;               //僧侶レベル
    public int selectedGrimoireID = 0;     //選択グリモアス
    public int selectMagicIndex = 0;       //選択メイン魔法
    public int selectTechIndex = 0;        //選択テクニック
    public int subMagicID = 0;             //選択サブ魔法
    public int selectedPriestMagicID = 0;  //選択僧侶魔法
    public int selectedCombatID = 0;       //選択攻撃
    public int playerTickSec = 0;          //プレイヤーtick/s
    public int playerTimer = 0;            //playerTickSec更新時に使用

    //各種UI表示させる番号の設定
    public int overlayId = 1;

    //魔法を探る魔法関係
    public int detectManaLv = 0; //魔法探知の範囲レベル
    public int tFromLastMagic = 0; //最後に魔法を使用してからのt

    /**
     * maxIndex (3), overlayId (1), manaMax (100) and OverHeatMaxScore (500) start non-zero, but
     * loadNBTData replaces them with the values read under their keys.
     */
    public int maxIndex = 3;
    public int flyingOutput = 0;
    public int restrainingLv = 0;
    public int CooldownTimer = 0;
    public int durationTimer = 0;
    public int intervalTimer = 0;

    /**
     * Starts at -1, the only negative default among the timers. loadNBTData overwrites it from the
     * chargeTimer key.
     */
    public int ChargeTimer = -1;
    public int defenceMode = 0; //0 通常防御 1 魔術防御 2 物理防御
    public int judradjimCharge = 0;
    public int vaneCount = 0;
    public int versionID = 0;
    /**
     * The sizes 12, 5 and 3 here are repeated as literals in loadNBTData's padding checks, so a
     * size change must be made in both places.
     */
    public int[] magicIDList = new int[12];
    public int[] magicAssistLevel = new int[5];//元の大きさ:5 第0要素：慣性 1:マナ制御・性能 2:出力 3：展開速度 4：制御力
    public int[] grimoireResearch = new int[3];
    public int[] keyTimeCount = new int[KEY_TIME_COUNT];//キーの入力のタイミングを測る用のカウンター



    //小数点の必要なもの
    public double mana = 0;//現在のMana
    public double manaTmp = 0;//前tickにおける現在のManaをぶっ込む
    public double manaMax = 100;//マナの最大量
    public double appearMana = 0;//演出用に描画している現在のManaの量
    public double fatigue = 0;//疲れぐあい
    public double manaConsumePerSec = 0;//1s 辺りの消費マナ

    //XP
    public double magicXP = 0;
    public double combatXP = 0;
    public double priestXP = 0;
    public double wave = 0;
    public double OverHeatMaxScore = 500;
    public double OverHeatScore = 0;
    public double defenceDurability = 0;

    //アイテム保存用
    public String storedWandName = "";
    /**
     * Both stacks start as ItemStack.f_41583_. saveNBTData writes each one as a nested tag, and
     * loadNBTData rebuilds them from those tags.
     */
    public ItemStack storeWand = ItemStack.f_41583_;
    public ItemStack storeScripture =ItemStack.f_41583_;

    public Boolean isFirst = false;
    public Boolean isStoreWand = false;//杖を保存しているか
    public Boolean isStoreScripture = false;
    public Boolean isTrueHero = false;
    public Boolean isSelector = false;//魔法選択画面の開閉
    public Boolean isSubSelect = false;//サブ魔法選択画面の開閉
    public Boolean isManaVisualize = false;//マナ可視化の開閉
    public Boolean isDoubleJump = false;
    public Boolean canDoubleJump = false;
    public Boolean keyActivate = false;
    public Boolean keyFlyUp = false;
    public Boolean keyFlyPowerUp = false;
    public Boolean keyFlyPowerDown = false;

    public byte[] isLearnedMagicIndex = new byte[NUM_OF_MAGIC];//魔法の習得状況
    public byte[] isFlowerGot = new byte[FLOWER];//グリモアス内のflower部分のセーブ用
    public byte[] isTickMagic = new byte[TICK];//tick魔法のデータ
    /**
     * rangeHeight has a literal length of 2, and loadNBTData pads it back to 2 when the stored
     * array is shorter.
     */
    public byte[] rangeHeight = new byte[2];

    //雑多なカウンター
    public byte[] counters = new byte[COUNTER];

    //UUIDで保存する
    public UUID shieldID = null;

    //変数をコピーするだけの関数
    public void copyFrom(ModVariableSystem source)
    {
        // Assigns the state field by field; player and i are not copied, so the target keeps its
        // own player for sync.
        this.jobId = source.jobId;
        this.mageLv = source.mageLv;
        this.combatLv = source.combatLv;
        this.priestLv = source.priestLv;
        this.selectedGrimoireID = source.selectedGrimoireID;
        this.selectMagicIndex = source.selectMagicIndex;
        this.selectTechIndex = source.selectTechIndex;
        this.subMagicID = source.subMagicID;
        this.selectedPriestMagicID = source.selectedPriestMagicID;
        this.selectedCombatID = source.selectedCombatID;
        this.playerTickSec = source.playerTickSec;
        this.playerTimer = source.playerTimer;
        this.overlayId = source.overlayId;
        this.detectManaLv = source.detectManaLv;
        this.tFromLastMagic = source.tFromLastMagic;
        this.maxIndex = source.maxIndex;
        this.flyingOutput = source.flyingOutput;
        this.restrainingLv = source.restrainingLv;

        this.CooldownTimer = source.CooldownTimer;
        this.durationTimer = source.durationTimer;
        this.intervalTimer = source.intervalTimer;
        this.ChargeTimer = source.ChargeTimer;
        this.defenceMode = source.defenceMode;
        this.judradjimCharge = source.judradjimCharge;

        this.versionID = source.versionID;

        this.vaneCount = source.vaneCount;

        // Arrays are assigned, not cloned. Afterwards this object and source share the same array
        // objects, here and for the byte arrays below, so a write through either one shows in
        // both.
        this.magicIDList = source.magicIDList;
        this.magicAssistLevel = source.magicAssistLevel;
        this.grimoireResearch = source.grimoireResearch;
        this.keyTimeCount = source.keyTimeCount;

        this.mana = source.mana;
        this.manaTmp = source.manaTmp;
        this.manaMax = source.manaMax;
        this.appearMana = source.appearMana;
        this.fatigue = source.fatigue;
        this.manaConsumePerSec = source.manaConsumePerSec;

        this.magicXP = source.magicXP;
        this.combatXP = source.combatXP;
        this.priestXP = source.priestXP;
        this.wave = source.wave;
        this.OverHeatMaxScore = source.OverHeatMaxScore;
        this.OverHeatScore = source.OverHeatScore;
        this.defenceDurability = source.defenceDurability;

        this.storedWandName = source.storedWandName;
        // The two ItemStack fields likewise end up as shared references to the source's stacks.
        this.storeWand = source.storeWand;
        this.storeScripture = source.storeScripture;

        this.isFirst = source.isFirst;
        this.isStoreWand = source.isStoreWand;
        this.isStoreScripture = source.isStoreScripture;
        this.isTrueHero = source.isTrueHero;
        this.isSelector = source.isSelector;
        this.isSubSelect = source.isSubSelect;
        this.isManaVisualize = source.isManaVisualize;
        this.isDoubleJump = source.isDoubleJump;
        this.canDoubleJump = source.canDoubleJump;
        this.keyFlyUp = source.keyFlyUp;
        this.keyFlyPowerUp = source.keyFlyPowerUp;
        this.keyFlyPowerDown = source.keyFlyPowerDown;
        this.keyActivate = source.keyActivate;
        this.shieldID = source.shieldID;

        this.isLearnedMagicIndex = source.isLearnedMagicIndex;
        this.isFlowerGot = source.isFlowerGot;
        this.isTickMagic = source.isTickMagic;
        this.rangeHeight = source.rangeHeight;
        this.counters = source.counters;

    }

    //データ保存用の関数
    public void saveNBTData(CompoundTag nbt){
        // Several keys differ from the field names: mageLv is stored under magicLv,
        // selectedGrimoireID under selectedMagicID, and restrainingLv under restrainingMana.
        // loadNBTData must use the identical string, and a renamed key no longer matches tags
        // written before the change.
        nbt.m_128405_("jobId",jobId);
        nbt.m_128405_("magicLv",mageLv);
        nbt.m_128405_("combatLv",combatLv);
        nbt.m_128405_("priestLv",priestLv);
        nbt.m_128405_("selectedMagicID",selectedGrimoireID);
        nbt.m_128405_("selectMagicIndex",selectMagicIndex);
        nbt.m_128405_("selectTechIndex",selectTechIndex);
        nbt.m_128405_("subMagicID",subMagicID);
        nbt.m_128405_("selectedPriestMagicID",selectedPriestMagicID);
        nbt.m_128405_("selectedCombatID",selectedCombatID);
        nbt.m_128405_("playerTickSec",playerTickSec);
        nbt.m_128405_("playerTimer",playerTimer);
        nbt.m_128405_("detectManaLv",detectManaLv);
        nbt.m_128405_("overlayId",overlayId);
        nbt.m_128405_("tFromLastMagic",tFromLastMagic);
        nbt.m_128405_("maxIndex",maxIndex);
        nbt.m_128405_("flyingOutput",flyingOutput);
        nbt.m_128405_("restrainingMana",restrainingLv);

        nbt.m_128405_("cooldownTime",CooldownTimer);
        nbt.m_128405_("durationTime",durationTimer);
        nbt.m_128405_("intervalTime",intervalTimer);
        nbt.m_128405_("chargeTimer",ChargeTimer);
        nbt.m_128405_("defenceMode",defenceMode);
        nbt.m_128405_("judradjimCharge",judradjimCharge);
        nbt.m_128405_("versionID",versionID);

        nbt.m_128405_("vaneCount",vaneCount);

        // Arrays are written at their current length; loadNBTData later pads any shorter stored
        // array back up to its default size.
        nbt.m_128385_("magicIDList",magicIDList);
        nbt.m_128385_("magicAssistLv",magicAssistLevel);
        nbt.m_128385_("grimoireResearch",grimoireResearch);
        nbt.m_128385_("keyTimeCount",keyTimeCount);

        nbt.m_128347_("mana",mana);
        nbt.m_128347_("manaTmp",manaTmp);
        nbt.m_128347_("manaMax",manaMax);
        nbt.m_128347_("appearMana",appearMana);
        nbt.m_128347_("fatigue",fatigue);
        nbt.m_128347_("manaCPS",manaConsumePerSec);

        nbt.m_128347_("magicXP",magicXP);
        nbt.m_128347_("combatXP",combatXP);
        nbt.m_128347_("priestXP",priestXP);
        nbt.m_128347_("wave",wave);
        nbt.m_128347_("overheatMax",OverHeatMaxScore);
        nbt.m_128347_("overheatScore",OverHeatScore);
        nbt.m_128347_("defenceDurability",defenceDurability);

        nbt.m_128359_("storedWandName",storedWandName);
        // Each stack is serialized into a fresh CompoundTag, which is nested under its own key.
        nbt.m_128365_("StoreWand",storeWand.m_41739_(new CompoundTag()));
        nbt.m_128365_("StoreScripture",storeScripture.m_41739_(new CompoundTag()));

        // Flag keys keep their own spelling, such as isSubselect and the lower-case keyflyup, and
        // loadNBTData repeats that spelling exactly.
        nbt.m_128379_("isFirst",isFirst);
        nbt.m_128379_("isStoreWand",isStoreWand);
        nbt.m_128379_("isStoreScripture",isStoreScripture);
        nbt.m_128379_("isTrueHero",isTrueHero);
        nbt.m_128379_("isSelector",isSelector);
        nbt.m_128379_("isSubselect",isSubSelect);
        nbt.m_128379_("isManaVisualize",isManaVisualize);
        nbt.m_128379_("canDoubleJump",canDoubleJump);
        nbt.m_128379_("isDoubleJump",isDoubleJump);
        nbt.m_128379_("keyflyup",keyFlyUp);
        nbt.m_128379_("keyflypowerup",keyFlyPowerUp);
        nbt.m_128379_("keyflypowerdown",keyFlyPowerDown);
        nbt.m_128379_("keyActivate",keyActivate);

        nbt.m_128382_("isLearnedMagicIndex",isLearnedMagicIndex);
        nbt.m_128382_("isFlowerGot",isFlowerGot);
        nbt.m_128382_("isTickMagic",isTickMagic);
        nbt.m_128382_("rangeHeight",rangeHeight);
        nbt.m_128382_("counters",counters);

        // shieldId is written only for a non-null shieldID, which is why loadNBTData checks for
        // the key before reading it and otherwise sets null.
        if(shieldID != null){
            nbt.m_128362_("shieldId",shieldID);
        }

    }

    //データ読み込み用の関数 古いデータの短い配列は既定の長さに拡張する
    public void loadNBTData(CompoundTag nbt){
        // Reads every key saveNBTData writes, using the same strings, so the write line and read
        // line of a field must change together.
        jobId = nbt.m_128451_("jobId");
        mageLv = nbt.m_128451_("magicLv");
        combatLv = nbt.m_128451_("combatLv");
        priestLv = nbt.m_128451_("priestLv");
        selectedGrimoireID = nbt.m_128451_("selectedMagicID");
        selectMagicIndex = nbt.m_128451_("selectMagicIndex");
        selectTechIndex = nbt.m_128451_("selectTechIndex");
        subMagicID = nbt.m_128451_("subMagicID");
        selectedPriestMagicID = nbt.m_128451_("selectedPriestMagicID");
        selectedCombatID = nbt.m_128451_("selectedCombatID");
        playerTickSec = nbt.m_128451_("playerTickSec");
        playerTimer = nbt.m_128451_("playerTimer");
        detectManaLv = nbt.m_128451_("detectManaLv");
        overlayId = nbt.m_128451_("overlayId");
        tFromLastMagic = nbt.m_128451_("tFromLastMagic");
        maxIndex = nbt.m_128451_("maxIndex");
        flyingOutput = nbt.m_128451_("flyingOutput");
        restrainingLv = nbt.m_128451_("restrainingMana");

        CooldownTimer = nbt.m_128451_("cooldownTime");
        durationTimer = nbt.m_128451_("durationTime");
        intervalTimer = nbt.m_128451_("intervalTime");
        ChargeTimer = nbt.m_128451_("chargeTimer");
        defenceMode = nbt.m_128451_("defenceMode");
        judradjimCharge = nbt.m_128451_("judradjimCharge");
        versionID = nbt.m_128451_("versionID");

        vaneCount = nbt.m_128451_("vaneCount");

        magicIDList = nbt.m_128465_("magicIDList");
        magicAssistLevel = nbt.m_128465_("magicAssistLv");
        // Padding example: a stored magicIDList of length 8 is copied into a new zeroed int[12],
        // so indexes 8 to 11 read 0. An array of 12 or more is kept as read, so callers can rely
        // on at least 12 entries.
        if(magicIDList.length < 12){
            int[] newMagicIDList = new int[12];
            System.arraycopy(magicIDList, 0, newMagicIDList, 0, magicIDList.length);
            magicIDList = newMagicIDList;
        }
        // The same rule gives magicAssistLevel at least 5 entries; a stored [2, 1, 4] becomes [2,
        // 1, 4, 0, 0].
        if(magicAssistLevel.length < 5){
            int[] newMagicAssistLevel = new int[5];
            System.arraycopy(magicAssistLevel, 0, newMagicAssistLevel, 0, magicAssistLevel.length);
            magicAssistLevel = newMagicAssistLevel;
        }

        mana = nbt.m_128459_("mana");
        manaTmp = nbt.m_128459_("manaTmp");
        manaMax = nbt.m_128459_("manaMax");
        appearMana = nbt.m_128459_("appearMana");
        fatigue = nbt.m_128459_("fatigue");
        manaConsumePerSec = nbt.m_128459_("manaCPS");

        magicXP = nbt.m_128459_("magicXP");
        combatXP = nbt.m_128459_("combatXP");
        priestXP = nbt.m_128459_("priestXP");
        wave = nbt.m_128459_("wave");
        OverHeatMaxScore = nbt.m_128459_("overheatMax");
        OverHeatScore = nbt.m_128459_("overheatScore");
        defenceDurability = nbt.m_128459_("defenceDurability");

        storedWandName = nbt.m_128461_("storedWandName");
        storeWand = ItemStack.m_41712_(nbt.m_128469_("StoreWand"));
        storeScripture =ItemStack.m_41712_(nbt.m_128469_("StoreScripture"));

        isFirst =nbt.m_128471_("isFirst");
        isStoreWand =nbt.m_128471_("isStoreWand");
        isStoreScripture =nbt.m_128471_("isStoreScripture");
        isTrueHero =nbt.m_128471_("isTrueHero");
        isSelector =nbt.m_128471_("isSelector");
        isSubSelect =nbt.m_128471_("isSubselect");
        isManaVisualize =nbt.m_128471_("isManaVisualize");
        canDoubleJump =nbt.m_128471_("canDoubleJump");
        isDoubleJump =nbt.m_128471_("isDoubleJump");
        keyFlyUp =nbt.m_128471_("keyflyup");
        keyFlyPowerUp =nbt.m_128471_("keyflypowerup");
        keyFlyPowerDown =nbt.m_128471_("keyflypowerdown");
        keyActivate =nbt.m_128471_("keyActivate");

        // rangeHeight is taken from the tag here and replaced below only when that array is
        // shorter than 2.
        rangeHeight =nbt.m_128463_("rangeHeight");

        if(nbt.m_128403_("shieldId")) {
            shieldID = nbt.m_128342_("shieldId");
        } else shieldID = null; // 盾IDを持っていない場合はnull
        // The remaining arrays are read into locals first. Each field is then assigned either the
        // stored array itself or a zero-padded copy of the declared length.
        int []loadedKeyTimeCount = nbt.m_128465_("keyTimeCount");//キーのタイミング用のカウンター
        byte []loadedRangeHeight = nbt.m_128463_("rangeHeight");
        int []loadedResearch = nbt.m_128465_("grimoireResearch");

        if(loadedRangeHeight.length < 2){
            byte[] newRangeHeight = new byte[2];
            System.arraycopy(loadedRangeHeight, 0, newRangeHeight, 0, loadedRangeHeight.length);
            rangeHeight = newRangeHeight;
        }
        // grimoireResearch pads to the literal 3 and keyTimeCount to KEY_TIME_COUNT (3); a stored
        // keyTimeCount of [5] becomes [5, 0, 0].
        if(loadedResearch.length < 3){
            int[] newGrimoireResearch = new int[3];
            System.arraycopy(loadedResearch, 0, newGrimoireResearch, 0, loadedResearch.length);
            grimoireResearch = newGrimoireResearch;
        }else grimoireResearch = loadedResearch;
        if(loadedKeyTimeCount.length < KEY_TIME_COUNT){
            int[] newKeyTimeCount = new int[KEY_TIME_COUNT];
            System.arraycopy(loadedKeyTimeCount, 0, newKeyTimeCount, 0, loadedKeyTimeCount.length);
            keyTimeCount = newKeyTimeCount;
        }else keyTimeCount = loadedKeyTimeCount;

        byte []loadedIndex = nbt.m_128463_("isLearnedMagicIndex");
        byte []loadedFlower = nbt.m_128463_("isFlowerGot");
        byte []loadedTick = nbt.m_128463_("isTickMagic");
        byte []loadedCounter = nbt.m_128463_("counters");
        // The byte arrays follow the same pattern against NUM_OF_MAGIC (36), FLOWER (16), TICK (8)
        // and COUNTER (7). For example, 20 stored learned-magic bytes become 36, with entries 20
        // to 35 set to 0.
        if(loadedIndex.length < NUM_OF_MAGIC){
            byte[] newLearnedMagicIndex = new byte[NUM_OF_MAGIC];
            System.arraycopy(loadedIndex, 0, newLearnedMagicIndex, 0, loadedIndex.length);
            isLearnedMagicIndex = newLearnedMagicIndex;
        }else isLearnedMagicIndex = loadedIndex;
        if(loadedFlower.length < FLOWER){
            byte[] newFlower = new byte[FLOWER];
            System.arraycopy(loadedFlower, 0, newFlower, 0, loadedFlower.length);
            isFlowerGot = newFlower;
        }else isFlowerGot = loadedFlower;
        if(loadedTick.length < TICK){
            byte[] newTick = new byte[TICK];
            System.arraycopy(loadedTick, 0, newTick, 0, loadedTick.length);
            isTickMagic = newTick;
        }else isTickMagic = loadedTick;
        if(loadedCounter.length < COUNTER){
            byte[] newCounter = new byte[COUNTER];
            System.arraycopy(loadedCounter, 0, newCounter, 0, loadedCounter.length);
            counters = newCounter;
        }else counters = loadedCounter;
    }

    //プレイヤーインスタンス
    public void setPlayer(Player player){
        // Must be called with the owning player before sync can send anything.
        this.player = player;
    }

    //サーバー側のデータをクライアントへ送る
    public void sync(){
        // Does nothing unless player is a ServerPlayer, so an unset (null) player or a client-side
        // Player sends no packet.
        if(player instanceof ServerPlayer serverPlayer){
            CompoundTag tag = new CompoundTag();
            // The whole state goes out through saveNBTData, so a new field reaches the packet only
            // if saveNBTData writes it.
            saveNBTData(tag);//データを書き込む
            ModMessages.sendToPlayer(new SyncModVariableS2CPacket(tag),serverPlayer);
        }
    }
}
