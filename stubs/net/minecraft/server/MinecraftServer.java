package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.command.CommandManager;
import net.minecraft.server.command.ServerCommandSource;

/** Stand-in for the game's integrated server: its host player, command source and command manager. */
public class MinecraftServer {
    private final GameProfile hostProfile;
    private final ServerCommandSource commandSource = new ServerCommandSource();
    private final CommandManager commandManager = new CommandManager();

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
}
