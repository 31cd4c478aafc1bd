/*
 * Builds a runnable harness around the mod. main opens the local chat server, then load creates
 * every class listed under the "main" and "client" entrypoints of fabric.mod.json and runs it.
 * main then shows the title screen and carries out one command per stdin line until end of input
 * or "quit". click, type, play and stop are also called by the tests, and they share the static
 * client and server. stop passes whatever server is set, which is null if play was never called.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.client.MinecraftClient;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.TitleScreen;
import net.minecraft.client.gui.widget.EditBoxWidget;
import net.minecraft.server.MinecraftServer;
import net.minecraft.text.Text;
import net.mivenix.mixin.client.ExampleClientMixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Does the loader's and the game's part, on the stand-ins of stubs/: starts the Twitch chat stand-in,
 * calls the entrypoints that fabric.mod.json names, shows the title screen with the client mixin
 * applied, and reads the player's and the chat's input, one command a line.
 */
public class Example {
    /**
     * One client for the whole process; each setScreen on it runs the new screen's init at
     * 427x240.
     */
    static final MinecraftClient client = MinecraftClient.getInstance();
    /**
     * Set by play and cleared by stop; the tests read it to reach the command manager and the
     * server thread.
     */
    static MinecraftServer server;

    static void load() throws Exception {
        JsonObject entrypoints;
        // If fabric.mod.json is not on the classpath, getResourceAsStream gives null and the
        // InputStreamReader constructor throws here.
        try (Reader reader = new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json"))) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Main entrypoints run before client ones, each built through its no-argument constructor.
        // If the "main" or "client" array is absent, getAsJsonArray gives null and the loop
        // throws.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** The title screen as Mixin merges ExampleClientMixin into it: the @Inject handler runs at the return of init. */
    static Screen titleScreen() {
        // An anonymous subclass of the mixin class plays the merged screen: init runs the
        // inherited init through super first, then calls the private handler, as an injection at
        // return would.
        return new ExampleClientMixin(Text.empty()) {
            @Override
            protected void init() {
                super.init();
                try {
                    // The handler is looked up by the exact signature init(CallbackInfo), so
                    // renaming it or changing its parameters surfaces as IllegalStateException
                    // when the screen initialises.
                    Method handler = ExampleClientMixin.class.getDeclaredMethod("init", CallbackInfo.class);
                    handler.setAccessible(true);
                    // The false argument makes the CallbackInfo not cancellable, so the handler
                    // cannot cancel init.
                    handler.invoke(this, new CallbackInfo("init", false));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    static void click(int x, int y) {
        // Button 0 is the left button. The screen hands the click to the first widget whose box
        // holds the point; a click on empty space changes nothing.
        client.currentScreen.mouseClicked(x, y, 0);
        // The mixed-in game shows a plain TitleScreen with the mixin applied.
        if (client.currentScreen.getClass() == TitleScreen.class) {
            client.setScreen(titleScreen());
        }
    }

    /**
     * The point must lie on an edit box. No widget there makes orElseThrow throw
     * NoSuchElementException, and any other widget gives ClassCastException; main's loop catches
     * both. setText also fires the box's change listener.
     */
    static void type(int x, int y, String text) {
        ((EditBoxWidget) client.currentScreen.hoveredElement(x, y).orElseThrow()).setText(text);
    }

    static void play(String name) {
        // Each world gets a random id, and only the name comes from the caller: "play Steve" makes
        // a host profile named Steve.
        server = new MinecraftServer(new GameProfile(UUID.randomUUID(), name));
        // Runs the SERVER_STARTED listeners that the entrypoints registered during load, in
        // registration order, on the caller's thread.
        ServerLifecycleEvents.SERVER_STARTED.invoker().accept(server);
    }

    static void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().accept(server);
        // Clearing it keeps main's exit step from firing SERVER_STOPPED a second time for the same
        // world.
        server = null;
    }

    public static void main(String[] args) throws Exception {
        // Created before load so its port is already listening when the mod's listeners run.
        TwitchChat chat = new TwitchChat();
        load();
        client.setScreen(titleScreen());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.equals("quit"); ) {
            // The limit of four parts keeps the text of type whole: "type 10 20 hello world" gives
            // words[3] = "hello world".
            String[] words = line.split(" ", 4);
            try {
                switch (words[0]) {
                    case "show" -> client.currentScreen.render(new DrawContext(), 0, 0, 0);
                    case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    case "type" -> type(Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "");
                    case "play" -> play(words[1]);
                    // The line is split again into three parts so the message keeps its spaces:
                    // "chat viewer a diamond please" sends "a diamond please" from viewer.
                    case "chat" -> chat.send(words[1], line.split(" ", 3)[2]);
                    case "ping" -> chat.ping();
                    case "stop" -> stop();
                    // An unknown command word ends up at the same usage message as bad arguments.
                    default -> throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                // A missing argument (ArrayIndexOutOfBoundsException), a non-number
                // (NumberFormatException) or any runtime exception from a handler prints the
                // usage, and the loop goes on to the next line.
                System.out.println("commands: show | click X Y | type X Y TEXT | play NAME | chat USER TEXT | ping | stop | quit");
            }
        }
        // A world still open at quit is stopped first, so its SERVER_STOPPED listeners run before
        // exit.
        if (server != null) {
            stop();
        }
        // The mod's chat executor thread would keep the process alive.
        System.exit(0);
    }
}
