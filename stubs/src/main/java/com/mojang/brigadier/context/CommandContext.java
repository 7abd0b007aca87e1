// Stand-in for Brigadier's CommandContext (also serves as its builder here).
package com.mojang.brigadier.context;

import java.util.*;
import com.mojang.brigadier.Command;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;
    private int nodes;

    public CommandContext(S source) { this.source = source; }

    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    public int getNodeCount() { return nodes; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (!clazz.isInstance(value)) throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        return clazz.cast(value);
    }

    public void putArgument(String name, Object value) { arguments.put(name, value); }

    public CommandContext<S> copy() {
        CommandContext<S> copy = new CommandContext<>(source);
        copy.arguments.putAll(arguments);
        copy.command = command;
        copy.nodes = nodes;
        return copy;
    }

    /**
     * Combines Brigadier's withCommand and withNode: it overwrites the command, even with null,
     * and counts nodes instead of listing them.
     */
    public void withNode(Command<S> command) {
        this.command = command;
        nodes++;
    }
}
