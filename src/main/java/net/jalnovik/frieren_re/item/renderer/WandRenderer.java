/*
 * Renders wand items through GeckoLib in one of two ways, chosen for each stack. If
 * WandItem.isBuiltIn holds, the whole bone tree is drawn with one texture built from the BUILT_IN
 * part's data. Otherwise each bone is drawn with a texture built from the GRIP part's data. The
 * head and tail bones are the exception: their geometry is replaced by a separate baked part model
 * looked up through WandPartRegistry. The entry override gives the stack to the model before the
 * base renderer walks the bones, which calls back into renderRecursively.
 */
package net.jalnovik.frieren_re.item.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jalnovik.frieren_re.item.model.WandModel;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandPartRegistry;
import net.jalnovik.frieren_re.item.wand.WandPartType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.RenderUtils;

public class WandRenderer extends GeoItemRenderer<WandItem> {

    public WandRenderer(){
        super(new WandModel());
    }

    /**
     * Gives the stack to the model before delegating, so anything the model reads from it during
     * the base render sees this stack. If the model is not a WandModel, nothing is set.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (this.getGeoModel() instanceof WandModel wandModel) {
            wandModel.setStack(stack);
        }
        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, WandItem animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

        // Uses ItemStack.f_41583_ when currentItemStack is null, so the isBuiltIn check and all
        // part lookups below never receive a null stack.
        ItemStack stackToRender = this.currentItemStack != null ? this.currentItemStack : ItemStack.f_41583_;

        // Built-in model rendering
        if (WandItem.isBuiltIn(stackToRender)) {
            // Applies the bone's translation, pivot rotation and scale before drawing. Children
            // recurse before the closing m_85849_ call, so they are drawn on top of this bone's
            // transform.
            poseStack.m_85836_();
            RenderUtils.translateMatrixToBone(poseStack, bone);
            RenderUtils.translateToPivotPoint(poseStack, bone);
            RenderUtils.rotateMatrixAroundBone(poseStack, bone);
            RenderUtils.scaleMatrixForBone(poseStack, bone);
            RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

            // Only a root bone gets this extra uniform scale, and every child is drawn under it,
            // so the whole built-in model grows. A cube one unit wide comes out 1.4 units wide.
            // Modular wands never get this scale.
            if (bone.getParent() == null) {
                poseStack.m_85841_(1.4f, 1.4f, 1.4f);
            }

            // Starts from the buffer the base renderer passed in. Unless m_41619_ is true for the
            // stack, it swaps in a buffer for a render type built from the BUILT_IN part's
            // texture. That texture is chosen by the part id together with its material, color,
            // gem, sub-material and sub-color.
            VertexConsumer builtInBuffer = buffer;

            if (!stackToRender.m_41619_()) {
                WandPartType type = WandPartType.BUILT_IN;
                String id = WandItem.getPartId(stackToRender, type);
                ResourceLocation tex = WandPartRegistry.getTextureLocation(
                        type, id,
                        WandItem.getPartMaterial(stackToRender, type),
                        WandItem.getPartColor(stackToRender, type),
                        WandItem.getPartGem(stackToRender, type),
                        WandItem.getPartSubMaterial(stackToRender, type),
                        WandItem.getPartSubColor(stackToRender, type));
                RenderType builtInRenderType = RenderType.m_110452_(tex);
                builtInBuffer = bufferSource.m_6299_(builtInRenderType);
            }

            renderCubesOfBone(poseStack, bone, builtInBuffer, packedLight, packedOverlay, red, green, blue, alpha);

            // Children get builtInBuffer, not the original buffer, so one texture covers the whole
            // tree. Each child still re-enters the isBuiltIn branch and repeats the texture
            // lookup.
            for (GeoBone childBone : bone.getChildBones()) {
                renderRecursively(poseStack, animatable, childBone, renderType, bufferSource, builtInBuffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            }
            poseStack.m_85849_();
            // Returning here keeps built-in wands out of the head, tail and grip handling below,
            // after the same closing m_85849_ call the modular path makes.
            return;
        }

        // Modular wand rendering
        poseStack.m_85836_();

        // Applies the same transform as the built-in path but holds back
        // translateAwayFromPivotPoint until the bone is known not to be a head or tail.
        // Replacement part models are therefore drawn relative to the pivot point.
        RenderUtils.translateMatrixToBone(poseStack, bone);
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);

        String boneName = bone.getName();
        WandPartType partType = null;

        // Bones are matched to slots by exact name. Only HEAD and TAIL are replaced; every other
        // bone name falls through to the grip branch.
        if (boneName.equals(WandPartType.HEAD.getBoneName())) {
            partType = WandPartType.HEAD;
        } else if (boneName.equals(WandPartType.TAIL.getBoneName())) {
            partType = WandPartType.TAIL;
        }

        // Packs the tint into a single ARGB int, because renderPartReplacement takes one colour
        // value and unpacks it again.
        int color = Color.ofRGBA(red, green, blue, alpha).argbInt();

        // A head or tail bone's own cubes and its children are never drawn here. The part model
        // stands in for that whole subtree, or nothing appears if the lookup fails.
        if (partType != null) {
            renderPartReplacement(poseStack, stackToRender, partType, bufferSource, packedLight, packedOverlay, color);
        } else {
            // The grip texture is resolved for each bone from the GRIP part data, with null in
            // place of a gem. If the grip id is null or empty, or m_41619_ is true, the original
            // buffer and its texture are kept.
            VertexConsumer gripBuffer = buffer;
            if (!stackToRender.m_41619_()) {
                String gripId = WandItem.getPartId(stackToRender, WandPartType.GRIP);
                if (gripId != null && !gripId.isEmpty()) {
                    ResourceLocation gripTexture = WandPartRegistry.getTextureLocation(
                            WandPartType.GRIP, gripId,
                            WandItem.getPartMaterial(stackToRender, WandPartType.GRIP),
                            WandItem.getPartColor(stackToRender, WandPartType.GRIP),
                            null,
                            WandItem.getPartSubMaterial(stackToRender, WandPartType.GRIP),
                            WandItem.getPartSubColor(stackToRender, WandPartType.GRIP)
                    );
                    RenderType gripRenderType = RenderType.m_110452_(gripTexture);
                    gripBuffer = bufferSource.m_6299_(gripRenderType);
                }
            }

            RenderUtils.translateAwayFromPivotPoint(poseStack, bone);
            renderCubesOfBone(poseStack, bone, gripBuffer, packedLight, packedOverlay, red, green, blue, alpha);

            // Children get the original buffer rather than gripBuffer. Each recursion resolves the
            // grip texture again, so a child ends up with the same texture unless it is a head or
            // tail.
            for (GeoBone childBone : bone.getChildBones()) {
                renderRecursively(poseStack, animatable, childBone, renderType, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }

        poseStack.m_85849_();
    }

    /**
     * Draws a head or tail part as its own baked GeckoLib model. Each lookup can end the call
     * quietly with nothing drawn: the stack gives true for m_41619_, there is no part id, no model
     * is registered for the id, or GeckoLib's baked cache has no entry for that model.
     */
    private void renderPartReplacement(PoseStack poseStack, ItemStack stack, WandPartType partType,
                                       MultiBufferSource bufferSource, int packedLight, int packedOverlay, int colour) {
        if (stack.m_41619_()) {
            return;
        }

        String partId = WandItem.getPartId(stack, partType);
        if (partId == null || partId.isEmpty()) {
            return;
        }

        ResourceLocation partDataModel = WandPartRegistry.getModel(partType, partId);
        if (partDataModel == null) {
            return;
        }

        BakedGeoModel partModel = GeckoLibCache.getBakedModels().get(partDataModel);
        if (partModel == null) {
            return;
        }

        ResourceLocation partTexture = WandPartRegistry.getTextureLocation(
                partType, partId,
                WandItem.getPartMaterial(stack, partType),
                WandItem.getPartColor(stack, partType),
                WandItem.getPartGem(stack, partType),
                WandItem.getPartSubMaterial(stack, partType),
                WandItem.getPartSubColor(stack, partType)
        );

        RenderType renderType = RenderType.m_110452_(partTexture);
        VertexConsumer partBuffer = bufferSource.m_6299_(renderType);

        // Unpacks ARGB back into floats from 0 to 1. The 0xFF mask matters for alpha because a
        // full-alpha colour is negative as an int. White 0xFFFFFFFF is -1, -1 >> 24 stays -1, and
        // masking gives 255, so alpha becomes 1.0.
        float alpha = ((colour >> 24) & 0xFF) / 255.0F;
        float red = ((colour >> 16) & 0xFF) / 255.0F;
        float green = ((colour >> 8) & 0xFF) / 255.0F;
        float blue = (colour & 0xFF) / 255.0F;

        // Only top-level bones are passed in here. renderPartBoneRecursively reaches their
        // descendants, and all of them draw into the one part buffer.
        for (GeoBone partBone : partModel.topLevelBones()) {
            renderPartBoneRecursively(poseStack, partBone, partBuffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    /**
     * Draws a part-model bone and its subtree with the full transform sequence and no slot logic.
     * A hidden bone still applies its transform and recurses, so its visible children still appear
     * in place.
     */
    private void renderPartBoneRecursively(PoseStack poseStack, GeoBone bone, VertexConsumer buffer,
                                           int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();

        RenderUtils.translateMatrixToBone(poseStack, bone);
        RenderUtils.translateToPivotPoint(poseStack, bone);
        RenderUtils.rotateMatrixAroundBone(poseStack, bone);
        RenderUtils.scaleMatrixForBone(poseStack, bone);
        RenderUtils.translateAwayFromPivotPoint(poseStack, bone);

        if (!bone.isHidden()) {
            renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        for (GeoBone child : bone.getChildBones()) {
            renderPartBoneRecursively(poseStack, child, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        poseStack.m_85849_();
    }
}
