/*
 * Spawns a nugy, renders it with the renderer that a client load registered, and compares its SIT
 * and MOVE poses. Each render returns the loaded texture, checked as 64 by 64, while a capturing
 * consumer records the world y of every vertex. The lowest torso vertex in each pose shows how far
 * moving lifts the torso.
 */
package com.dravavel.examplemod.nugymob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class NugyRenderTest {
    @Test
    void registeredRendererReadsTheTextureAndTheMovingPoseStandsTheTorsoOnItsLegs() throws Exception {
        ModLoader loader = ModLoader.load(Dist.CLIENT);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse("dravavel:nugy"));
        NugyEntity nugy = (NugyEntity) type.spawn(new Level(1), new Vec3(0, 64, 0), MobSpawnType.COMMAND);
        NugyRenderer renderer = (NugyRenderer) EntityRenderers.create(type, new EntityRendererProvider.Context(loader.layers));
        // Indexed by the pose bytes themselves, so SIT and MOVE must each be 0 or 1.
        float[] torsoBottom = new float[2];
        for (byte pose : new byte[] {NugyEntity.SIT, NugyEntity.MOVE}) {
            nugy.setNugyPose(pose);
            List<Float> heights = new ArrayList<>();
            BufferedImage texture = renderer.render(nugy, new PoseStack(), (x, y, z) -> heights.add(y));
            assertEquals(64, texture.getWidth());
            assertEquals(64, texture.getHeight());
            // The torso's cube comes first.
            torsoBottom[pose] = Collections.min(heights.subList(0, 24));
        }
        // Moving takes 3 × scale off the torso's model y, which grows downwards: in the world it stands that much higher.
        assertEquals(3 / 16f * nugy.m_6134_(), torsoBottom[NugyEntity.MOVE] - torsoBottom[NugyEntity.SIT], 1e-4);
    }
}
