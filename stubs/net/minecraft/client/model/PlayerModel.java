// Stand-in for Minecraft's PlayerModel: the player's named body parts, posed as in the game (no limb animation here).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102810_;
    private final ModelPart root;

    public PlayerModel(ModelPart root, boolean slim) {
        this.root = root;
        this.f_102810_ = root.m_171324_("body");
    }

    public static LayerDefinition createBodyLayer(boolean slim) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Every part gets this one empty cube list, and the jacket, sleeves, trouser layers, ears
        // and cloak are left out, so the parts have poses but no geometry, unlike the game's
        // player layer.
        CubeListBuilder cubes = CubeListBuilder.m_171558_();
        root.m_171599_("head", cubes, PartPose.m_171419_(0, 0, 0));
        root.m_171599_("body", cubes, PartPose.m_171419_(0, 0, 0));
        root.m_171599_("right_arm", cubes, PartPose.m_171419_(-5, slim ? 2.5F : 2, 0));
        root.m_171599_("left_arm", cubes, PartPose.m_171419_(5, slim ? 2.5F : 2, 0));
        root.m_171599_("right_leg", cubes, PartPose.m_171419_(-1.9F, 12, 0));
        root.m_171599_("left_leg", cubes, PartPose.m_171419_(1.9F, 12, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        root.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
    }
}
