package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's server lifecycle events: mods register, the host fires them through the invoker. */
public final class ServerLifecycleEvents {
    public static final Event SERVER_STARTED = new Event();
    public static final Event SERVER_STOPPED = new Event();

    /**
     * Listeners here are plain Consumer<MinecraftServer>, whereas Fabric API gives each event its
     * own callback interface, such as ServerStarted with onServerStarted.
     */
    public static final class Event {
        private final List<Consumer<MinecraftServer>> listeners = new CopyOnWriteArrayList<>();

        public void register(Consumer<MinecraftServer> listener) {
            listeners.add(listener);
        }

        public Consumer<MinecraftServer> invoker() {
            return server -> listeners.forEach(listener -> listener.accept(server));
        }
    }
}
