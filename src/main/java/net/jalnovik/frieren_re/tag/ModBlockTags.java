/*
 * Defines block tag keys under the frieren_re namespace for lookups such as membership checks.
 * bind prefixes each short name, so WOOD refers to frieren_re:woods, not frieren_re:wood.
 */
package net.jalnovik.frieren_re.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModBlockTags {
    public static final TagKey<Block> STONE = bind("stone");
    public static final TagKey<Block> WOOD = bind("woods");
    public static final TagKey<Block> WOOL = bind("wools");
    public static final TagKey<Block> REELSEIDEN = bind("reelseiden");
    /**
     * Same path as the item tag of this name, but bound to a different registry, so the two are
     * separate tags.
     */
    public static final TagKey<Block> MAIC_NULLIFYING = bind("magic_nullifying");  // 无效魔法
    private ModBlockTags(){}

    private static TagKey<Block> bind(String name) {
        return TagKey.m_203882_(Registries.f_256747_,new ResourceLocation("frieren_re:"+name));

    }

    /**
     * Unlike bind, takes a full location, so callers can name tags in any namespace.
     */
    public static TagKey<Block> create(ResourceLocation name) {
        return TagKey.m_203882_(Registries.f_256747_, name);
    }
}
