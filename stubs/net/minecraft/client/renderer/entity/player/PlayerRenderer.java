// Stand-in for Minecraft's PlayerRenderer: the renderer of client players, with a player model (wide or slim).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final boolean slim;

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(PlayerModel.createBodyLayer(slim).m_171564_(), slim), 0.5F);
        this.slim = slim;
    }

    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // Always the default skin of the model type; Minecraft returns the player's own skin
        // texture.
        return new ResourceLocation("minecraft", "textures/entity/player/" + (slim ? "slim/alex.png" : "wide/steve.png"));
    }
}
