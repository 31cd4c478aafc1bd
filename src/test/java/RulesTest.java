import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules of reading config.txt and of matching chat, seen in the commands that the server runs. */
class RulesTest {
    static TwitchChat chat;

    @BeforeAll
    static void load() throws Exception {
        // The first row is the blank one that Add Command writes.
        Files.writeString(Path.of("config.txt"), """
                 , ,0,0
                short,row,1
                Diamond,say case,1,0
                never,say never,0,0
                diamond,say first,1,0
                dia,say second,1,0
                end,say end,1,0
                broken,say broken,x,0
                after,say after,1,0
                """);
        chat = new TwitchChat();
        Example.load();
        Example.play("Steve");
    }

    /** Chat lines are handled one at a time in order, so the commands come back in the order they ran. */
    static void assertRuns(String expected, String... messages) throws InterruptedException {
        for (String message : messages) {
            chat.send("viewer", message);
        }
        assertEquals(expected, Example.server.getCommandManager().executed.poll(5, SECONDS));
    }

    @Test
    void shortRowSkippedAndBadNumberEndsRead() throws Exception {
        assertRuns("say end", "broken", "after", "end");
    }

    @Test
    void onlyFirstCaseSensitiveMatchRunsAndChanceZeroNever() throws Exception {
        assertRuns("say first", "never", "a diamond");
        assertRuns("say end", "end");
    }
}
