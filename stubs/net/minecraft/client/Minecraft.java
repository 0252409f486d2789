// Stand-in for Minecraft's client: the local player and level, the open screen, window, font, chat and renderers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final Window window;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    /**
     * A null screen stays null, unlike the game, which may put a title or death screen in its
     * place and also releases the mouse on opening one.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && screen != f_91080_) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.m_90855_();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /**
     * There are no GUI layers here, so this always closes the screen; Forge pops the top layer and
     * closes the screen only when none are left.
     */
    public void popGuiLayer() { m_91152_(null); }

    public Window m_91268_() { return window; }

    /**
     * Always 0 here, where the game returns the part of a tick that has passed since the last
     * tick.
     */
    public float m_91296_() { return 0.0F; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public EntityModelSet m_167973_() { return entityModels; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
}
