package net.minecraft.server.command;

import com.mojang.brigadier.CommandDispatcher;

/** Stand-in for the game's server command source: hands out the server's command dispatcher. */
public class ServerCommandSource {
    private final CommandDispatcher<ServerCommandSource> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<ServerCommandSource> getDispatcher() {
        return dispatcher;
    }
}
