/*
 * Registers the nugy spawn egg in a deferred item register for the dravavel namespace, in the same
 * way as the entities.
 */
package com.dravavel.examplemod;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> REGISTER
            = DeferredRegister.create(ForgeRegistries.ITEMS, "dravavel");

    /**
     * The egg receives the RegistryObject rather than its value, so the entity type need not exist
     * when the item is built. The two ints are the egg's two colours.
     */
    public static final RegistryObject<Item> NUGY_SPAWN_EGG = REGISTER.register("nugy_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.NUGY, 0xff88ff, 0xff44ff, new Item.Properties()));
}
