/*
 * Loads the experience conversion table and upgrade settings for the experience converter from a
 * JSON file in the loader's config directory, and serves them through static getters. On each
 * load() it fills any missing default conversions and upgrade keys into the file's two sections,
 * parses the conversion entries into an item map, and copies each upgrade setting into a static
 * field. It writes the file back only when keys were added. When the file is missing, it writes a
 * complete default file and then loads it. All state is static and shared by every caller, and a
 * reload replaces it in place.
 */
package net.jalnerex.arbcraft.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;

public class ExperienceConverterConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first loaded. getConfigFile hands the same File to
     * ConfigReloadHandler.
     */
    private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "arbcraft_experience_converter.json");

    public static File getConfigFile() {
        return CONFIG_FILE;
    }

    // Stores item experience values
    private static final Map<Item, Integer> EXPERIENCE_VALUES = new HashMap<>();

    // Upgrade system settings
    private static Item upgradeMaterial = Items.COPPER_BLOCK;
    /**
     * These starting values hold only until a load succeeds. After that, each one comes from the
     * "upgrades" section, which the merge step always fills from buildDefaultUpgrades.
     */
    private static int upgradeBaseCost = 100;
    private static int upgradeCostIncrease = 50;
    private static int upgradeTimeReduction = 10;
    private static int upgradeExpBonusPct = 25;
    private static int baseConversionTime = 400;
    private static int minConversionTime = 10;
    private static int maxUpgradeLevel = 32;

    // Default conversion values (item name → experience value)
    private static JsonObject buildDefaultConversions() {
        // Keys are item registry ids and values are experience amounts. The object is built fresh
        // on every call, so the elements merged into the file's JSON are never shared between
        // loads.
        JsonObject c = new JsonObject();
        c.addProperty("minecraft:enchanted_book", 100);
        c.addProperty("minecraft:potion", 60);
        c.addProperty("minecraft:splash_potion", 60);
        c.addProperty("minecraft:arrow", 60);
        c.addProperty("minecraft:spectral_arrow", 60);
        c.addProperty("minecraft:tipped_arrow", 60);
        c.addProperty("minecraft:tnt", 60);
        c.addProperty("minecraft:end_crystal", 600);
        c.addProperty("minecraft:wind_charge", 60);
        c.addProperty("minecraft:firework_rocket", 60);
        c.addProperty("minecraft:experience_bottle", 600);
        c.addProperty("minecraft:nether_star", 3000);
        c.addProperty("minecraft:leather", 30);
        c.addProperty("minecraft:heart_of_the_sea", 1000);
        c.addProperty("minecraft:ender_eye", 300);
        c.addProperty("minecraft:echo_shard", 120);
        // Fuels & minerals
        c.addProperty("minecraft:coal_block", 180);
        c.addProperty("minecraft:coal", 20);
        c.addProperty("minecraft:copper_block", 270);
        c.addProperty("minecraft:raw_copper", 30);
        c.addProperty("minecraft:copper_ingot", 30);
        c.addProperty("minecraft:iron_block", 360);
        c.addProperty("minecraft:iron_ingot", 40);
        c.addProperty("minecraft:gold_block", 500);
        c.addProperty("minecraft:gold_ingot", 55);
        c.addProperty("minecraft:diamond_block", 900);
        c.addProperty("minecraft:diamond", 100);
        c.addProperty("minecraft:netherite_block", 1200);
        c.addProperty("minecraft:netherite_ingot", 133);

        c.addProperty("minecraft:quartz_block", 160);
        c.addProperty("minecraft:quartz", 18);
        c.addProperty("minecraft:redstone_block", 360);
        c.addProperty("minecraft:redstone", 40);
        c.addProperty("minecraft:lapis_block", 200);
        c.addProperty("minecraft:lapis_lazuli", 22);
        c.addProperty("minecraft:emerald", 111);
        c.addProperty("minecraft:emerald_block", 1000);
        c.addProperty("minecraft:amethyst_block", 300);
        c.addProperty("minecraft:amethyst_shard", 35);
        c.addProperty("minecraft:prismarine", 125);
        c.addProperty("minecraft:obsidian", 100);
        // Raw materials
        c.addProperty("minecraft:cobblestone", 3);
        c.addProperty("minecraft:stone", 5);
        c.addProperty("minecraft:smooth_stone", 7);
        c.addProperty("minecraft:dirt", 3);
        c.addProperty("minecraft:wheat", 2);
        c.addProperty("minecraft:egg", 2);
        c.addProperty("minecraft:apple", 25);
        c.addProperty("minecraft:gunpowder", 50);
        c.addProperty("minecraft:glowstone", 360);
        c.addProperty("minecraft:glowstone_dust", 40);
        // Woods
        c.addProperty("minecraft:oak_log", 12);
        c.addProperty("minecraft:dark_oak_log", 12);
        c.addProperty("minecraft:spruce_log", 12);
        c.addProperty("minecraft:birch_log", 12);
        c.addProperty("minecraft:jungle_log", 12);
        c.addProperty("minecraft:acacia_log", 12);
        c.addProperty("minecraft:mangrove_log", 12);
        c.addProperty("minecraft:cherry_log", 12);
        return c;
    }

    // Default upgrade settings
    private static JsonObject buildDefaultUpgrades() {
        // These are the keys load reads back. A key missing from the file takes its value from
        // here.
        JsonObject u = new JsonObject();
        u.addProperty("upgrade_material", "minecraft:copper_block");
        u.addProperty("base_cost", 100);
        u.addProperty("cost_increase_per_level", 50);
        u.addProperty("time_reduction_per_level", 20);
        u.addProperty("exp_bonus_percent_per_level", 30);
        u.addProperty("base_conversion_time", 400);
        u.addProperty("min_conversion_time", 10);
        u.addProperty("max_upgrade_level", 16);
        return u;
    }

    /**
     * Adds top-level keys missing from target, taken from defaults.
     * Returns true if anything was added.
     */
    private static boolean mergeDefaults(JsonObject target, JsonObject defaults) {
        // Only top-level keys are checked. Existing values are kept even if they have the wrong
        // type, and keys absent from the defaults are left alone. For example, a target of
        // {"minecraft:dirt": 10} keeps 10 for dirt, gains every other default entry and returns
        // true.
        boolean changed = false;
        for (Map.Entry<String, JsonElement> entry : defaults.entrySet()) {
            if (!target.has(entry.getKey())) {
                target.add(entry.getKey(), entry.getValue());
                changed = true;
            }
        }
        return changed;
    }

    public static void load() {
        // A missing file is never read. createDefaultConfig writes the defaults and then calls
        // load again.
        if (!CONFIG_FILE.exists()) {
            createDefaultConfig();
            return;
        }
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            // An empty file reads as null and is filled from the defaults like a file without keys.
            if (json == null) {
                json = new JsonObject();
            }
            // The merges use |= rather than ||, so both mergeDefaults calls always run and dirty
            // records whether either one added something.
            boolean dirty = false;

            // — Merge in any missing conversions —
            if (!json.has("conversions")) {
                json.add("conversions", new JsonObject());
            }
            // If "conversions" is not a JSON object, this throws and is caught by the
            // RuntimeException handler, which leaves the previous values in place.
            JsonObject conversions = json.getAsJsonObject("conversions");
            // The defaults are merged on every load, so a default id deleted from the file
            // reappears with its default value and the file is rewritten.
            dirty |= mergeDefaults(conversions, buildDefaultConversions());

            // — Parse all conversion entries —
            EXPERIENCE_VALUES.clear();
            // Keys that fail to parse, or that resolve to air, are skipped without a message. A
            // value that is not a number makes getAsInt throw.
            conversions.entrySet().forEach(entry -> {
                ResourceLocation id = ResourceLocation.tryParse(entry.getKey());
                if (id != null) {
                    Item item = BuiltInRegistries.ITEM.get(id);
                    if (item != Items.AIR) {
                        EXPERIENCE_VALUES.put(item, entry.getValue().getAsInt());
                    }
                }
            });

            // — Merge in any missing upgrades settings —
            if (!json.has("upgrades")) {
                json.add("upgrades", new JsonObject());
            }
            JsonObject u = json.getAsJsonObject("upgrades");
            dirty |= mergeDefaults(u, buildDefaultUpgrades());

            // — Pull out all upgrade values from JSON (or keep defaults if missing) —
            if (u.has("upgrade_material")) {
                ResourceLocation matId = ResourceLocation.tryParse(
                        u.get("upgrade_material").getAsString());
                if (matId != null) {
                    Item mat = BuiltInRegistries.ITEM.get(matId);
                    if (mat != Items.AIR) {
                        upgradeMaterial = mat;
                    }
                }
            }
            // None of the numeric settings are range-checked. Any integer in the file is taken as
            // it is.
            if (u.has("base_cost")) {
                upgradeBaseCost = u.get("base_cost").getAsInt();
            }
            if (u.has("cost_increase_per_level")) {
                upgradeCostIncrease = u.get("cost_increase_per_level").getAsInt();
            }
            if (u.has("time_reduction_per_level")) {
                upgradeTimeReduction = u.get("time_reduction_per_level").getAsInt();
            }
            if (u.has("exp_bonus_percent_per_level")) {
                upgradeExpBonusPct = u.get("exp_bonus_percent_per_level").getAsInt();
            }
            if (u.has("base_conversion_time")) {
                baseConversionTime = u.get("base_conversion_time").getAsInt();
            }
            if (u.has("min_conversion_time")) {
                minConversionTime = u.get("min_conversion_time").getAsInt();
            }
            if (u.has("max_upgrade_level")) {
                maxUpgradeLevel = u.get("max_upgrade_level").getAsInt();
            }

            // — If we added anything, write back the updated JSON —
            if (dirty) {
                try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                    GSON.toJson(json, writer);
                }
            }
        } catch (IOException e) {
            // A read failure overwrites the file with defaults, discarding the player's edits, and
            // then loads it.
            e.printStackTrace();
            // On any I/O failure, reset to defaults
            createDefaultConfig();
        } catch (RuntimeException e) {
            // A file that does not parse, or holds a value of the wrong kind, is left for the player
            // to fix and is read again at the next reload.
            e.printStackTrace();
        }
    }

    /**
     * Writes out a full default config (conversions + upgrades), then reloads it if it was written.
     */
    private static void createDefaultConfig() {
        JsonObject config = new JsonObject();
        config.add("conversions", buildDefaultConversions());
        config.add("upgrades", buildDefaultUpgrades());
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // This call fills EXPERIENCE_VALUES and the upgrade fields from the file just written. If
        // the write failed, the method returned above and the static state is unchanged.
        load();
    }

    /**
     * Returns the configured experience value,
     * or a default fallback of 5 if missing.
     */
    public static int getExperienceValue(Item item) {
        // Items listed in the file return their value, so dirt gives 3 with the defaults. Any
        // unlisted item returns 5, and those are exactly the items canConvert rejects.
        return EXPERIENCE_VALUES.getOrDefault(item, 5);
    }

    public static boolean canConvert(Item item) {
        // Holds only the entries from the most recent parse. clear() in load drops entries that
        // were removed from the file.
        return EXPERIENCE_VALUES.containsKey(item);
    }

    public static Item getUpgradeMaterial() {
        return upgradeMaterial;
    }

    public static int getUpgradeBaseCost() {
        return upgradeBaseCost;
    }

    public static int getUpgradeCostIncrease() {
        return upgradeCostIncrease;
    }

    public static int getUpgradeTimeReduction() {
        return upgradeTimeReduction;
    }

    public static int getUpgradeExpBonusPct() {
        return upgradeExpBonusPct;
    }

    public static int getBaseConversionTime() {
        return baseConversionTime;
    }

    public static int getMinConversionTime() {
        return minConversionTime;
    }

    public static int getMaxUpgradeLevel() {
        return maxUpgradeLevel;
    }
}
