// Stand-in for Brigadier's ArgumentType: how much of the input an argument takes, and its value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** The index where this argument, starting at start, ends. */
    int end(String input, int start);

    T parse(String text);
}
