/*
 * Defines item tag keys under the frieren_re namespace, for wand parts, magic nullifying items and
 * a bow projectile. bind turns a short name into a key such as frieren_re:wand_material for
 * WAND_MAT. create takes a full location instead, for tags outside this namespace.
 */
package net.jalnovik.frieren_re.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModItemTags {
    public static final TagKey<Item> STONE = bind("stone");

    /*魔杖部件*/
    public static final TagKey<Item> WAND_MAT = bind("wand_material");    /*魔杖材质*/
    public static final TagKey<Item> WAND_COL = bind("wand_color");  /*魔杖颜色*/
    public static final TagKey<Item> WAND_GEM = bind("wand_gem");    /*魔杖宝石*/
    /**
     * Shares its path with the block tag of the same name; the registry differs, so the item and
     * block tags hold separate entries.
     */
    public static final TagKey<Item> MAIC_NULLIFYING = bind("magic_nullifying");  // 无效魔法

    /*天扉弓*/
    public static final TagKey<Item> STONE_BULLET = bind("stone_bullet");     /*天扉弓石头投射物*/

    private ModItemTags(){}
    private static TagKey<Item> bind(String name) {
        // Uses a different registry from the block tags' bind, so equal names here and there still
        // give distinct keys.
        return TagKey.m_203882_(Registries.f_256913_,new ResourceLocation("frieren_re:"+name));
    }

    public static TagKey<Item> create(ResourceLocation name) {
        return TagKey.m_203882_(Registries.f_256913_, name);
    }
}
