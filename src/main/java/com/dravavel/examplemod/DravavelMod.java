package com.dravavel.examplemod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("dravavel")
public class DravavelMod {
    public DravavelMod() {
        // The deferred registers resolve NUGY and its egg only once they listen on the mod bus.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.REGISTER.register(modEventBus);
        ModItems.REGISTER.register(modEventBus);
    }
}
