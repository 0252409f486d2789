// Stand-in for Minecraft's EntityRenderer: texture, shadow, light and culling of an entity; draws nothing itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.f_114476_ = context.dispatcher; }

    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { return frustum.m_113029_(entity.m_20191_().m_82400_(0.5)); }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {}

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Always 0 in this stub; Minecraft returns 15 for an entity on fire and otherwise the block
     * light at the position.
     */
    protected int m_6086_(T entity, BlockPos pos) { return 0; }
}
