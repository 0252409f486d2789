/*
 * Hand-built vanilla EntityModel for the light arrow. createBodyLayer describes one part named
 * bone, holding a stacked shaft of five boxes and six child fin boxes, on a 32 by 32 texture. The
 * layer is identified by LAYER_LOCATION. The constructor looks up that same part from the baked
 * root, and rendering draws it with its children. The pose method is empty, so the arrow never
 * animates.
 */
package net.jalnovik.frieren_re.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class LightArrowModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("frieren_re", "light_arrow"), "main");
    public final ModelPart bone;

    public LightArrowModel(ModelPart root) {
        // The name passed here must match the part name given in createBodyLayer, or the lookup
        // finds nothing to draw.
        this.bone = root.m_171324_("bone");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The five shaft boxes run from about y 0 up to y -34, with the part offset by 12 on y.
        // Their deformation falls from 0.2 through 0, -0.2 and -0.4 to -0.6 as the boxes go
        // further up, so the shaft thins toward its upper end.
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -15.0F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.0F, -7.9F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.2F))
                .m_171514_(0, 0).m_171488_(-1.0F, -21.6F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(-0.2F))
                .m_171514_(0, 0).m_171488_(-1.0F, -29.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(-0.4F))
                .m_171514_(0, 0).m_171488_(-1.0F, -34.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(-0.6F)), PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // --- 复刻 1：左侧双翼 ---
        bone.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171480_().m_171488_(-1.0F, -7.5F, -1.0F, 2.0F, 14.0F, 2.0F, new CubeDeformation(-0.45F)).m_171555_(false),
                PartPose.m_171423_(0.5F, -25.0F, 0.0F, 0F, 0.0F, -1.5708F));

        // Each right-side fin mirrors a left one: cube_r1 with cube_r6, cube_r2 with cube_r5,
        // cube_r3 with cube_r4. The x offset and z rotation are negated, and the box's x origin
        // moves to the other side. Editing one fin means editing its twin. The rotations are
        // radians, about 90, 95 and 85 degrees.
        bone.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171480_().m_171488_(-2.0F, -0.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(-0.45F)).m_171555_(false),
                PartPose.m_171423_(-0.4F, -25.5F, 0.0F, 0F, 0.0F, -1.6581F));

        bone.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171480_().m_171488_(-2.0F, -1.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(-0.45F)).m_171555_(false),
                PartPose.m_171423_(0.6F, -26.5F, 0.0F, 0F, 0.0F, -1.4835F));

        // --- 复刻 2：右侧双翼 ---
        bone.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(0.0F, -1.5F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(-0.45F)),
                PartPose.m_171423_(-0.6F, -26.5F, 0.0F, 0F, 0.0F, 1.4835F));

        bone.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(0.0F, -0.5F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(-0.45F)),
                PartPose.m_171423_(0.4F, -25.5F, 0.0F, 0F, 0.0F, 1.6581F));

        bone.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-1.0F, -7.5F, -1.0F, 2.0F, 14.0F, 2.0F, new CubeDeformation(-0.45F)),
                PartPose.m_171423_(-0.5F, -25.0F, 0.0F, 0F, 0.0F, 1.5708F));

        // UV origins 0,0 for the shaft and 8,0 for the fins must fit inside this 32 by 32 texture
        // size.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * Left empty, so the entity's motion and look values never change the part poses.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Colour and alpha pass straight through; drawing bone also draws its six fin children.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
