/*
 * Reloads the experience converter config from disk every 200 server ticks, driven by the server
 * tick event. initialize records the config file's current modification time.
 */
package net.jalnerex.arbcraft.events;

import net.jalnerex.arbcraft.config.ExperienceConverterConfig;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class ConfigReloadHandler {
    private static int tickCounter = 0;
    private static long lastModified = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Reload every ~10 seconds (200 ticks)
        tickCounter++;
        // The counter is static, so it counts ticks across every server tick event this class
        // receives.
        if (tickCounter < 200) return;

        tickCounter = 0;

        ExperienceConverterConfig.load();
    }

    // Records the config file's current modification time
    public static void initialize() {
        lastModified = ExperienceConverterConfig.getConfigFile().lastModified();
    }
}
