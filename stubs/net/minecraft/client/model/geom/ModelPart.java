// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ModelPart {
    public float x;
    public float f_104201_;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float zRot;
    public float f_233553_ = 1.0f;
    public float f_233554_ = 1.0f;
    public float f_233555_ = 1.0f;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        x = pose.x();
        f_104201_ = pose.y();
        z = pose.z();
        f_104203_ = pose.xRot();
        f_104204_ = pose.yRot();
        zRot = pose.zRot();
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /**
     * Light, overlay and colour are ignored and only corner positions are sent, while Minecraft
     * also writes colour, UV, light and normal per vertex. There is no visible flag either, so
     * every part draws.
     */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.pushPose();
        poseStack.translate(x / 16, f_104201_ / 16, z / 16);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, f_104204_, f_104203_));
        poseStack.scale(f_233553_, f_233554_, f_233555_);
        Matrix4f pose = poseStack.last();
        for (Cube cube : cubes) {
            for (Vector3f corner : cube.faceCorners()) {
                pose.transformPosition(corner);
                consumer.vertex(corner.x, corner.y, corner.z);
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.popPose();
    }

    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        List<Vector3f> faceCorners() {
            float[][] bounds = {{minX, maxX}, {minY, maxY}, {minZ, maxZ}};
            List<Vector3f> corners = new ArrayList<>();
            for (int axis = 0; axis < 3; axis++) {
                for (int side = 0; side < 2; side++) {
                    for (int corner = 0; corner < 4; corner++) {
                        int[] pick = new int[3];
                        pick[axis] = side;
                        pick[(axis + 1) % 3] = corner / 2;
                        pick[(axis + 2) % 3] = (corner / 2) ^ (corner % 2);
                        corners.add(new Vector3f(bounds[0][pick[0]], bounds[1][pick[1]], bounds[2][pick[2]]).div(16));
                    }
                }
            }
            return corners;
        }
    }
}
