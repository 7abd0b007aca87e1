// Stand-in for Brigadier's CommandDispatcher: register, parse, execute (errors worded as the game).
package com.mojang.brigadier;

import java.util.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    /**
     * Brigadier's register returns the built literal node and merges it into any root child with
     * the same name; this stub returns nothing and appends on every call, so a repeated literal
     * gives two separate nodes.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.add(command);
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContext<>(source));
    }

    private ParseResults<S> parseNodes(List<ArgumentBuilder<S, ?>> nodes, StringReader original, CommandContext<S> context) {
        Map<Object, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (ArgumentBuilder<S, ?> child : relevant(nodes, original)) {
            if (!child.getRequirement().test(context.getSource())) continue;
            CommandContext<S> ctx = context.copy();
            StringReader reader = new StringReader(original);
            try {
                child.parse(reader, ctx);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            ctx.withNode(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child.getArguments(), reader, ctx);
            } else {
                result = new ParseResults<>(ctx, reader, Map.of());
            }
            if (best == null || (!result.getReader().canRead() && best.getReader().canRead())
                    || (result.getReader().canRead() == best.getReader().canRead()
                        && result.getExceptions().isEmpty() && !best.getExceptions().isEmpty())) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    private List<ArgumentBuilder<S, ?>> relevant(List<ArgumentBuilder<S, ?>> nodes, StringReader reader) {
        String word = new StringReader(reader).readUnquotedString();
        List<ArgumentBuilder<S, ?>> literals = new ArrayList<>(), arguments = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!(node instanceof LiteralArgumentBuilder<?> literal)) arguments.add(node);
            else if (literal.getLiteral().equals(word)) literals.add(node);
        }
        return literals.isEmpty() ? arguments : literals;
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw reader.error(parse.getContext().getNodeCount() == 0 ? UNKNOWN : "Incorrect argument for command");
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw reader.error(UNKNOWN);
        return command.run(parse.getContext());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }
}
