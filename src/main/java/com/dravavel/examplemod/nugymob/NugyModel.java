/*
 * Builds and animates the part tree for the Nugy model. createBodyLayer nests legs, arms, tail and
 * head under torso, and rotated under head. The constructor looks these parts up by the same
 * names, so a rename in one place must be matched in the other. Each frame m_6973_ poses the parts
 * from the entity's state, and m_7695_ draws the tree starting at torso.
 */
package com.dravavel.examplemod.nugymob;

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

public class NugyModel<T extends NugyEntity> extends EntityModel<T> {
	// This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("dravavel", "nugy"), "main");
	private final ModelPart torso;
	private final ModelPart rightLeg;
	private final ModelPart leftLeg;
	private final ModelPart rightArm;
	private final ModelPart leftArm;
	private final ModelPart tail;
	private final ModelPart head;
	private final ModelPart rotated;
	private final float torsoInitialY;
	public static final float PI = 3.1415927F;

	public NugyModel(ModelPart root) {
		torso = root.m_171324_("torso");
		// Kept so the move pose can offset torso.f_104201_ from its starting value and the other
		// pose can restore it exactly.
		torsoInitialY = torso.f_104201_;
		rightLeg = torso.m_171324_("rightLeg");
		leftLeg = torso.m_171324_("leftLeg");
		rightArm = torso.m_171324_("rightArm");
		leftArm = torso.m_171324_("leftArm");
		tail = torso.m_171324_("tail");
		head = torso.m_171324_("head");
		rotated = head.m_171324_("rotated");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition torso = partdefinition.m_171599_("torso", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.5F, -6.0F, -4.5F, 9.0F, 6.0F, 9.0F, new CubeDeformation(0.01F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		torso.m_171599_("rightLeg", CubeListBuilder.m_171558_().m_171514_(31, 10).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -2.0F, -1.5F));

		torso.m_171599_("leftLeg", CubeListBuilder.m_171558_().m_171514_(31, 20).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, -2.0F, -1.5F));

		PartDefinition rightArm = torso.m_171599_("rightArm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.5F, -6.0F, 0.0F));

		// Each arm is an empty pivot holding one cube tilted ±0.7854 (π/4) on the last rotation
		// axis; the right and left cubes extend in opposite directions with opposite signs, so
		// they mirror.
		rightArm.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-5.0F, 0.0F, -1.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

		PartDefinition leftArm = torso.m_171599_("leftArm", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.5F, -6.0F, 0.0F));

		leftArm.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(0.0F, 0.0F, -1.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7854F));

		torso.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171488_(-1.5F, -3.0F, 0.0F, 3.0F, 3.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 2.5F));

		PartDefinition head = torso.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

		PartDefinition rotated = head.m_171599_("rotated", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -1.0F, 0.0F));

		// rotated is offset -1 on the second axis from the empty head pivot, and both face cubes
		// tilt 0.2618 (π/12) on the first axis, so turning head in m_6973_ carries them along.
		rotated.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(-2, 32).m_171488_(-4.5F, -5.0F, -2.5F, 9.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 15).m_171488_(-1.5F, -2.0F, -2.5F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.2618F, 0.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(NugyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Degrees to radians: a headPitch of 90 gives 90 × π / 180 ≈ 1.5708.
		head.f_104203_ = headPitch * PI / 180f;
		head.f_104204_ = netHeadYaw * PI / 180f;

		// The same value goes into all three torso fields, and the move pose also scales the torso
		// offset by it.
		var size = entity.m_6134_();
		torso.f_233553_ = size;
		torso.f_233554_ = size;
		torso.f_233555_ = size;
		// Both branches write the same set of fields, so nothing from the previous pose lingers
		// when the pose changes.
		if (entity.getNugyPose() == NugyEntity.MOVE) {
			leftLeg.f_104204_ = 0.f;
			rightLeg.f_104204_ = 0.f;
			var leftSwing = (float)Math.cos(limbSwing) * limbSwingAmount;
			// Adding π puts the right side in opposite phase, so rightSwing = -leftSwing; with
			// limbSwing 0 and amount 1 they are 1 and -1, giving arms 0.667 and -0.557.
			var rightSwing = (float)Math.cos(limbSwing + PI) * limbSwingAmount;
			leftArm.f_104203_ = leftSwing * 0.667f;
			rightArm.f_104203_ = rightSwing * 0.557f;
			// Adding π/2 turns them a quarter turn, so at rest (amount 0) both legs sit at 1.5708.
			leftLeg.f_104203_ = limbSwingAmount * leftSwing + 1.5707964f;
			// The swing is multiplied by limbSwingAmount again, so legs move with its square: at
			// limbSwing 0, amount 1 gives 2.5708 and 0.5708, and amount 0.5 gives 1.8208 and
			// 1.3208.
			rightLeg.f_104203_ = limbSwingAmount * rightSwing + 1.5707964f;
			// With size 1 this is 3 below the starting value.
			torso.f_104201_ = torsoInitialY - 3f * size;
		} else {
			leftLeg.f_104203_ = 0.f;
			rightLeg.f_104203_ = 0.f;
			// Outside MOVE the legs are zeroed on the first axis and splayed ±π/4 in opposite
			// directions on the second.
			leftLeg.f_104204_ = -0.78539818f;
			rightLeg.f_104204_ = 0.78539818f;
			leftArm.f_104203_ = 0;
			rightArm.f_104203_ = 0;
			torso.f_104201_ = torsoInitialY;
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only torso is drawn; a part is rendered together with its children, so this covers every
		// part.
		torso.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
