// Stand-in for Minecraft's MobRenderer.
package net.minecraft.client.renderer.entity;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

import org.joml.Quaternionf;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M model;

    /**
     * shadowRadius is dropped; Minecraft keeps it as the shadow size.
     */
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { this.model = model; }

    @Override
    public BufferedImage render(T mob, PoseStack poseStack, VertexConsumer consumer) throws IOException {
        poseStack.pushPose();
        // Turns by the entity's yaw without partial ticks; Minecraft uses the interpolated body
        // yaw.
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180 - mob.m_146908_())));
        poseStack.scale(-1, -1, 1);
        poseStack.translate(0, -1.501, 0);
        model.m_6973_(mob, mob.walkPosition, Math.min(mob.walkSpeed, 1), mob.tickCount, Mth.wrapDegrees(mob.yHeadRot - mob.m_146908_()), mob.m_146909_());
        model.m_7695_(poseStack, consumer, 0xF000F0, 0xA0000, 1, 1, 1, 1);
        poseStack.popPose();
        ResourceLocation texture = m_5478_(mob);
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new FileNotFoundException("No texture " + path);
            }
            return ImageIO.read(in);
        }
    }
}
