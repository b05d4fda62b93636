// Stand-in for Forge's mod loader: finds mods.toml, creates the mods and fires the registration events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.LeadItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The whole load runs in one sequential pass, and every mod shares one mod event bus, where Forge
 * gives each mod its own bus and fires a common setup event that never fires here.
 */
public class ModLoader {
    public final Dist dist;
    public final List<String> modIds = new ArrayList<>();
    public final IEventBus modBus = new EventBus();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

    private ModLoader(Dist dist) { this.dist = dist; }

    public static ModLoader load(Dist dist) throws IOException, URISyntaxException, ReflectiveOperationException {
        bootstrap();
        ModLoader loader = new ModLoader(dist);
        URL toml = Objects.requireNonNull(ModLoader.class.getClassLoader().getResource("META-INF/mods.toml"), "no META-INF/mods.toml on the class path");
        Path tomlPath = Path.of(toml.toURI());
        Matcher modId = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(tomlPath));
        while (modId.find()) {
            loader.modIds.add(modId.group(1));
        }
        List<Class<?>> classes = scan(tomlPath.getParent().getParent());
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && loader.modIds.contains(mod.value())) {
                FMLJavaModLoadingContext.createMod(type, loader.modBus);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The modid element is ignored here, and only the dist filter applies; Forge matches
            // it against the mod being loaded.
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? loader.modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Registration fires only for entity types and items, where Forge fires it for every
        // registry.
        loader.modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        loader.modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        loader.modBus.post(new EntityAttributeCreationEvent());
        loader.modBus.post(new SpawnPlacementRegisterEvent());
        if (dist == Dist.CLIENT) {
            loader.modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(loader.layers));
            loader.modBus.post(new FMLClientSetupEvent());
        }
        return loader;
    }

    // The mod's classes under the root that holds mods.toml; the host's own packages are not the mod's.
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - ".class".length()).replace(root.getFileSystem().getSeparator(), "."))
                    .filter(name -> !name.startsWith("net.minecraft") && !name.startsWith("com.mojang")).sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
        }
        return classes;
    }

    // A fresh start: Minecraft's own entries first, with attributes, and nothing left from an earlier load.
    private static void bootstrap() {
        ForgeRegistries.ENTITY_TYPES.clear();
        ForgeRegistries.ITEMS.clear();
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse("player"), EntityType.PLAYER);
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse("pig"), EntityType.PIG);
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse("zombie"), EntityType.ZOMBIE);
        ForgeRegistries.ITEMS.register(ResourceLocation.parse("lead"), new LeadItem(new Item.Properties()));
        AttributeSupplier.BY_TYPE.clear();
        AttributeSupplier.BY_TYPE.put(EntityType.PLAYER, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22265_());
        AttributeSupplier.BY_TYPE.put(EntityType.PIG, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        AttributeSupplier.BY_TYPE.put(EntityType.ZOMBIE, Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0).m_22265_());
        SpawnPlacements.clear();
        EntityRenderers.clear();
        MinecraftForge.EVENT_BUS = new EventBus();
    }
}
