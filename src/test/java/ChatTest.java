/*
 * Loads the mod once for the whole class with its error output captured, sets the Twitch user name
 * and starts a world as Steve. The tests then check the greeting, the copied config, the chat
 * connection and that a chat line becomes a server command. All tests share the one chat server
 * and world. worldStopClosesChat has the highest order, so it runs after the others, whose order
 * is unset, because it closes the connection they use.
 */
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;

import net.mivenix.ChatCommandsClient;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The mod loaded as the example loads it, with no config.txt, then a world and its chat. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChatTest {
    /**
     * Holds only what was written to System.err during load; greets searches it.
     */
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static TwitchChat chat;

    @BeforeAll
    static void load() throws Exception {
        // Deleting config.txt first makes load start with no config, the case that
        // copiesBundledConfig checks.
        Files.deleteIfExists(Path.of("config.txt"));
        chat = new TwitchChat();
        PrintStream err = System.err;
        // Error output during load goes into log; err is restored afterwards so later output is
        // not captured.
        System.setErr(new PrintStream(log, true));
        Example.load();
        System.setErr(err);
        // Set after load and before play, so the world start joins with this name; the channel
        // joined is its lowercase form, #somestreamer.
        ChatCommandsClient.TwitchUsername = "SomeStreamer";
        Example.play("Steve");
    }

    static void await(BlockingQueue<String> queue, String line) throws InterruptedException {
        // Skips lines until the wanted one arrives, waiting up to 5 seconds for each; a poll that
        // times out returns null and fails the test.
        for (String got = ""; !got.equals(line); ) {
            got = queue.poll(5, SECONDS);
            assertNotNull(got, "waited for " + line);
        }
    }

    @Test
    void greets() {
        assertTrue(log.toString().contains("INFO chatcommands - Hello Fabric world!"));
    }

    @Test
    void copiesBundledConfig() throws Exception {
        assertArrayEquals(Example.class.getResourceAsStream("/assets/chatcommands/config.txt").readAllBytes(),
                Files.readAllBytes(Path.of("config.txt")));
    }

    @Test
    void worldStartJoinsChannelAndAnswersPing() throws Exception {
        await(chat.received, "JOIN #somestreamer");
        chat.ping();
        await(chat.received, "PONG :tmi.twitch.tv");
    }

    @Test
    void chatRunsTriggerCommandForHostPlayerOnServerThread() throws Exception {
        Semaphore tick = new Semaphore(0);
        // Occupies the single server thread until release, so the command from chat cannot run yet
        // and the first poll must come back empty.
        Example.server.execute(tick::acquireUninterruptibly);
        chat.send("viewer", "a diamond please");
        assertNull(Example.server.getCommandManager().executed.poll(1, SECONDS), "ran while the server's thread was busy");
        tick.release();
        // Once the thread is freed, the message "a diamond please" must have become a give command
        // aimed at the host player Steve.
        assertEquals("give @p[name=Steve] minecraft:diamond 1", Example.server.getCommandManager().executed.poll(5, SECONDS));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void worldStopClosesChat() throws Exception {
        Example.stop();
        await(chat.received, "connection closed");
    }
}
