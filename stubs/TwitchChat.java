import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the Twitch chat server: a small IRC server on 127.0.0.1:6667. It prints and keeps each
 * line it receives, welcomes a client once it has joined, and relays chat lines and PINGs to the channel that each
 * connection joined.
 */
public class TwitchChat {
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final Map<PrintWriter, String> channels = new ConcurrentHashMap<>();

    public TwitchChat() throws IOException {
        ServerSocket serverSocket = new ServerSocket(6667, 50, InetAddress.getLoopbackAddress());
        Thread.ofPlatform().daemon().start(() -> {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    Thread.ofPlatform().daemon().start(() -> serve(socket));
                }
            } catch (IOException e) {
                System.out.println("[chat] " + e.getMessage());
            }
        });
    }

    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            String nick = "";
            for (String line; (line = in.readLine()) != null; ) {
                log(line);
                if (line.startsWith("NICK ")) {
                    nick = line.substring(5);
                }
                // The welcome follows the JOIN, so a client that has read it can be sent chat at once.
                if (line.startsWith("JOIN ")) {
                    channels.put(out, line.substring(5));
                    out.println(":tmi.twitch.tv 001 " + nick + " :Welcome, GLHF!");
                }
            }
            channels.remove(out);
        } catch (IOException e) {
            System.out.println("[chat] " + e.getMessage());
        }
        log("connection closed");
    }

    private void log(String line) {
        System.out.println("[chat] " + line);
        received.add(line);
    }

    public void send(String user, String text) {
        channels.forEach((out, channel) -> out.println(":" + user + "!" + user + "@" + user + ".tmi.twitch.tv PRIVMSG " + channel + " :" + text));
    }

    public void ping() {
        channels.keySet().forEach(out -> out.println("PING :tmi.twitch.tv"));
    }
}
