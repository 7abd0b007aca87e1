// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.ConfigurationScreen: lists the mod's config files, their sections and values.
package net.neoforged.neoforge.client.gui;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Only shows the selected file's keys and values as text and cannot change them, unlike NeoForge's
 * screen, which offers editable widgets for each value.
 */
public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;
    private final List<String> lines = new ArrayList<>();
    private ModConfig selected;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    @Override
    protected void init() {
        List<ModConfig> configs = mod.getConfigs();
        if (selected == null && !configs.isEmpty()) selected = configs.get(0);
        for (int i = 0; i < configs.size(); i++) {
            ModConfig config = configs.get(i);
            addRenderableWidget(Button.builder(Component.literal(config.getType() + ": " + config.getFileName()), b -> {
                selected = config;
                init(minecraft, width, height);
            }).bounds(10, 30 + i * 24, 220, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(width / 2 - 100, height - 27, 200, 20).build());
        lines.clear();
        if (selected != null) {
            try (Reader reader = Files.newBufferedReader(FMLPaths.CONFIGDIR.get().resolve(selected.getFileName()))) {
                list(new TomlParser().parse(reader), "");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private void list(UnmodifiableConfig config, String indent) {
        for (UnmodifiableConfig.Entry e : config.entrySet()) {
            if (e.getRawValue() instanceof UnmodifiableConfig section) {
                lines.add(indent + "[" + e.getKey() + "]");
                list(section, indent + "  ");
            } else {
                lines.add(indent + e.getKey() + " = " + e.getRawValue());
            }
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
        for (int i = 0; i < lines.size(); i++) guiGraphics.drawString(font, lines.get(i), 240, 30 + i * 10, 0xFFFFFF);
    }

    @Override
    public void onClose() { minecraft.setScreen(parent); }
}
