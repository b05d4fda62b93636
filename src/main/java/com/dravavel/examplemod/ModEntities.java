/*
 * Holds the deferred entity-type register for the dravavel namespace and the nugy type registered
 * through it. Other classes reach that type only through NUGY.
 */
package com.dravavel.examplemod;

import com.dravavel.examplemod.nugymob.NugyEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Entries added here reach the game only after REGISTER itself is registered with the mod
     * event bus.
     */
    public static final DeferredRegister<EntityType<?>> REGISTER
            = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dravavel");

    /**
     * Registers dravavel:nugy. The supplier runs only when the registry fires, not when this class
     * loads.
     */
    public static final RegistryObject<EntityType<NugyEntity>> NUGY = REGISTER.register("nugy",
            () -> EntityType.Builder.m_20704_(NugyEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.707f, 0.707f)
                    .m_20712_("nugy"));
}
