// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: the entity types the game here makes, by id.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Only a height is kept, no width, and byString finds just the eight types registered here, giving
 * empty for any other id.
 */
public class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> BY_ID = new LinkedHashMap<>();
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 1.95F);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 1.99F);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 1.7F);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 1.4F);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, 3.5F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 8.0F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F);
    public static final EntityType<Player> PLAYER = register("player", null, 1.8F);
    private final EntityFactory<T> factory;
    private final float height;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, float height) { this.factory = factory; this.height = height; }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> f, float h) {
        EntityType<T> t = new EntityType<>(f, h);
        t.descriptionId = "entity.minecraft." + id;
        BY_ID.put(ResourceLocation.withDefaultNamespace(id), t);
        return t;
    }
    public static Optional<EntityType<?>> byString(String id) { return Optional.ofNullable(BY_ID.get(ResourceLocation.tryParse(id))); }
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getHeight() { return height; }
    public String getDescriptionId() { return descriptionId; }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
