package com.mojang.brigadier;

/** Stand-in for brigadier's ParseResults: the parsed command and the source it was parsed for. */
public record ParseResults<S>(String command, S source) {
}
