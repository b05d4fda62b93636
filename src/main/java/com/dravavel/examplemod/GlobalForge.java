package com.dravavel.examplemod;

import com.dravavel.examplemod.nugymob.NugyEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dravavel", bus= Mod.EventBusSubscriber.Bus.FORGE)
public class GlobalForge {
    // register an entity listener, so that when a nugy is attacked, its
    // memory becomes "angry" and more likely to hunt
    @SubscribeEvent
    public static void damage(LivingDamageEvent event) {
        // 1200 is more than the controller's 1000 anger threshold for hunting. It is added on
        // every hit, whatever the source or amount.
        LivingEntity entity = event.getEntity();
        if (entity instanceof NugyEntity nugy) {
            nugy.getNugyMemory().accumulateAnger(1200);
            Entity attacker = event.getSource().m_7639_();
            // Some damage sources have no attacking entity, so a null attacker skips the call-out.
            if (attacker != null && nugy.callOutReady()) {
                nugy.callOut(attacker);
            }
        }
    }
}
