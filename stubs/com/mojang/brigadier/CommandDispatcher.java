// Stand-in for Brigadier (not served): registers literal commands and runs an input line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Only the first word is read; real Brigadier rejects unparsed trailing words instead of
        // ignoring them.
        String name = input.trim().split(" ")[0];
        LiteralArgumentBuilder<S> command = literals.get(name);
        if (command == null || !command.getRequirement().test(source) || command.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + name);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}
