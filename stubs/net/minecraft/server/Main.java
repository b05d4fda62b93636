// Stand-in for Minecraft's server Main: loads the mod, then runs a flat world on typed commands.
package net.minecraft.server;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.joml.Vector3f;

public class Main {
    private final ModLoader loader;
    public final Level level;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public Main(Dist dist, long seed) throws Exception {
        loader = ModLoader.load(dist);
        level = new Level(seed);
        System.out.println("Loaded mods " + loader.modIds + " on " + dist);
        System.out.println("Entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());
    }

    /**
     * Reads only --dedicated and --seed (the word after it, as a long; otherwise the seed is
     * System.nanoTime()), then passes each stdin line to execute until end of input; Minecraft's
     * own Main starts a dedicated server instead.
     */
    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        int seed = options.indexOf("--seed");
        Main main = new Main(options.contains("--dedicated") ? Dist.DEDICATED_SERVER : Dist.CLIENT,
                seed >= 0 ? Long.parseLong(args[seed + 1]) : System.nanoTime());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            main.execute(line);
        }
    }

    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "summon" -> System.out.println("Summoned " + describe(entityType(words[1]).spawn(level, position(words, 2), MobSpawnType.COMMAND)));
                case "spawn" -> spawn(entityType(words[1]), position(words, 2));
                case "join" -> {
                    ServerPlayer player = new ServerPlayer(level, words[1]);
                    player.m_146884_(position(words, 2));
                    level.addFreshEntity(player);
                    System.out.println("Joined " + describe(player));
                }
                case "use" -> {
                    Player player = player(words[1]);
                    Item item = registered(ForgeRegistries.ITEMS, words[2]);
                    System.out.println(player + " uses " + words[2] + ": " + (words.length == 4
                            ? item.interactLivingEntity(player, (LivingEntity) entity(words[3])) : item.useOn(level, player, position(words, 3))));
                }
                case "attack" -> {
                    Entity target = entity(words[2]);
                    System.out.println(player(words[1]).attack(target) ? words[1] + " hits " + describe(target) : target + " takes no damage");
                }
                case "name" -> {
                    Entity entity = entity(words[1]);
                    entity.setCustomName(Component.literal(line.trim().split("\\s+", 3)[2]));
                    System.out.println(entity + " is named " + entity.m_5446_());
                }
                case "damage" -> {
                    Entity target = entity(words[1]);
                    DamageSource source = new DamageSource(ResourceLocation.parse(words[3]), words.length > 4 ? entity(words[4]) : null);
                    System.out.println(target.m_6469_(source, Float.parseFloat(words[2])) ? "Damaged " + describe(target) : target + " takes no damage");
                }
                case "difficulty" -> {
                    level.difficulty = Difficulty.valueOf(words[1].toUpperCase(Locale.ROOT));
                    System.out.println("Difficulty " + level.difficulty);
                }
                case "tick" -> {
                    int ticks = Integer.parseInt(words[1]);
                    for (int i = 0; i < ticks; i++) {
                        level.tick();
                    }
                    System.out.println("Ticked " + ticks);
                }
                case "list" -> list();
                case "data" -> System.out.println(entity(words[1]).save());
                case "reload" -> reload();
                case "render" -> render(entity(words[1]));
                default -> System.out.println("Unknown command: " + words[0]);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Error: " + words[0] + " is missing an argument");
        } catch (RuntimeException | IOException e) {
            System.out.println("Error: " + e.getMessage());
        }
    }

    private void spawn(EntityType<?> type, Vec3 pos) {
        if (SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, BlockPos.m_274446_(pos), level.m_213780_())) {
            System.out.println("Spawned " + describe(type.spawn(level, pos, MobSpawnType.NATURAL)));
        } else {
            System.out.println("Spawn of " + type.key() + " at " + pos + " refused");
        }
    }

    private void list() {
        for (Entity entity : level.entities()) {
            String leash = entity instanceof Mob mob && mob.leashHolder() != null ? ", leashed to " + mob.leashHolder() : "";
            String bars = entity instanceof ServerPlayer player ? ", boss bars " + player.bossBars : "";
            System.out.println(describe(entity) + leash + bars);
        }
    }

    private void reload() {
        List<Entity> saved = level.entities().stream().filter(entity -> !(entity instanceof Player)).toList();
        List<CompoundTag> tags = saved.stream().map(Entity::save).toList();
        saved.forEach(level::removeEntity);
        for (int i = 0; i < tags.size(); i++) {
            Entity loaded = EntityType.loadEntity(tags.get(i), level);
            level.addFreshEntity(loaded);
            System.out.println("Reloaded " + saved.get(i) + " as " + describe(loaded));
        }
    }

    @SuppressWarnings("unchecked")
    private void render(Entity entity) throws IOException {
        if (loader.dist != Dist.CLIENT) {
            throw new IllegalStateException("render needs the client, and this is a dedicated server");
        }
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.computeIfAbsent(entity.m_6095_(),
                type -> EntityRenderers.create(type, new EntityRendererProvider.Context(loader.layers)));
        if (renderer == null) {
            throw new IllegalArgumentException("No renderer for " + entity.m_6095_().key());
        }
        List<Vector3f> corners = new ArrayList<>();
        BufferedImage texture = renderer.render(entity, new PoseStack(), (x, y, z) -> corners.add(new Vector3f(x, y, z)));
        Vector3f min = new Vector3f(Float.MAX_VALUE);
        Vector3f max = new Vector3f(-Float.MAX_VALUE);
        corners.forEach(corner -> {
            min.min(corner);
            max.max(corner);
        });
        System.out.printf("Rendered %s with texture %s (%dx%d): %d cubes, %d corners, extent x %.3f..%.3f, y %.3f..%.3f, z %.3f..%.3f%n",
                entity, renderer.m_5478_(entity), texture.getWidth(), texture.getHeight(), corners.size() / 24, corners.size(),
                min.x, max.x, min.y, max.y, min.z, max.z);
    }

    private static EntityType<?> entityType(String id) { return registered(ForgeRegistries.ENTITY_TYPES, id); }

    private static <T> T registered(ForgeRegistry<T> registry, String id) {
        T value = registry.getValue(ResourceLocation.parse(id));
        if (value == null) {
            throw new IllegalArgumentException("Unknown id: " + id);
        }
        return value;
    }

    private static Vec3 position(String[] words, int from) {
        return new Vec3(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private Entity entity(String name) {
        Entity found = name.startsWith("#") ? level.getEntity(Integer.parseInt(name.substring(1)))
                : level.players().stream().filter(player -> player.toString().equals(name)).findFirst().orElse(null);
        if (found == null) {
            throw new IllegalArgumentException("Unknown entity: " + name);
        }
        return found;
    }

    private Player player(String name) {
        if (entity(name) instanceof Player player) {
            return player;
        }
        throw new IllegalArgumentException(name + " is not a player");
    }

    private static String describe(Entity entity) {
        String health = entity instanceof LivingEntity living ? String.format(", health %.1f/%.1f", living.m_21223_(), living.m_21233_()) : "";
        return entity + " " + entity.m_6095_().key() + " at " + entity.position() + health;
    }
}
