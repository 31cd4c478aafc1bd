package net.minecraft.server.command;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.brigadier.ParseResults;

/** Stand-in for the game's command manager: runs a parsed command by printing it, and keeps it in executed. */
public class CommandManager {
    public final BlockingQueue<String> executed = new LinkedBlockingQueue<>();

    public void execute(ParseResults<ServerCommandSource> parseResults, String command) {
        System.out.println("[server] ran /" + parseResults.command());
        executed.add(parseResults.command());
    }
}
