// Stand-in for Brigadier's ParseResults.
package com.mojang.brigadier;

import java.util.Map;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final Map<Object, CommandSyntaxException> exceptions;

    public ParseResults(CommandContext<S> context, StringReader reader, Map<Object, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    /**
     * Brigadier returns a CommandContextBuilder here; this stub returns the CommandContext itself.
     */
    public CommandContext<S> getContext() { return context; }
    public StringReader getReader() { return reader; }
    public Map<Object, CommandSyntaxException> getExceptions() { return exceptions; }
}
