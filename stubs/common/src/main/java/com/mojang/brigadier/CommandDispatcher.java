// Stand-in for Brigadier's CommandDispatcher: holds the registered command trees, parses and runs a
// command line, and lists the completions for a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        int pos = 0;
        while (pos < input.length()) {
            ArgumentBuilder<S, ?> matched = null;
            int end = -1;
            for (ArgumentBuilder<S, ?> child : level) {
                end = child.parse(input, pos, arguments);
                if (end >= 0) {
                    matched = child;
                    break;
                }
            }
            if (matched == null) {
                throw new CommandSyntaxException(node == null ? "Unknown command" : "Incorrect argument for command", input, pos);
            }
            node = matched;
            level = matched.getChildren();
            pos = end < input.length() ? end + 1 : end;
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last, partly typed word of the input. */
    public List<String> suggest(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> level = roots;
        int start = 0;
        int space;
        while ((space = input.indexOf(' ', start)) >= 0) {
            ArgumentBuilder<S, ?> matched = null;
            for (ArgumentBuilder<S, ?> child : level) {
                if (child.parse(input.substring(0, space), start, arguments) == space) {
                    matched = child;
                    break;
                }
            }
            if (matched == null) {
                return List.of();
            }
            level = matched.getChildren();
            start = space + 1;
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        CommandContext<S> context = new CommandContext<>(source, arguments);
        for (ArgumentBuilder<S, ?> child : level) {
            child.listSuggestions(context, builder);
        }
        return builder.build().getList();
    }
}
