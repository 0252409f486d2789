/*
 * Pairs each flower id from 0 to 15 with a block and an item. It offers linear lookups by id and
 * by item, and both lookups return null or a fallback when nothing matches.
 */
package net.jalnovik.frieren_re.custom.flower;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public enum flowerDB {
    POPPY(Blocks.f_50112_,Items.f_41940_,0),
    DANDELION(Blocks.f_50111_,Items.f_41939_,1),
    ALLIUM(Blocks.f_50114_,Items.f_41942_,2),
    BLUE_ORCHID(Blocks.f_50113_,Items.f_41941_,3),
    AZURE_BLUET(Blocks.f_50115_,Items.f_41943_,4),
    RED_TULIP(Blocks.f_50116_,Items.f_41944_,5),
    ORANGE_TULIP(Blocks.f_50117_,Items.f_41945_,6),
    WHITE_TULIP(Blocks.f_50118_,Items.f_41946_,7),
    PINK_TULIP(Blocks.f_50119_,Items.f_41947_,8),
    OXEYE_DAISY(Blocks.f_50120_,Items.f_41948_,9),
    CORN(Blocks.f_50121_,Items.f_41949_,10),
    LILY(Blocks.f_50071_,Items.f_41950_,11),
    TORCH(Blocks.f_271329_,Items.f_271471_,12),
    WITHER_ROSE(Blocks.f_50070_,Items.f_41951_,13),
    /**
     * These .get() calls run when the enum class is first loaded, so the ModBlocks entries have to
     * be resolvable by then.
     */
    BLUE_MOON(ModBlocks.BLUE_MOON_FLOWER.getFirst().get(),ModBlocks.BLUE_MOON_FLOWER.getSecond().get(),14),
    REPOSE(ModBlocks.REPOSE_FLOWER.getFirst().get(),ModBlocks.REPOSE_FLOWER.getSecond().get(),15),;

    private Block flower;
    private Item item;
    /**
     * Each id equals its constant's position in the declaration, 0 through 15.
     */
    private int index;

    flowerDB(Block flower, Item item,int i) {
        this.flower=flower;
        this.item=item;
        this.index=i;
    }

    /**
     * The loop scans every constant, and an id outside 0 to 15 yields null.
     */
    public static flowerDB getFlowerFromID(int index) {
        for(flowerDB f:flowerDB.values()) {
            if(f.index==index)return f;
        }
        return null;
    }

    public static Block getFlower(int index) {
        // Blocks.f_50016_ is returned when the matched entry's block is null.
        if(getFlowerFromID(index).flower!=null)return getFlowerFromID(index).flower;
        return Blocks.f_50016_;
    }

    public static flowerDB getFlowerFromItem(Item item) {
        for(flowerDB f:flowerDB.values()) {
            // The first constant whose item matches is returned.
            if(f.item.equals(item))return f;
        }
        return null;
    }

    public static int getIdFromItem(Item item) {
        if(getFlowerFromItem(item)!=null) {
            return getFlowerFromItem(item).index;
        }else {
            // 0 is also POPPY's id, so a caller has to check getFlowerFromItem first to tell a
            // missing item apart from a poppy.
            return 0;
        }
    }
}
