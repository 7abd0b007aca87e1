/*
 * Opens the mod's screens through console commands or a server-side call, saves each as a PNG in
 * the game directory, and checks the widget lines the screen command prints; pixel reads compare
 * backgrounds.
 */
package net.jalnerex.arbcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.jalnerex.arbcraft.menu.CrusherMenu;
import net.jalnerex.arbcraft.recipes.CrusherRecipe;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleMenuProvider;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

class ScreensTest {
    /**
     * Screenshots go under this JVM's game directory, next to its config folder.
     */
    private static String png(String name) throws Exception {
        return Console.gameDir().resolve(name).toString();
    }

    // Job 3: configscreen opens the mod's config screen, its file buttons switch files, Done closes it.
    @Test
    void configScreen() throws Exception {
        Console.start();
        String out = Console.run("configscreen", "screen " + png("config.png"));
        assertTrue(out.contains("ConfigurationScreen \"arbcraft configuration\""), out);
        for (String s : List.of("button: [COMMON: arbcraft-common.toml]", "button: [COMMON: arbcraft-gameplay.toml]",
                "button: [Done]", "text: magicNumber = 42")) assertTrue(out.contains(s), s + "\n" + out);
        // After Done closes the screen, the screen command finds nothing to save and reports so.
        out = Console.run("click COMMON: arbcraft-gameplay.toml", "screen " + png("config2.png"), "click Done", "screen " + png("none.png"));
        assertTrue(out.contains("text:   speedLevels = [1000, 3000, 5000]"), out);
        assertTrue(out.contains("no screen saved"), out);
    }

    // Job 25: /arbcraft_effects_levels opens the Effects & Levels screen with ten effects and their levels in order.
    @Test
    void effectsAndLevelsScreen() throws Exception {
        Console.start();
        String out = Console.run("/arbcraft_effects_levels", "screen " + png("effects.png"));
        assertTrue(out.contains("CustomScreen"), out);
        // Cuts the printout from the first effect label to the first button, which leaves only the
        // alternating names and threshold lines.
        String list = out.substring(out.indexOf("  text: Haste"), out.indexOf("  button:"));
        // Each name is followed by its thresholds in ascending order; splitting on newlines with
        // surrounding whitespace removes the indentation.
        assertEquals(Arrays.asList("Haste", "10,50,110,200,400,800,1000,1500,2000,2500,3000,3500,4000",
                "Health+", "30,130,190,350,700,1000,1300,1500,2000,2500,3000,3500,4000,4500,5000",
                "Strength", "60,300,600,900,1200,1600,2000,5000", "Speed", "500,1000,5000", "Regen", "100,500,1500,2500,5000",
                "Resist", "150,650", "Luck", "100,200,400,600,1000,1500,2000,2500,3500,5000", "Glow", "5", "Water", "5000",
                "Night", "5000"), Arrays.asList(list.strip().replace("text: ", "").split("\\s*\n\\s*")));
        assertTrue(Console.run("click Effects and Levels").contains("Nothing Happens!"));
        // The dimmed background is drawn once, as behind the inventory screen.
        Console.run("close", "inventory", "screen " + png("inventory.png"), "close");
        // The corner pixel lies in the dimmed background; dimming twice would make it darker than
        // the inventory screen's.
        assertEquals(ImageIO.read(new File(png("inventory.png"))).getRGB(0, 0), ImageIO.read(new File(png("effects.png"))).getRGB(0, 0));
    }

    // Job 31: the crushing type and serializer are the recipe's, and a crusher menu opened by the server gets its screen.
    @Test
    void crusherRegistered() throws Exception {
        Console.start();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("arbcraft", "crushing");
        // assertSame demands the very INSTANCE objects, not equal copies, to be the ones
        // registered under arbcraft:crushing.
        assertSame(CrusherRecipe.Type.INSTANCE, BuiltInRegistries.RECIPE_TYPE.get(id));
        assertSame(CrusherRecipe.Serializer.INSTANCE, BuiltInRegistries.RECIPE_SERIALIZER.get(id));
        // Opens the menu server-side for the new world's player, with null as the menu's third
        // argument; the screen must then come from the registered menu type.
        ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().get(0).openMenu(new SimpleMenuProvider(
                (containerId, inventory, player) -> new CrusherMenu(containerId, inventory, null), Component.literal("Crusher")));
        String out = Console.run("screen " + png("crusher.png"));
        // The screen is matched by class name and its title, and must include the text line ->.
        assertTrue(out.contains("CrusherScreen \"Crusher\"") && out.contains("text: ->"), out);
    }
}
