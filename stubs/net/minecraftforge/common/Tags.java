// Stand-in for Forge's Tags: the forge: block tags the mod names; their contents come from data/forge/tags JSON.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> STONE = tag("stone");
        public static final TagKey<Block> ORES = tag("ores");
        public static final TagKey<Block> NEEDS_NETHERITE_TOOL = tag("needs_netherite_tool");

        private static TagKey<Block> tag(String name) { return BlockTags.create(new ResourceLocation("forge", name)); }
    }
}
