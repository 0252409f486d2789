/*
 * Checks that booting the mod registers its content and wires up the client and the network. The
 * first test covers per-registry counts of the mod's entries, entity attributes and renderer, key
 * mappings, event subscribers, the message count, creative tabs, and a flower-pot interaction. The
 * second test presses a key twice and watches a server-side variable change and then change back.
 * This proves the key's packet reaches its server handler.
 */
package net.jalnovik.frieren_re;

import static org.junit.jupiter.api.Assertions.*;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.init.ModBlockEntities;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModKeyBinding;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.jalnovik.frieren_re.entity.renderer.FrierenEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void boot() {
        Host.boot();
    }

    @Test
    void everyRegistrationResolves() {
        // The exact counts below (3 block entity types, 7 effects, 3 menus, 14 key mappings, 19
        // messages) must change whenever a registration is added or removed.
        assertTrue(StandInHost.countOfMod(ForgeRegistries.ITEMS) > 60);
        assertNotNull(ModItems.WAND.get());
        // Looking the block up by its own registry key must return the same instance.
        assertEquals(ModBlocks.MAGIC_STONE.get(), ForgeRegistries.BLOCKS.getValue(ForgeRegistries.BLOCKS.getKey(ModBlocks.MAGIC_STONE.get())));
        assertEquals(3, StandInHost.countOfMod(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertNotNull(ModBlockEntities.WAND_CRAFTING_TABLE.get());
        assertEquals(7, StandInHost.countOfMod(ForgeRegistries.MOB_EFFECTS));
        assertEquals(3, StandInHost.countOfMod(ForgeRegistries.MENU_TYPES));
        // Without a default-attribute supplier, FRIEREN would have no attributes when created by
        // m_20615_ below.
        assertTrue(DefaultAttributes.SUPPLIERS.containsKey(ModEntities.FRIEREN.get()));
        FrierenEntity frieren = ModEntities.FRIEREN.get().m_20615_(StandInHost.level);
        // The client must resolve FrierenEntityRenderer for an entity of this type.
        assertInstanceOf(FrierenEntityRenderer.class, StandInHost.mc.m_91290_().m_114382_(frieren));
        assertEquals(14, StandInHost.keyMappings.size());
        assertTrue(StandInHost.subscribers.containsAll(java.util.List.of(net.jalnovik.frieren_re.init.ModEvents.class, net.jalnovik.frieren_re.event.CombatEvents.class, net.jalnovik.frieren_re.event.ClientKeyEvents.ForgeBusEvents.class)));
        assertTrue(StandInHost.keyMappings.contains(ModKeyBinding.SPECIALMENU_KEY));
        assertNotNull(ModMessages.INSTANCE);
        assertEquals(19, ModMessages.INSTANCE.messageCount());
        BlockPos pot = new BlockPos(3, 1, 3);
        // Puts Blocks.f_50276_ at pot, then uses the first element of BLUE_MOON_FLOWER, as an
        // item, on it. The result must be the potted block.
        StandInHost.level.m_7731_(pot, Blocks.f_50276_.m_49966_(), 3);
        StandInHost.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.BLUE_MOON_FLOWER.getFirst().get()));
        StandInHost.level.m_8055_(pot).m_60664_(StandInHost.level, StandInHost.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pot), Direction.UP, pot, false));
        assertEquals(ModBlocks.POTTED_BLUE_MOON_FLOWER.get(), StandInHost.level.m_8055_(pot).m_60734_());
        // Every creative tab in the registry must list at least one item.
        for (CreativeModeTab tab : ForgeRegistries.get(Registries.f_279569_).getValues()) assertFalse(tab.getDisplayItems().isEmpty());
    }

    @Test
    void aPressedKeyReachesItsServerHandler() {
        int before = Host.vars(StandInHost.player).overlayId;
        Host.press(ModKeyBinding.HIDE_OVERLAY_KEY);
        // The key changes overlayId on the server, and a second press restores the original value.
        assertNotEquals(before, Host.vars(StandInHost.player).overlayId);
        Host.press(ModKeyBinding.HIDE_OVERLAY_KEY);
        assertEquals(before, Host.vars(StandInHost.player).overlayId);
    }
}
