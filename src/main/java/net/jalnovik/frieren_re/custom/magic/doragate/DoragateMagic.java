/*
 * Fires a stone bullet when the player carries an item tagged STONE_BULLET or stands within 3
 * blocks of a stone-tagged block, and reports whether it fired. Ammo is spent only from the
 * inventory and only outside creative mode, so shots fed by nearby stone cost nothing.
 * scanInventory returns the first tagged stack in the main inventory list, or null when there is
 * none.
 */
package net.jalnovik.frieren_re.custom.magic.doragate;

import net.jalnovik.frieren_re.entity.projectile.ProjectileLauncher;
import net.jalnovik.frieren_re.entity.projectile.StoneBulletEntity;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.item.wand.WandBuff;
import net.jalnovik.frieren_re.tag.ModItemTags;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

public class DoragateMagic {

    public static boolean exe(Level level, Player player){
        boolean res = false;
        ItemStack stack = scanInventory(player);
        // The inventory is checked first; when it yields a stack, the block scan is skipped.
        if (stack != null || scanAround(player, 3)){res = true;}//有石弹/附近有石头
        if (res) {
            // Spread shrinks as wand stability rises: stability 0.75 gives 0.01 × 0.25 = 0.0025,
            // and stability 1 gives 0.
            ProjectileLauncher.shoot(level, player, (lvl, shooter) -> new StoneBulletEntity(ModEntities.STONE_BULLET.get(), shooter, lvl)
                    , 3.0F, 0.01F * (1F - (float) WandBuff.stability(player.getMainHandItem())), null);//增加不稳定率
            if (!player.isCreative()){
                if (stack != null){
                    stack.setCount(stack.getCount() - 1);
                }
            }
            return true;
        }
        return false;
    }

    public static ItemStack scanInventory(Player player){
        for (ItemStack stack : player.getInventory().items){
            if (!stack.isEmpty() && stack.is(ModItemTags.STONE_BULLET)){
                return stack;
            }
        }
        return null;
    }

    public static boolean scanAround(Player player, int range){
        Level level = player.level();
        BlockPos centerPos = player.blockPosition();
        // The cube is inclusive on both ends, so range 3 checks 7 × 7 × 7 = 343 blocks, stopping
        // at the first stone.
        for (BlockPos pos : BlockPos.betweenClosed(centerPos.offset(-range, -range, -range), centerPos.offset(range, range, range))){
            BlockState state = level.getBlockState(pos);
            if (state.is(Tags.Blocks.STONE)){
                return true;
            }
        }
        return false;
    }
}
