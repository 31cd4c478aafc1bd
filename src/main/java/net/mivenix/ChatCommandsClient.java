/*
 * Turns Twitch chat into in-game commands. At client start it loads trigger rows from config.txt
 * into four parallel lists. Each time the integrated server starts, it captures the server's
 * command source and dispatcher and connects to Twitch chat over IRC. One background thread reads
 * chat lines, answers PING, extracts each PRIVMSG text and passes it to ProcessMessage, which runs
 * the command of the first matching trigger on the server thread. Stopping the server closes the
 * connection, which ends the reader loop, and the channel name comes from the static
 * TwitchUsername that the config screen sets.
 */
package net.mivenix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.command.ServerCommandSource;

public class ChatCommandsClient implements ClientModInitializer{
    private boolean textFileRead = false;
    private Socket socket;
    private PrintWriter out;
    private BufferedReader in;
    private String PlayerName;
    /**
     * The four lists are parallel: index i of each holds the trigger, command, chance and delay of
     * config row i, so they must always grow together.
     */
    private List<String> lTriggers = new ArrayList<>();
    private List<String> lCommands = new ArrayList<>();
    private List<Integer>lChances = new ArrayList<>();
    private List<Integer> lDelays = new ArrayList<>();

    /**
     * One thread is enough because only the chat reader loop is submitted to this executor.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private MinecraftServer server;
    private ServerCommandSource commandstack;
    private CommandDispatcher<ServerCommandSource> dispatcher;

    public static String TwitchUsername = "";
    


    /**
     * Rows are appended without clearing the lists, and this runs only from onInitializeClient, so
     * edits saved to config.txt later reach this class only on the next client start.
     */
    private void ReadConfig(){
        System.out.println("Reading config file");
        File configFile = new File("config.txt");
        if (!configFile.exists()){
            // When config.txt is missing from the working directory, the bundled default is copied
            // there and the method calls itself once more to parse the copy.
            try (InputStream inputStream = getClass().getResourceAsStream("/assets/chatcommands/config.txt")){
                Files.copy(inputStream, Paths.get("config.txt"), StandardCopyOption.REPLACE_EXISTING);
                textFileRead = true;
                ReadConfig();
            } catch (Exception e){
                System.out.println("Failed to read config file" + e.getMessage());
            }
        } else {
            try (Scanner scanner = new Scanner(configFile)){
                System.out.println("Creating config file");

                while(scanner.hasNextLine()){
                    System.out.println("Inside Scanner");
                    String line = scanner.nextLine();
                    // A line like "hello,say hi,1,0" gives trigger "hello", command "say hi",
                    // chance 1 and delay 0. Fields past the fourth are ignored, and the trigger
                    // keeps any surrounding spaces.
                    String[] parts = line.split(",");

                    if (parts.length >=4){
                        String trigger = parts[0];
                        String command = parts[1];
                        // A non-numeric chance or delay throws here. Because the catch is outside
                        // the loop, the rest of the file is skipped, while rows already added
                        // stay.
                        int chance = Integer.parseInt(parts[2].trim());
                        int delay = Integer.parseInt(parts[3].trim());

                        lTriggers.add(trigger);
                        lCommands.add(command);
                        lChances.add(chance);
                        lDelays.add(delay);

                        System.out.println("Trigger: " + trigger + " Command: " + command);
                    } else {
                        System.out.println("Invalid config file");
                    }
                }
            } catch (Exception e){
                System.out.println("Error reading config file");
            }
        }
    };
    private void ConnectToTwitchIRC(){
        try{
            // This runs inside the SERVER_STARTED callback, so the connect and the first readLine
            // below hold up that callback until Twitch answers.
            socket = new Socket("irc.chat.twitch.tv", 6667);
            out = new PrintWriter(socket.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            out.println("PASS WDHEFAWE");
            out.println("NICK justinfan9999");
            // The channel name is lowercased, so a username typed as "ABC" joins "#abc".
            out.println("JOIN #" + TwitchUsername.toLowerCase());

            System.out.println("Twitch Logging information" + in.readLine());

            // Reading moves to the executor thread here, so the callback returns after the first
            // reply line.
            ReadIRC();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void DisconnectFromTwitchIRC(){
        try{
            // Closing the socket ends ReadIRC's loop, either through its isClosed test or through
            // an exception from the blocked readLine, which is caught and printed.
            out.close();
            in.close();
            socket.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void ReadIRC(){
        executor.submit(() -> {
        try{
            String message;
            while(!socket.isClosed()){
                message = in.readLine();
                if (message != null){
                    // PING is answered first. Such a line contains no PRIVMSG, so nothing else is
                    // done with it.
                    if (message.startsWith("PING ")){
                        out.println("PONG :tmi.twitch.tv");
                    }

                    System.out.println("[TWITCH]: " + message);

                    int commandPrivMsg = message.indexOf("PRIVMSG");
                    if (commandPrivMsg != -1) {
                        int IndexMsgColon = message.indexOf(":", commandPrivMsg + "PRIVMSG".length());

                        if (IndexMsgColon != -1){
                            String result = message.substring(IndexMsgColon + 1);
                            System.out.println("[TWITCH]: " + result);
                            ProcessMessage(result);
                        }
                    }
                } else {
                    // The chat server closed the connection, so there is nothing more to read.
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }});
    }
    
    /**
     * Matching is a case-sensitive substring test in config order. Only the first matching trigger
     * fires, even if later ones also match. A blank trigger, such as a new row's, matches nothing.
     */
    private void ProcessMessage(String msg){
        System.out.println("[TWITCH]: " + msg + "from Process Message");
        System.out.println(lTriggers.size());
        for (int i = 0; i < lTriggers.size(); i++){
            String trigger = lTriggers.get(i);
            System.out.println("Trigger: " + trigger);
            if (!trigger.isBlank() && msg.contains(trigger)){
                ExecuteCommand(i); 
                break;
            }
        }
    }

    private void ExecuteCommand(Integer Index){
        String command = lCommands.get(Index);
        // Each literal "name=Dev" in the command becomes "name=" plus the host player's name
        // captured at server start.
        command = command.replace("name=Dev", "name=" + PlayerName);
        System.out.println(command);

        // Chance n gives a one-in-n roll. Chance 1 always runs. For chance 4, floor(random*4) is 1
        // only for random in [0.25, 0.5), a 1 in 4 chance. Chance 0 or below never runs, since the
        // floor is then 0 or negative.
        if (lChances.get(Index) == 1 || (Math.floor(Math.random() * lChances.get(Index)) == 1)){
            // Commands are parsed against the server's own command source, not a player's, and run on
            // the server's thread.
            String serverCommand = command;
            server.execute(() -> {
                ParseResults<ServerCommandSource> results = dispatcher.parse(serverCommand, commandstack);
                server.getCommandManager().execute(results, serverCommand);
            });
        }
    }

    @Override
    public void onInitializeClient() {
        ReadConfig();

        // The server, its command source, its dispatcher and the host name are stored before
        // connecting, because incoming chat can reach ExecuteCommand as soon as the reader starts.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            this.server = server;
            this.commandstack = server.getCommandSource();
            this.dispatcher = commandstack.getDispatcher();
            this.PlayerName = server.getHostProfile().getName();

            ConnectToTwitchIRC();
        });

        // Each server stop closes the connection, and the next start opens a new one with the
        // username current at that time.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            DisconnectFromTwitchIRC();
        });
    }
}
