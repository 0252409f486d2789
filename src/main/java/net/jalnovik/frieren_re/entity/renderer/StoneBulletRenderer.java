/*
 * Draws the stone bullet projectile by rendering StoneBulletModel with one fixed texture, a white
 * tint and the OverlayTexture.f_118083_ overlay. The model part is baked once in the constructor
 * from the layer at StoneBulletModel.LAYER_LOCATION. Each frame pushes a pose, renders into a
 * buffer for the texture's render type, pops the pose, and then runs the base renderer.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jalnovik.frieren_re.entity.model.StoneBulletModel;
import net.jalnovik.frieren_re.entity.projectile.StoneBulletEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class StoneBulletRenderer extends EntityRenderer<StoneBulletEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("frieren_re", "textures/entity/stone_bullet.png");
    private final StoneBulletModel<StoneBulletEntity> model;

    public StoneBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The renderer must be built after the layer at LAYER_LOCATION has been registered,
        // because the context looks it up by that location.
        this.model = new StoneBulletModel<>(context.m_174023_(StoneBulletModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(StoneBulletEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The push/pop pair keeps any pose change made while drawing from reaching the base call
        // below. entityYaw and partialTicks are not applied here, so the model is drawn in its own
        // orientation at the entity's origin.
        poseStack.m_85836_();
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110452_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
        // Runs after the pop, so the parent sees the pose stack exactly as it was on entry.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(StoneBulletEntity pEntity) {
        return TEXTURE;
    }
}
