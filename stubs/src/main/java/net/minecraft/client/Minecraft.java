// Stand-in for Minecraft's net.minecraft.client.Minecraft: the single-player client of the in-process server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    /**
     * Fixed to one user named Dev, while the game builds its User from the launch session.
     */
    private final User user = new User("Dev");
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public static Minecraft getInstance() { return instance; }
    public User getUser() { return user; }
    public Entity getCameraEntity() { return player; }

    public ServerPlayer serverPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null || server.getPlayerList().getPlayers().isEmpty() ? null : server.getPlayerList().getPlayers().get(0);
    }

    public void setScreen(Screen newScreen) {
        Screen old = screen;
        if (old != null && newScreen != old) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        screen = newScreen;
        // Screens are initialised at GuiGraphics' fixed canvas size, while the game uses the
        // window's scaled width and height.
        if (newScreen != null) newScreen.init(this, GuiGraphics.WIDTH, GuiGraphics.HEIGHT);
    }

    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        tick();
        if (player == null) return;
        MenuScreens.create(type, this, containerId, title, extraData);
        tick();
    }

    /**
     * The game fills its client player from server packets, while this stub copies the first
     * server player's health, food, effects, experience, inventory and open menu directly,
     * creating the client level and player on first use.
     */
    public void tick() {
        ServerPlayer sp = serverPlayer();
        if (sp == null) return;
        if (player == null) {
            level = new ClientLevel();
            player = new LocalPlayer(this, level, user.getName());
            gameMode = new MultiPlayerGameMode(this);
        }
        player.experienceLevel = sp.experienceLevel;
        player.experienceProgress = sp.experienceProgress;
        player.totalExperience = sp.totalExperience;
        player.tickCount = sp.tickCount;
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(sp.getMaxHealth());
        player.setHealth(sp.getHealth());
        player.setAbsorptionAmount(sp.getAbsorptionAmount());
        player.setTicksFrozen(sp.getTicksFrozen());
        player.removeAllEffects();
        for (MobEffectInstance effect : sp.getActiveEffects()) player.addEffect(new MobEffectInstance(effect));
        player.getFoodData().setFoodLevel(sp.getFoodData().getFoodLevel());
        player.getFoodData().setSaturation(sp.getFoodData().getSaturationLevel());
        Inventory from = sp.getInventory(), to = player.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) to.setItem(i, from.getItem(i).copy());
        to.selected = from.selected;
        AbstractContainerMenu server = sp.containerMenu, client = player.containerMenu;
        if (server.containerId != client.containerId) {
            if (client != player.inventoryMenu && server == sp.inventoryMenu) player.clientSideCloseContainer();
            return;
        }
        for (int i = 0; i < Math.min(server.slots.size(), client.slots.size()); i++) client.setItem(i, server.getStateId(), server.getSlot(i).getItem().copy());
        for (int i = 0; i < Math.min(server.dataSlots.size(), client.dataSlots.size()); i++) client.setData(i, (short) server.dataSlots.get(i).get()); // sent as 16-bit values, as the game's packet does
        client.setCarried(server.getCarried().copy());
    }

    public GuiGraphics renderScreen() {
        GuiGraphics g = new GuiGraphics();
        if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, -1, -1, 0)).isCanceled()) screen.render(g, -1, -1, 0);
        return g;
    }

    /**
     * The game draws hearts and food from textures, while this stub fills plain rectangles and
     * draws half a heart or shank for an odd value.
     */
    public GuiGraphics renderHud() {
        GuiGraphics g = new GuiGraphics();
        gui.leftHeight = 39;
        gui.rightHeight = 39;
        if (player == null) return g;
        renderLayer(g, VanillaGuiLayers.PLAYER_HEALTH, () -> {
            int x = g.guiWidth() / 2 - 91, y = g.guiHeight() - gui.leftHeight, hearts = (int) Math.ceil(player.getMaxHealth() / 2), rows = (hearts + 9) / 10;
            for (int i = 0; i < hearts; i++) {
                int hx = x + i % 10 * 8, hy = y - i / 10 * 10;
                g.fill(hx, hy, hx + 9, hy + 9, 0xFF000000);
                if (player.getHealth() > i * 2) g.fill(hx + 1, hy + 1, player.getHealth() >= i * 2 + 2 ? hx + 8 : hx + 5, hy + 8, 0xFFD62020);
            }
            gui.leftHeight += rows * 10;
        });
        renderLayer(g, VanillaGuiLayers.FOOD_LEVEL, () -> {
            int x = g.guiWidth() / 2 + 91, y = g.guiHeight() - gui.rightHeight, food = player.getFoodData().getFoodLevel();
            for (int i = 0; i < 10; i++) {
                int fx = x - i * 8 - 9;
                g.fill(fx, y, fx + 9, y + 9, 0xFF000000);
                if (food > i * 2) g.fill(food >= i * 2 + 2 ? fx + 1 : fx + 4, y + 1, fx + 8, y + 8, 0xFF9A6A2A);
            }
            gui.rightHeight += 10;
        });
        return g;
    }

    private void renderLayer(GuiGraphics g, ResourceLocation name, Runnable vanilla) {
        if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(name, g)).isCanceled() && gameMode.canHurtPlayer()) vanilla.run();
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(name, g));
    }
}
