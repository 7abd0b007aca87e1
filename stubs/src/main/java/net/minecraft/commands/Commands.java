// Stand-in for Minecraft's Commands: the dispatcher, the game's error output, and vanilla /effect.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import org.slf4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Accepts only the literal @s, unlike Minecraft's entity argument, which takes selectors
        // and player names and allows several targets.
        ArgumentType<String> self = reader -> {
            int start = reader.getCursor();
            String target = reader.readUnquotedString();
            if (target.equals("@s")) return target;
            reader.setCursor(start);
            throw reader.error("No player was found");
        };
        ArgumentType<Holder<MobEffect>> effect = reader -> {
            int start = reader.getCursor();
            String id = reader.readUnquotedString();
            ResourceLocation location = ResourceLocation.tryParse(id);
            if (location == null) {
                reader.setCursor(start);
                throw reader.error("Invalid resource location");
            }
            Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.getHolder(location).orElse(null);
            if (holder != null) return holder;
            reader.setCursor(start);
            throw reader.error("Can't find element '" + location + "' of type 'minecraft:mob_effect'");
        };
        dispatcher.register(literal("effect").requires(s -> s.hasPermission(2))
                .then(literal("clear").then(argument("targets", self).executes(c -> {
                    // Only the clear-everything form, while Minecraft also accepts an effect to
                    // remove.
                    ServerPlayer player = c.getSource().getPlayerOrException();
                    if (!player.removeAllEffects()) throw new CommandSyntaxException("Target has no effects to remove");
                    c.getSource().sendSuccess(() -> Component.literal("Removed every effect from " + player.getDisplayName().getString()), true);
                    return 1;
                })))
                .then(literal("give").then(argument("targets", self).then(argument("effect", effect)
                        .executes(c -> giveEffect(c, -1, 0))
                        .then(argument("seconds", IntegerArgumentType.integer(1, 1000000))
                                .executes(c -> giveEffect(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                .then(argument("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(c -> giveEffect(c, IntegerArgumentType.getInteger(c, "seconds"),
                                                IntegerArgumentType.getInteger(c, "amplifier")))))))));
    }

    @SuppressWarnings("unchecked")
    private static int giveEffect(CommandContext<CommandSourceStack> c, int seconds, int amplifier) throws CommandSyntaxException {
        ServerPlayer player = c.getSource().getPlayerOrException();
        Holder<MobEffect> effect = c.getArgument("effect", Holder.class);
        // There is no instant-effect case here, while Minecraft gives instant effects 1 tick by
        // default and counts their seconds as ticks; here any effect gets 600 ticks with no
        // seconds, and 10 seconds gives 200.
        int duration = seconds < 0 ? 600 : seconds * 20;
        if (!player.addEffect(new MobEffectInstance(effect, duration, amplifier, false, true))) {
            throw new CommandSyntaxException("Unable to apply this effect (target is either immune to effects, or has something stronger)");
        }
        c.getSource().sendSuccess(() -> Component.literal("Applied effect " + effect.value().getDisplayName().getString()
                + " to " + player.getDisplayName().getString()), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(dispatcher.parse(command, source));
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                source.sendFailure(Component.literal((i > 10 ? "..." : "") + e.getInput().substring(Math.max(0, i - 10)) + "<--[HERE]"));
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }
}
