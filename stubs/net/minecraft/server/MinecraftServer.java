package net.minecraft.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.command.CommandManager;
import net.minecraft.server.command.ServerCommandSource;

/** Stand-in for the game's integrated server: its host player, command source, command manager and its thread. */
public class MinecraftServer {
    private final GameProfile hostProfile;
    private final ServerCommandSource commandSource = new ServerCommandSource();
    private final CommandManager commandManager = new CommandManager();
    private final ExecutorService thread = Executors.newSingleThreadExecutor(Thread.ofPlatform().name("Server thread").daemon().factory());

    public MinecraftServer(GameProfile hostProfile) {
        this.hostProfile = hostProfile;
    }

    public GameProfile getHostProfile() {
        return hostProfile;
    }

    public ServerCommandSource getCommandSource() {
        return commandSource;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }

    /** Runs the task on the server's thread, after the tasks before it. */
    public void execute(Runnable task) {
        thread.execute(task);
    }
}
