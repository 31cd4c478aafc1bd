/*
 * A settings screen that edits, five rows per page, the same config.txt rows the chat client
 * reads, plus the Twitch channel name. The constructor loads the file into four parallel lists.
 * UpdatePage builds one row of edit boxes per entry, and their change listeners write straight
 * back into the lists by index. Adding or removing a row saves the file at once and rebuilds the
 * page, while ENTER stores the username in ChatCommandsClient.TwitchUsername and saves. These
 * lists are separate from the client's, so the two classes share state only through the file and
 * that static field.
 */
package net.mivenix;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.gui.Element;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.TitleScreen;
import net.minecraft.client.gui.widget.ButtonWidget;
import net.minecraft.client.gui.widget.EditBoxWidget;
import net.minecraft.text.Text;

public class ConfigScreen extends Screen {
    private final MinecraftClient mc;

    private ButtonWidget backButton;
    private EditBoxWidget usernameTextBox;
    private ButtonWidget updateButton;
    private ButtonWidget pageBack;
    private ButtonWidget pageForward;

    /**
     * Parallel lists as in the chat client: index i of each belongs to the same row, so every add
     * and remove touches all four.
     */
    private List<String> lTriggers = new ArrayList<>();
    private List<String> lCommands = new ArrayList<>();
    private List<Integer>lChances = new ArrayList<>();
    private List<Integer> lDelays = new ArrayList<>();

    private boolean textFileRead = false;

    private String currentPageText;
    private String totalPageText;
    private Integer PageCurrent;
    private Integer PageTotal;
    /**
     * Holds the widgets of each row built by UpdatePage, so clearPage can take them off the screen
     * before a page is redrawn.
     */
    private final List<List<Element>> wholePage = new ArrayList<>();

    private void ReadConfig(){
        // Unlike the client's reader, this never creates the file: if config.txt is missing, the
        // exception is printed and the screen starts with no rows. A bad number also stops reading
        // at that line.
        try (Scanner scanner = new Scanner(new File("config.txt"))){
            while(scanner.hasNextLine()){
                String line = scanner.nextLine();
                String[] parts = line.split(",");

                if (parts.length >=4){
                    String trigger = parts[0];
                    String command = parts[1];
                    int chance = Integer.parseInt(parts[2].trim());
                    int delay = Integer.parseInt(parts[3].trim());

                    lTriggers.add(trigger);
                    lCommands.add(command);
                    lChances.add(chance);
                    lDelays.add(delay);
                } else {
                    System.out.println("[ERROR FROM CONFIGSCREEN JAVA]: " + line);
                }
            }
        } catch (Exception e){
            System.out.println("[ERROR FROM CONFIGSCREEN JAVA]: " + e.getMessage());
        }
    }
    public ConfigScreen(Text title){
        super(title);
        ReadConfig();

        mc = MinecraftClient.getInstance();

        // Five rows fit on a page, so 7 rows give ceil(1.4) = 2 pages, and 0 rows give 0 pages,
        // shown as "of 0".
        PageTotal = (int)Math.ceil(lTriggers.size() / 5.0);
        PageCurrent = 0;
    }

    private void AddCommand(){
        // A new row is inserted at index 0, so it appears at the top of the first page. Its
        // blank trigger matches no message, and chance 0 means its command never runs.
        lTriggers.addFirst(" ");
        lCommands.addFirst(" ");
        lChances.addFirst(0);
        lDelays.addFirst(0);
        // Saving here writes the blank row as " , ,0,0", which the parsers read back as a row that
        // never fires.
        UpdateConfig();
        // Going from 5 rows to 6 raises the count from 1 page to 2.
        PageTotal = (int)Math.ceil(lTriggers.size() / 5.0);
        totalPageText = "of " + PageTotal;
        // The page is rebuilt because every existing row has shifted down one index, and the old
        // listeners still point at the old indices.
        UpdatePage();
    }

    @Override
    protected void init() {
        UpdatePage();

        int CenterX = width / 2;
        
        currentPageText = "Page: " + (PageCurrent + 1);
        totalPageText = "of " + PageTotal;


        usernameTextBox = new EditBoxWidget(textRenderer, CenterX, 2, 150, 20, Text.empty(), Text.empty());
        // The box accepts at most 25 characters and starts from the username the chat client holds
        // in memory.
        usernameTextBox.setMaxLength(25);
        usernameTextBox.setText(ChatCommandsClient.TwitchUsername);
        addDrawableChild(usernameTextBox);


        // Leaving with X saves nothing: edits typed since the last add or remove stay only in this
        // screen's lists, and the username is not stored.
        backButton = addDrawableChild(ButtonWidget.builder(Text.translatable("X").withColor(0xFFFFFF), button -> {
            this.client.setScreen(new TitleScreen());
        })
        .dimensions(width -  22, 2, 20, 20)
        .build());

        updateButton = addDrawableChild(ButtonWidget.builder(Text.translatable("ENTER").withColor(0xFFFFFF), button -> {
            // The new username takes effect at the next server start, when the chat client opens
            // its IRC connection.
            ChatCommandsClient.TwitchUsername = usernameTextBox.getText();
            UpdateConfig();
            this.client.setScreen(new TitleScreen());
        })
        .dimensions(CenterX + 150, 2, 35, 20)
        .build());

        pageForward = addDrawableChild(ButtonWidget.builder(Text.translatable(">").withColor(0xFFFFFF), button -> {
            nextPage();
        })
        .dimensions(width  - 27, height - 25, 20, 20)
        .build());

        pageBack = addDrawableChild(ButtonWidget.builder(Text.translatable("<").withColor(0xFFFFFF), button -> {
            previousPage();
        })
        .dimensions(width  - 130, height - 25, 20, 20)
        .build());
        
        addDrawableChild(ButtonWidget.builder(Text.translatable("Add Command").withColor(0xFFFFFF), button -> {
            AddCommand();
        })
        .dimensions(10, 2, 80, 20)
        .build());
    }

    private void UpdateConfig(){
        Path configFilePath = Paths.get("config.txt");
        try{
            // The file is emptied first, then each row is appended as
            // trigger,command,chance,delay, the same layout both readers split on commas.
            Files.write(configFilePath, new byte[0], StandardOpenOption.TRUNCATE_EXISTING);
            for(int i = 0; i < lTriggers.size(); i++){
                String line = lTriggers.get(i) + "," + lCommands.get(i) +"," + lChances.get(i).toString() + "," + lDelays.get(i).toString() + "\n";
                Files.write(configFilePath, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    private void UpdatePage(){
        // Page p shows rows 5p to 5p+4, so the second page (PageCurrent 1) shows rows 5 through 9.
        // Slots past the last row stay empty.
        int startindex = PageCurrent * 5;

        clearPage();
        currentPageText = "Page: " + (PageCurrent + 1);
        
        for (int i = 0; i < 5; i++){
            int dataIndex = startindex + i;
            if (dataIndex < lTriggers.size()){
                // Rows sit 30 pixels apart starting at y 63, just under the column labels that
                // render draws at y 53.
                int yPos = 63 + i * 30;
                List<Element> rowElements = new ArrayList<>();

                EditBoxWidget triggerbox = new EditBoxWidget(textRenderer, 12, yPos, 60, 20, Text.empty(), Text.empty());
                triggerbox.setText(lTriggers.get(dataIndex));
                // Each listener captures the row's list index, so typing updates the list in
                // memory but not the file until a later save.
                triggerbox.setChangeListener(text -> lTriggers.set(dataIndex, text));
                rowElements.add(triggerbox);
                addDrawableChild(triggerbox);

                EditBoxWidget commandbox = new EditBoxWidget(textRenderer, 100, yPos, 150, 20, Text.empty(), Text.empty());
                commandbox.setText(lCommands.get(dataIndex));
                commandbox.setChangeListener(text -> lCommands.set(dataIndex, text));
                rowElements.add(commandbox);
                addDrawableChild(commandbox);

                EditBoxWidget chancebox = new EditBoxWidget(textRenderer, 265, yPos, 40, 20, Text.empty(), Text.empty());
                chancebox.setText(lChances.get(dataIndex).toString());
                // Number boxes go through SetNumber, so a non-numeric entry keeps the last valid
                // value.
                chancebox.setChangeListener(text -> SetNumber(lChances, dataIndex, text));
                rowElements.add(chancebox);
                addDrawableChild(chancebox);

                EditBoxWidget delaybox = new EditBoxWidget(textRenderer, 337, yPos, 40, 20, Text.empty(), Text.empty());
                delaybox.setText(lDelays.get(dataIndex).toString());
                delaybox.setChangeListener(text -> SetNumber(lDelays, dataIndex, text));
                rowElements.add(delaybox);
                addDrawableChild(delaybox);

                ButtonWidget removebutton = addDrawableChild(ButtonWidget.builder(Text.translatable("X").withColor(0xFF0000), button -> {
                    // Removing the same index from all four lists keeps the rows aligned, and
                    // every later row moves up one index.
                    lTriggers.remove(dataIndex);
                    lCommands.remove(dataIndex);
                    lChances.remove(dataIndex);
                    lDelays.remove(dataIndex);
                    UpdateConfig();
                    // The page count is recomputed because removing a row can drop the last page,
                    // and the current page moves back to the last one that is left.
                    PageTotal = (int)Math.ceil(lTriggers.size() / 5.0);
                    totalPageText = "of " + PageTotal;
                    // With 6 rows and the second page showing, removing the sixth row leaves 5
                    // rows, so PageTotal becomes 1 and PageCurrent becomes min(1, 0) = 0. With no
                    // rows left, PageCurrent also becomes 0.
                    PageCurrent = Math.min(PageCurrent, Math.max(PageTotal - 1, 0));
                    // Rebuilding replaces every row's listeners, which would otherwise still use
                    // the indices from before the removal.
                    UpdatePage();
                    
                })
                .dimensions(387, yPos, 20, 20)
                .build());
                rowElements.add(removebutton);

                wholePage.add(rowElements);
            } 
        }
    }

    private void SetNumber(List<Integer> numbers, int index, String text){
        // Text that is not a whole number leaves the row's number as it was.
        try{
            // Surrounding spaces are trimmed, so " 3 " stores 3, while "" or "2.5" throws and is
            // ignored.
            numbers.set(index, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e){
        }
    }

    private void clearPage(){
        for (List<Element> elements : wholePage){
            for (Element wid : elements){
                // Only the widgets are taken off the screen; the list data is untouched.
                remove(wid);
            }
        }
    }

    private void nextPage(){
        // The upper bound is PageTotal - 1 because pages count from 0. With no rows, PageTotal is
        // 0 and the page never advances.
        if(PageCurrent < PageTotal - 1){
            PageCurrent++;
            UpdatePage();
        }
    }
    private void previousPage(){
        if (PageCurrent > 0){
            PageCurrent--;
            UpdatePage();
        }
    }

    @Override
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first, then the page counter and labels on top. Each column label
        // shares its x position with the matching edit box in UpdatePage.
        super.render(context, mouseX, mouseY, delta);

        int CenterX = width / 2;

        context.drawText(this.textRenderer, Text.of(currentPageText), width - 100, height - 19, 0xFFFFFF, true);
        context.drawText(this.textRenderer, Text.of(totalPageText), width - 54, height - 19, 0xFFFFFF, true);

        context.drawText(this.textRenderer, Text.of("Twitch Username:"), CenterX - 95, 8, 0xFFFFFF, true);
        
        context.drawText(this.textRenderer, Text.of("Trigger:"), 12, 53, 0xFFFFFF, true);
        context.drawText(this.textRenderer, Text.of("Minecraft Command:"), 100, 53, 0xFFFFFF, true);
        context.drawText(this.textRenderer, Text.of("Chance:"), 265, 53, 0xFFFFFF, true);
        context.drawText(this.textRenderer, Text.of("Delay:"), 337, 53, 0xFFFFFF, true);
    }
}
