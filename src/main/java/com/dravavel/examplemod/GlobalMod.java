/*
 * Registers the nugy entity's attribute set and its spawn placement on the mod event bus. The
 * entity type comes from ModEntities.NUGY, and the attribute builder and spawn check come from
 * NugyEntity. Both handlers call ModEntities.NUGY.get(), so the entity type must already be
 * registered when these events arrive.
 */
package com.dravavel.examplemod;

import com.dravavel.examplemod.nugymob.NugyEntity;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod bus on both sides, because attributes and spawn placements are mod-lifecycle registrations.
 * The model layer is client-only, so ClientMod registers it.
 */
@Mod.EventBusSubscriber(modid = "dravavel", bus=Mod.EventBusSubscriber.Bus.MOD)
public class GlobalMod {
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.NUGY.get(), NugyEntity.createNugyAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void registerSpawning(SpawnPlacementRegisterEvent event) {
        // REPLACE makes this placement take the place of any placement already registered for the
        // type, instead of combining with it.
        event.register(
            ModEntities.NUGY.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING,
            NugyEntity::checkNugySpawnRules,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }
}
