// Stand-in for Minecraft's net.minecraft.client.main.Main: starts the game with the mod and reads console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Main {
    private static boolean loaded;
    private static MinecraftServer server;
    private static ServerPlayer player;

    /**
     * Unlike the game's launcher, which parses launch options and runs the render loop, this reads
     * command lines from the file named by the first argument, or else from standard input, and
     * runs each in turn until the input ends.
     */
    public static void main(String[] args) throws Exception {
        BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new BufferedReader(new InputStreamReader(System.in));
        start();
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    // Loads the mod once (as the game does at launch), then opens a new flat world and logs the player in.
    public static void start() throws Exception {
        if (!loaded) {
            loaded = true;
            Bootstrap.bootStrap();
            ModLoader.construct(Dist.CLIENT);
            ModLoader.postRegistries();
            ModLoader.loadConfigs();
            ModLoader.postModBus(new RegisterCapabilitiesEvent());
            ModLoader.postModBus(new RegisterPayloadHandlersEvent());
            ModLoader.postModBus(new FMLCommonSetupEvent());
            ModLoader.postModBus(new FMLClientSetupEvent());
            ModLoader.postModBus(new RegisterMenuScreensEvent());
            CreativeModeTab.buildAllContents();
        }
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = server.placeNewPlayer(Minecraft.getInstance().getUser().getName());
        Minecraft.getInstance().tick();
    }

    public static void run(String line) {
        line = line.strip();
        // Blank lines and lines starting with # are skipped without echo; any other line is
        // printed after "> ", and a RuntimeException from it prints as an error line instead of
        // ending the run.
        if (line.isEmpty() || line.startsWith("#")) return;
        System.out.println("> " + line);
        try {
            execute(line);
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
    }

    private static void execute(String line) {
        Minecraft mc = Minecraft.getInstance();
        ServerLevel level = player.serverLevel();
        String[] a = line.split(" +");
        switch (a[0]) {
            // For "console /say hi" this drops the 8 characters of "console ", strips spaces and
            // drops one more character, so "say hi" runs with the server's own command source
            // rather than the player's.
            case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.substring(8).strip().substring(1));
            case "op" -> player.setPermissionLevel(Integer.parseInt(a[1]));
            case "xp" -> {
                if (a.length > 2 && a[2].equals("levels")) player.giveExperienceLevels(Integer.parseInt(a[1]));
                else player.giveExperiencePoints(Integer.parseInt(a[1]));
            }
            case "tick" -> {
                for (int i = 0, n = a.length > 1 ? Integer.parseInt(a[1]) : 1; i < n; i++) {
                    server.tickServer();
                    mc.tick();
                }
            }
            case "give" -> {
                ItemStack stack = stack(a, 1);
                String name = stack.getHoverName().getString();
                int count = stack.getCount();
                player.getInventory().add(stack);
                System.out.println("Gave " + (count - stack.getCount()) + " [" + name + "]" + (stack.isEmpty() ? "" : ", " + stack.getCount() + " did not fit"));
            }
            case "hold" -> player.setItemInHand(InteractionHand.MAIN_HAND, stack(a, 1));
            case "wear" -> {
                ItemStack stack = stack(a, 1);
                player.setItemSlot(((ArmorItem) stack.getItem()).getEquipmentSlot(), stack);
            }
            case "set" -> {
                Block block = BuiltInRegistries.BLOCK.get(id(a[4]));
                level.setBlock(pos(a, 1), block.defaultBlockState(), 3);
            }
            case "break" -> player.gameMode.destroyBlock(pos(a, 1));
            case "use" -> {
                player.setShiftKeyDown(a.length > 1 && a[1].equals("sneak"));
                if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled())
                    player.getMainHandItem().use(level, player, InteractionHand.MAIN_HAND);
                player.setShiftKeyDown(false);
            }
            case "useon" -> {
                BlockPos pos = pos(a, 1);
                level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            }
            case "strip" -> {
                BlockPos pos = pos(a, 1);
                player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
            }
            case "spawn" -> {
                Entity entity = EntityType.byString(a[1]).orElseThrow().create(level);
                entity.setPos(a.length > 4 ? Double.parseDouble(a[2]) : player.getX() + 2, a.length > 4 ? Double.parseDouble(a[3]) : player.getY(), a.length > 4 ? Double.parseDouble(a[4]) : player.getZ());
                level.addFreshEntity(entity);
                System.out.println("Spawned " + a[1] + " #" + entity.getId() + " health " + health(entity));
            }
            case "hit", "kill" -> {
                Entity target = level.getEntity(Integer.parseInt(a[1]));
                // "hit" attacks exactly once; "kill" keeps attacking while the target lives, for
                // at most 1000 attacks, so a target that cannot die ends the loop instead of
                // hanging it.
                for (int i = 0; i < 1000 && target.isAlive() && (i == 0 || a[0].equals("kill")); i++) player.attack(target);
                System.out.println("#" + target.getId() + (target.isAlive() ? " health " + health(target) : " died"));
            }
            case "insert" -> {
                IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos(a, 1), Direction.UP);
                ItemStack rest = new ItemStack(BuiltInRegistries.ITEM.get(id(a[4])), Integer.parseInt(a[5]));
                for (int slot = 0; handler != null && slot < handler.getSlots(); slot++) rest = handler.insertItem(slot, rest, false);
                System.out.println(handler == null ? "No item handler there" : "Inserted " + (Integer.parseInt(a[5]) - rest.getCount()) + ", " + rest.getCount() + " left");
            }
            case "quickmove" -> mc.gameMode.handleInventoryMouseClick(mc.player.containerMenu.containerId, Integer.parseInt(a[1]), 0, ClickType.QUICK_MOVE, mc.player);
            case "inventory" -> mc.setScreen(new InventoryScreen(mc.player));
            case "close" -> {
                if (mc.screen instanceof AbstractContainerScreen<?>) mc.player.closeContainer();
                else mc.setScreen(null);
            }
            case "click" -> {
                String text = line.substring(6);
                Button button = mc.screen == null ? null : mc.screen.renderables.stream().filter(r -> r instanceof Button w
                        && w.visible && w.getMessage().getString().equals(text)).map(r -> (Button) r).findFirst().orElse(null);
                if (button == null) System.out.println("No button '" + text + "'");
                else button.onPress();
            }
            case "screen" -> save(mc.renderScreen(), a.length > 1 ? a[1] : "screen.png", mc.screen == null ? "no screen" : mc.screen.getClass().getSimpleName() + " \"" + mc.screen.getTitle().getString() + "\"");
            case "hud" -> save(mc.renderHud(), a.length > 1 ? a[1] : "hud.png", "HUD");
            case "tooltip" -> {
                ItemStack held = player.getMainHandItem();
                List<Component> lines = new ArrayList<>(List.of(held.getHoverName()));
                NeoForge.EVENT_BUS.post(new ItemTooltipEvent(held, mc.player, lines));
                lines.forEach(c -> System.out.println("  " + plain(c)));
            }
            case "tabs" -> BuiltInRegistries.CREATIVE_MODE_TAB.entrySet().forEach(e -> System.out.println(
                    e.getKey().location() + " \"" + e.getValue().getDisplayName().getString() + "\": "
                            + e.getValue().getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList()));
            case "configscreen" -> mc.setScreen(ModLoader.getContainer("arbcraft").getCustomExtension(IConfigScreenFactory.class)
                    .orElseThrow().createScreen(ModLoader.getContainer("arbcraft"), mc.screen));
            case "status" -> status();
            case "look" -> {
                BlockPos pos = pos(a, 1);
                BlockState state = level.getBlockState(pos);
                System.out.println(pos.toShortString() + ": " + state + (level.getBlockEntity(pos) == null ? "" : " with block entity"));
            }
            case "respawn" -> player = server.respawn(player);
            case "travel" -> server.travel(player);
            case "relog" -> {
                mc.setScreen(null);
                player = server.relog(player);
            }
            case "reload" -> ModLoader.reloadConfigs();
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown line");
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(1));
            }
        }
        // Each command is followed by one client tick.
        mc.tick();
    }

    private static void status() {
        System.out.println("Level " + player.experienceLevel + ", total XP " + player.totalExperience
                + ", progress " + String.format("%.2f", player.experienceProgress));
        System.out.println("Health " + player.getHealth() + "/" + player.getMaxHealth() + ", absorption " + player.getAbsorptionAmount()
                + ", food " + player.getFoodData().getFoodLevel());
        for (MobEffectInstance e : player.getActiveEffects())
            System.out.println("Effect " + e.getEffect().getRegisteredName() + " amplifier " + e.getAmplifier() + " time " + e.getDuration());
        for (var attribute : List.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED, Attributes.MINING_EFFICIENCY,
                Attributes.SNEAKING_SPEED, Attributes.WATER_MOVEMENT_EFFICIENCY, Attributes.STEP_HEIGHT, Attributes.BLOCK_INTERACTION_RANGE))
            System.out.println("Attribute " + attribute.getRegisteredName() + " = " + player.getAttributeValue(attribute));
        System.out.println("Held " + describe(player.getMainHandItem()));
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET))
            if (!player.getItemBySlot(slot).isEmpty()) System.out.println("Worn " + describe(player.getItemBySlot(slot)));
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.items.size(); i++)
            if (!inv.items.get(i).isEmpty()) System.out.println("Slot " + i + ": " + describe(inv.items.get(i)));
        System.out.println("Menu " + player.containerMenu.getClass().getSimpleName() + " #" + player.containerMenu.containerId);
    }

    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "nothing";
        String text = stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (stack.isDamageableItem()) text += " damage " + stack.getDamageValue() + "/" + stack.getMaxDamage();
        return text + " " + stack.getComponentsPatch();
    }

    private static String health(Entity entity) {
        return entity instanceof net.minecraft.world.entity.LivingEntity living ? living.getHealth() + "/" + living.getMaxHealth() : "-";
    }

    private static void save(GuiGraphics g, String file, String what) {
        try {
            ImageIO.write(g.image(), "png", new File(file));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.out.println(what + " saved to " + file);
        g.texts().forEach(t -> System.out.println("  text: " + t));
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && !what.equals("HUD"))
            screen.renderables.stream().filter(r -> r instanceof AbstractWidget w && w.visible)
                    .forEach(r -> System.out.println("  button: [" + ((AbstractWidget) r).getMessage().getString() + "]"));
    }

    private static String plain(Component c) {
        return ChatFormatting.stripFormatting(c.getString());
    }

    private static ItemStack stack(String[] a, int i) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id(a[i])), a.length > i + 1 && !a[i + 1].startsWith("damage=") ? Integer.parseInt(a[i + 1]) : 1);
        // Every word of the line is scanned, so a "damage=" word anywhere sets the damage, and a
        // count is read only when the word after the id isn't a damage word.
        for (String s : a) if (s.startsWith("damage=")) stack.setDamageValue(Integer.parseInt(s.substring(7)));
        return stack;
    }

    private static ResourceLocation id(String s) {
        return ResourceLocation.parse(s);
    }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }
}
