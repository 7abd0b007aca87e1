// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: only the attributes the mod and the game here use.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    // Stand-in glue: every attribute here, so each living entity has them all.
    public static final List<Holder<Attribute>> ALL = new ArrayList<>();
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MAX_ABSORPTION = register("generic.max_absorption", 0.0, 0.0, 2048.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> LUCK = register("generic.luck", 0.0, -1024.0, 1024.0);
    public static final Holder<Attribute> STEP_HEIGHT = register("generic.step_height", 0.6, 0.0, 10.0);
    public static final Holder<Attribute> WATER_MOVEMENT_EFFICIENCY = register("generic.water_movement_efficiency", 0.0, 0.0, 1.0);
    public static final Holder<Attribute> MINING_EFFICIENCY = register("player.mining_efficiency", 0.0, 0.0, 1024.0);
    public static final Holder<Attribute> SNEAKING_SPEED = register("player.sneaking_speed", 0.3, 0.0, 1.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0.0, 64.0);

    private static Holder<Attribute> register(String id, double def, double min, double max) {
        Holder<Attribute> h = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(id),
                new RangedAttribute("attribute.name." + id, def, min, max));
        ALL.add(h);
        return h;
    }
}
