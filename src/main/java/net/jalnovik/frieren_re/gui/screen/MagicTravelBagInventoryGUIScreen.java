/*
 * Container screen for the magic travel bag menu. It draws one 213 by 200 background texture at
 * the container offset and leaves slot handling to AbstractContainerScreen. The constructor copies
 * world, x, y, z and the player from the menu, and guistate refers to the menu's static map rather
 * than holding its own. The Escape key is intercepted to call m_6915_ on the client player instead
 * of taking the default key path.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.jalnovik.frieren_re.gui.menu.MagicTravelBagInventoryGUIMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

public class MagicTravelBagInventoryGUIScreen extends AbstractContainerScreen<MagicTravelBagInventoryGUIMenu> {
    private final static HashMap<String, Object> guistate = MagicTravelBagInventoryGUIMenu.guistate;
    private final Level world;
    private final int x;
    private final int y;
    private final int z;
    private final Player entity;

    public MagicTravelBagInventoryGUIScreen(MagicTravelBagInventoryGUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // Sets f_97726_ and f_97727_ to 213 and 200, the same size that m_7286_ passes when
        // drawing the texture.
        this.f_97726_ = 213;
        this.f_97727_ = 200;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        // Called after super, so whatever it draws sits above the slots and items.
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280163_(new ResourceLocation("frieren_re", "textures/screens/magic_travel_bag_inventory_gui.png"), this.f_97735_ + 0, this.f_97736_ + 0, 0, 0, 213, 200, 213, 200);
        // Blending is switched off again so the state set here does not carry into the drawing
        // that follows.
        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            this.f_96541_.f_91074_.m_6915_();
            // Returning true here means the superclass never sees the Escape key.
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
    }

    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
    }
}
