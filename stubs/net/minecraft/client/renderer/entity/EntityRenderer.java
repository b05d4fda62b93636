// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import java.awt.image.BufferedImage;
import java.io.IOException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Unlike Minecraft's void render, returns the loaded texture.
     */
    public abstract BufferedImage render(T entity, PoseStack poseStack, VertexConsumer consumer) throws IOException;
}
