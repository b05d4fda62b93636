package com.dravavel.examplemod;

import com.dravavel.examplemod.nugymob.NugyModel;
import com.dravavel.examplemod.nugymob.NugyRenderer;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

// The @Mod.EventBusSubscriber annotation with Bus.MOD is needed so that SubscribeEvent can automatically
// register the static methods in this class to mod-specific events (as opposed to General Forge events)
@Mod.EventBusSubscriber(modid = "dravavel", bus=Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientMod {
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(NugyModel.LAYER_LOCATION, NugyModel::createBodyLayer);
    }

    /**
     * Client side only, so the renderer class never loads on a dedicated server.
     * ModEntities.NUGY.get() needs the entity registry filled, which it is by client setup.
     */
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        EntityRenderers.m_174036_(ModEntities.NUGY.get(), NugyRenderer::new);
    }
}
