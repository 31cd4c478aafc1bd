package net.fabricmc.api;

/** Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint that the loader calls. */
public interface ClientModInitializer {
    void onInitializeClient();
}
