package com.mojang.brigadier;

/** Stand-in for brigadier's CommandDispatcher: parse keeps the command and its source for the command manager. */
public class CommandDispatcher<S> {
    public ParseResults<S> parse(String command, S source) {
        return new ParseResults<>(command, source);
    }
}
