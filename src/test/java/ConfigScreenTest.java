/*
 * Drives ConfigScreen only through screen coordinates: each test writes config.txt first, then
 * checks the file or the printed drawing. open writes N numbered rows and clicks the title
 * screen's button at 10,110. show captures what render prints: one "x,y text" line per widget,
 * with edit boxes in braces and buttons in brackets. The tests click 400,215 for the next page,
 * 300,215 for the previous one, 20,5 to add, 365,5 to write and 410,5 to close.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.DrawContext;
import net.mivenix.ChatCommandsClient;
import net.mivenix.ConfigScreen;
import org.junit.jupiter.api.Test;

/** The title screen's button and ConfigScreen, driven by clicks and typing at the widgets' places. */
class ConfigScreenTest {
    /**
     * A relative path, so it is the config.txt in the working directory, the same file ChatTest
     * and RulesTest see the mod use.
     */
    static final Path config = Path.of("config.txt");

    /** Writes rows t1,c1,1,0 to tN,cN,1,0 and opens ConfigScreen from the title screen. */
    static void open(int rows) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= rows; i++) {
            // Row i holds trigger ti, command ci, then 1 and 0; open(2) writes
            // "t1,c1,1,0\nt2,c2,1,0\n".
            text.append("t" + i + ",c" + i + ",1,0\n");
        }
        Files.writeString(config, text);
        // A fresh title screen each time, since the previous test may have ended on either screen.
        Example.client.setScreen(Example.titleScreen());
        Example.click(10, 110);
    }

    static String show() {
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        // render prints through DrawContext to System.out, so swapping System.out during the draw
        // collects the page as text.
        System.setOut(new PrintStream(drawn, true));
        Example.client.currentScreen.render(new DrawContext(), 0, 0, 0);
        System.setOut(out);
        return drawn.toString();
    }

    @Test
    void titleButtonOpensRowsFiveToAPage() throws Exception {
        open(6);
        assertInstanceOf(ConfigScreen.class, Example.client.currentScreen);
        String page = show();
        // Five rows to a page: the first trigger box sits at 12,63 and the fifth command box at
        // 100,183, so rows are (183-63)/4 = 30 apart, and t6 waits for page 2.
        assertTrue(page.contains("12,63 {t1}") && page.contains("100,183 {c5}") && !page.contains("{t6}"), page);
        assertTrue(page.contains("Page: 1") && page.contains("of 2") && page.contains("265,53 Chance:"), page);
        Example.click(400, 215);
        page = show();
        assertTrue(page.contains("12,63 {t6}") && page.contains("Page: 2"), page);
        Example.click(300, 215);
        assertTrue(show().contains("{t1}"));
    }

    @Test
    void addCommandInsertsBlankRowAndCountsPages() throws Exception {
        open(5);
        Example.click(20, 5);
        // Add puts a blank row " , ,0,0" in front, so the six rows now need two pages and t5 moves
        // to the top of page 2.
        assertTrue(Files.readString(config).startsWith(" , ,0,0\nt1,c1,1,0\n"));
        assertTrue(show().contains("of 2"));
        Example.click(400, 215);
        assertTrue(show().contains("12,63 {t5}"));
    }

    @Test
    void removeDropsRowAndCountsPages() throws Exception {
        open(6);
        // Rows start at y 63 and 93, so y 95 hits the second row's remove and t2 is dropped; the
        // five rows left fit on one page.
        Example.click(390, 95);
        assertEquals("t1,c1,1,0\nt3,c3,1,0\nt4,c4,1,0\nt5,c5,1,0\nt6,c6,1,0\n", Files.readString(config));
        assertTrue(show().contains("of 1"));
    }

    @Test
    void enterWritesEditsAndUsername() throws Exception {
        open(6);
        Example.type(220, 5, "SomeStreamer");
        Example.click(400, 215);
        // t6 is the first row of page 2; the four boxes in that row are typed at x 15, 105, 270
        // and 340.
        Example.type(15, 65, "hello");
        Example.type(105, 65, "say hi");
        Example.type(270, 65, "many");
        Example.type(340, 65, "7");
        // Going back to page 1 before writing shows that the edits on page 2 survive a page
        // switch.
        Example.click(300, 215);
        Example.click(365, 5);
        // The new row reads hello,say hi,1,7: "many" typed at x 270 leaves that field's 1 in
        // place, while 7 replaces the last 0.
        assertTrue(Files.readString(config).endsWith("t5,c5,1,0\nhello,say hi,1,7\n"));
        assertEquals("SomeStreamer", ChatCommandsClient.TwitchUsername);
        // The title screen's button label is drawn again, so the screen went back to the title.
        assertTrue(show().contains("[Commands Config]"));
    }

    @Test
    void closeLeavesConfigUnwritten() throws Exception {
        open(1);
        Example.type(15, 65, "hello");
        // Close drops the typed trigger, and the file stays as open wrote it.
        Example.click(410, 5);
        assertEquals("t1,c1,1,0\n", Files.readString(config));
        assertTrue(show().contains("[Commands Config]"));
    }
}
