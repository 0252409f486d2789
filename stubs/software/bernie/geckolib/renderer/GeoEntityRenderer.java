// Stand-in for GeckoLib's GeoEntityRenderer: keeps its model and layers; rendering ticks the entity's animations and draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public long getInstanceId(T animatable) { return animatable.m_19879_(); }

    @Override
    public ResourceLocation m_5478_(T animatable) { return getTextureLocation(animatable); }

    // Moving as the game's limb swing tells it: a living entity that went more than 0.0375 blocks across since last tick.
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Only x and z count, and this uses raw position change rather than a smoothed limb swing.
        // For example, a step of 0.03 on both x and z gives a hypot of about 0.0424, which times 4
        // is about 0.17, over 0.15, so the entity is moving.
        boolean moving = entity instanceof LivingEntity && Math.hypot(entity.m_20185_() - entity.f_19854_, entity.m_20189_() - entity.f_19856_) * 4 > 0.15;
        defaultRender(poseStack, entity, bufferSource, null, null, partialTick, packedLight, moving);
    }
}
