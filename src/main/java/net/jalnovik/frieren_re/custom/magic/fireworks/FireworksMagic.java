/*
 * Launches ten firework rockets around the player, on the server side only. Each rocket gets one
 * random explosion with a random shape, one to three random dye colours, random flicker and trail,
 * and a flight value of 1 to 3. These are written into the Fireworks tag of a rocket item, and the
 * spawned entity is built from that item. Rockets appear 5 blocks above the player and up to 5
 * blocks away on each horizontal axis.
 */
package net.jalnovik.frieren_re.custom.magic.fireworks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class FireworksMagic {

    public static void exe(Level level, Player player){
        // Returning on the client means only the server side adds the rockets.
        if (level.isClientSide) return;

        RandomSource random = level.getRandom();
        int fireworksCount = 10;
        for (int i = 0; i<fireworksCount; i++){
            //创造烟花火箭物品
            ItemStack rocketStack = new ItemStack(Items.FIREWORK_ROCKET);

            //创建烟花特效NBTTag
            CompoundTag fireworksTag = new CompoundTag();
            //创建爆炸液NBTTag
            ListTag explosionsTag = new ListTag();
            //基本火焰特效
            FireworkRocketItem.Shape[] shapes = FireworkRocketItem.Shape.values();
            FireworkRocketItem.Shape randomShape = shapes[random.nextInt(shapes.length)];
            //创建颜色sNBTTag
            List<Integer> colorList = new ArrayList<>();
            int colorCount = 1 + random.nextInt(3);//最多可以一次性叠加3种烟花焰色
            for (int c = 0; c < colorCount; c++){
                // Colours are drawn independently, so the same dye can appear more than once in
                // one explosion.
                colorList.add(DyeColor.values()[random.nextInt(DyeColor.values().length)].getFireworkColor());
            }
            int[] colorsArray = colorList.stream().mapToInt(Integer::intValue).toArray();
            //加入特制修饰符（颜色 闪烁 拖尾。。。）
            CompoundTag explosionData = new CompoundTag();
            explosionData.putBoolean("Flicker", random.nextBoolean());
            explosionData.putBoolean("Trail", random.nextBoolean());
            // The shape is stored by its numeric id.
            explosionData.putByte("Type", (byte) randomShape.getId());
            explosionData.putIntArray("Colors", colorsArray);
            //加入爆炸液
            explosionsTag.add(explosionData);
            //随机飞行时间（1-3）
            byte flightDuration = (byte) (1 + random.nextInt(3));
            //总整理
            fireworksTag.put("Explosions", explosionsTag);
            fireworksTag.putByte("Flight", flightDuration);
            //将烟花的NBT标签应用到火箭中
            CompoundTag itemTag = rocketStack.getOrCreateTag();
            // The rocket entity reads its explosions and flight from this Fireworks tag on the
            // item it is built from.
            itemTag.put("Fireworks", fireworksTag);
            //创建并生成火箭实体（玩家上空5格高，随机横向分布）
            double x = player.getX() + (random.nextDouble() * 10 - 5);
            double z = player.getZ() + (random.nextDouble() * 10 - 5);
            double y = player.getY() + 5;//玩家上五格
            FireworkRocketEntity rocketEntity = new FireworkRocketEntity(level, x, y, z, rocketStack);
            //生成于世界
            level.addFreshEntity(rocketEntity);
        }
    }
}
