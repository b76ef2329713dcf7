// Stand-in for Brigadier's CommandSyntaxException: a command line that no command takes.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** The input up to where reading stopped, marked the way the game marks it. */
    public String getContext() {
        return input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
