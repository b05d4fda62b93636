/*
 * Loads the mod on each side through ModLoader and checks what its registration left behind. On
 * the client the nugy entity type, its spawn egg, its default attributes, its spawn rule, a
 * bakeable model layer and a NugyRenderer must all exist. On a dedicated server the type exists,
 * but there is no renderer and no layer listener. Each test reads the registries by the dravavel
 * ids after the load.
 */
package com.dravavel.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravavel.examplemod.nugymob.NugyModel;
import com.dravavel.examplemod.nugymob.NugyRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void clientLoadRegistersTheNugyItsEggAndItsClientParts() throws Exception {
        ModLoader loader = ModLoader.load(Dist.CLIENT);
        EntityType<?> nugy = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse("dravavel:nugy"));

        // The base size at rank 0; NugyWorldTest expects each nugy's box width to be this times
        // the cube root of rank + 1.
        assertEquals(0.707f, nugy.width());
        assertEquals(0.707f, nugy.height());
        assertEquals(MobCategory.MONSTER, nugy.category());
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("dravavel:nugy_spawn_egg"));
        // Tint index 0 is the egg's base colour and any other index its spot colour, as in vanilla
        // spawn eggs.
        assertEquals(0xff88ff, egg.getColor(0));
        assertEquals(0xff44ff, egg.getColor(1));
        assertNotNull(AttributeSupplier.BY_TYPE.get(nugy));
        // The ON_GROUND placement refuses a spot with air below.
        Level level = new Level(1);
        assertFalse(SpawnPlacements.checkSpawnRules(nugy, level, MobSpawnType.NATURAL, new BlockPos(0, 70, 0), level.m_213780_()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(loader.layers);
        // Baking a layer nobody registered throws IllegalArgumentException, so this passes only if
        // the client layer listener ran.
        assertNotNull(context.m_174023_(NugyModel.LAYER_LOCATION));
        assertInstanceOf(NugyRenderer.class, EntityRenderers.create(nugy, context));
    }

    @Test
    void dedicatedServerLoadHasNoRendererAndNoClientListener() throws Exception {
        ModLoader loader = ModLoader.load(Dist.DEDICATED_SERVER);
        EntityType<?> nugy = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse("dravavel:nugy"));

        assertNotNull(nugy);
        // create gives null for a type with no registered provider, which is what a server load
        // must leave.
        assertNull(EntityRenderers.create(nugy, new EntityRendererProvider.Context(loader.layers)));
        // No listener for a client-only event is registered on a dedicated server.
        loader.modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(loader.layers));
        // A listener would have added the nugy's layer to this same map that the context reads.
        assertTrue(loader.layers.isEmpty());
    }
}
