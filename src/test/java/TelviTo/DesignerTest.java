/*
 * Exercises the designer through the Designer helper. The tests cover opening it from main, the
 * Refresh preview and generated command, greying of unused columns, moving rows with Up and Dn,
 * saving and loading a config, and running the binary from the preview's Start button. Each test
 * builds its own designer on the event thread. Modal dialogs are driven from the test thread with
 * Swing.clickLater followed by Swing.choose or Swing.dismissMessage. The @After step disposes
 * every window so that no dialog or frame carries into the next test.
 */
package TelviTo;

import static TelviTo.GuiParser.GuiType.CheckBox;
import static TelviTo.GuiParser.GuiType.InFilePath;
import static TelviTo.GuiParser.GuiType.None;
import static TelviTo.GuiParser.GuiType.OutFilePath;
import static TelviTo.GuiParser.GuiType.Parameter;
import static TelviTo.GuiParser.GuiType.Text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GUIbeans.FileInputPanel;
import GUIbeans.FileOutputPanel;

public class DesignerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeWindows() throws Exception {
        Swing.closeAll();
    }

    @Test
    public void mainOpensTheDesignerWindow() throws Exception {
        GuiConfigurator.main(new String[0]);
        // The test waits for a frame that holds an internal frame; the first component of that
        // frame's content pane is the root panel that Designer expects.
        JFrame frame = Swing.awaitFrame(JInternalFrame.class);
        Designer designer = new Designer(Swing.onEdt(() -> (JPanel) frame.getContentPane().getComponent(0)));

        assertEquals("Design GUI Panel", designer.preview.getTitle());
        assertEquals(29, designer.rowCount());
        List<String> labels = Swing.all(designer.edit, JLabel.class).stream().map(JLabel::getText).map(String::trim)
                .collect(Collectors.toList());
        assertTrue(labels.containsAll(List.of("Num.", "Arg", "Type", "Desc.", "Def. Val.", "Start X", "End X",
                "Start Y", "End Y")));
        // Each lookup throws an AssertionError if no button carries the text, so the loop checks
        // that all are present.
        for (String text : new String[]{"Click \"▼\" for Script Input", "Refresh", "Load Config", "Save Config",
            "Export Plugin", "Up", "Dn"}) {
            designer.button(text);
        }
        designer.bin();
        designer.attachmentFolder();
    }

    @Test
    public void refreshShowsTheFormAndTheCommandLeavingOutNoneAndBlankRows() throws Exception {
        Designer designer = Designer.create();
        designer.program("tool", "", "run.sh", "");
        // Rows 1 and 3 span x 1..2 and row 2 only x 1, so cell x2,y2 is the one empty cell in the
        // preview grid.
        designer.fill(1, "-i", InFilePath, "Input", "", "1", "2", "1", "1");
        designer.fill(2, "--fast", CheckBox, "Fast", "true", "1", "1", "2", "2");
        designer.fill(3, "--out=", OutFilePath, "Output", "", "1", "2", "3", "3");
        // Row 4 has type None and row 5 lacks end Y; neither shows up in the command or the
        // preview.
        designer.fill(4, "-n", None, "Nothing", "", "3", "3", "1", "1");
        designer.fill(5, "-t", Text, "Blank", "", "1", "1", "4");
        Swing.onEdt(() -> designer.button("Refresh").doClick());

        // Parts are joined by two spaces, and file rows show their row number in brackets after
        // the flag. --out= is joined to its [3] with no space.
        assertEquals("tool  run.sh  -i [1]  --fast  --out=[3]", designer.command().getText().trim());
        assertEquals(1, Swing.all(designer.preview, FileInputPanel.class).size());
        assertEquals(1, Swing.all(designer.preview, FileOutputPanel.class).size());
        assertTrue(Swing.button(designer.preview, JCheckBox.class, "Fast").isSelected());
        // Only checks that the preview has a Start button.
        designer.button("Start");
        List<String> emptyCells = Swing.all(designer.preview, JLabel.class).stream().map(JLabel::getText)
                .filter(t -> t.startsWith("x:")).collect(Collectors.toList());
        assertEquals(List.of("x:2 & y:2"), emptyCells);
        // These are just the text fields of the input and output file panels; the blank Text row
        // adds none.
        assertEquals(2, Swing.all(designer.preview, JTextField.class).size());
    }

    @Test
    public void parameterAndCheckBoxGreyTheFieldsFromDescriptionOn() throws Exception {
        Designer designer = Designer.create();
        designer.fill(1, "-v", CheckBox, "", "");
        // The flag column keeps its usual colour, while columns 3 to 8, description through end Y,
        // turn light grey for a CheckBox.
        assertNotEquals(Color.lightGray, designer.cell(1, 1).getForeground());
        for (int column = 3; column <= 8; column++) {
            assertEquals(Color.lightGray, designer.cell(1, column).getForeground());
        }
        // Changing the type back to Text sets those columns black again.
        designer.fill(1, "-v", Text, "", "");
        for (int column = 3; column <= 8; column++) {
            assertEquals(Color.BLACK, designer.cell(1, column).getForeground());
        }
    }

    @Test
    public void upAndDownSwapNeighboursAndStopAtTheEnds() throws Exception {
        Designer designer = Designer.create();
        designer.program("tool", "", "", "");
        designer.fill(1, "-a", Text, "A", "x", "1", "1", "1", "1");
        designer.fill(2, "-b", Parameter, "B", "", "1", "1", "2", "2");
        String[] first = designer.values(1);
        String[] second = designer.values(2);

        // Down on row 1 swaps every value of rows 1 and 2, the type included.
        Swing.onEdt(() -> designer.down(1).doClick());
        assertArrayEquals(second, designer.values(1));
        assertArrayEquals(first, designer.values(2));
        // After the swap the Text row sits in row 2, so its placeholder reads [2], and only that
        // row adds a preview text field.
        assertEquals("tool  -b  -a [2]", designer.command().getText().trim());
        assertEquals(1, Swing.all(designer.preview, JTextField.class).size());

        Swing.onEdt(() -> designer.up(2).doClick());
        assertArrayEquals(first, designer.values(1));
        assertArrayEquals(second, designer.values(2));

        // These messages open as modal dialogs, hence clickLater; row 29 is the last row.
        Swing.clickLater(designer.up(1));
        assertEquals("Already at Top.", Swing.dismissMessage());
        Swing.clickLater(designer.down(29));
        assertEquals("Already at Buttom.", Swing.dismissMessage());
    }

    @Test
    public void savedConfigLoadsBackIntoTheSameRows() throws Exception {
        File binary = tmp.newFile("tool");
        File folder = tmp.newFolder("attach");
        Designer saved = Designer.create();
        // The script ends with a newline, which the saved line drops and the load puts back.
        saved.program(binary.getPath(), folder.getPath(), "run.sh", "echo a\n\techo b\n");
        saved.fill(1, "-i", InFilePath, "Input", "in.txt", "1", "2", "1", "1");
        saved.fill(2, "--fast", CheckBox, "Fast", "true", "2", "2", "2", "3");
        // A None row is not written to the file.
        saved.fill(3, "-x", None, "", "");
        File config = new File(tmp.getRoot(), "saved.config.txt");
        Swing.clickLater(saved.button("Save Config"));
        Swing.choose(config);
        assertTrue(Swing.dismissMessage().startsWith("All config is exported to"));

        // Paths are saved as absolute paths, and the script's line breaks become the ###Line
        // Switch### marker, so each key stays on one line.
        assertEquals(List.of("#Exe\t" + binary.getAbsolutePath(), "#Dependency\t" + folder.getAbsolutePath(),
                "#scriptName\trun.sh", "#scriptContent\techo a###Line Switch###\techo b",
                "1\t-i\tInFilePath\tInput\tin.txt\t1\t2\t1\t1", "2\t--fast\tCheckBox\tFast\ttrue\t2\t2\t2\t3"),
                Files.readAllLines(config.toPath()));

        Designer loaded = Designer.create();
        // Row 5 holds old data that the load must clear.
        loaded.fill(5, "-old", Text, "Old", "1", "1", "1", "1", "1");
        Swing.clickLater(loaded.button("Load Config"));
        Swing.choose(config);
        // An empty task on the event thread returns only after the events queued before it, such
        // as the load, have run.
        Swing.onEdt(() -> { });

        assertArrayEquals(saved.values(1), loaded.values(1));
        assertArrayEquals(saved.values(2), loaded.values(2));
        assertEquals(binary.getAbsolutePath(), loaded.bin().getText());
        assertEquals(folder.getAbsolutePath(), loaded.attachmentFolder().getText());
        assertEquals("run.sh", loaded.scriptName().getText());
        assertEquals("echo a\n\techo b\n", loaded.script().getText());
        String[] cleared = loaded.values(5);
        // Index 1 is the type, which this check skips; the rest of the row must be empty.
        for (int column : new int[]{0, 2, 3, 4, 5, 6, 7}) {
            assertEquals("", cleared[column]);
        }
        // The command names the binary by its file name, tool, not by its full path.
        assertEquals("tool  run.sh  -i [1]  --fast", loaded.command().getText().trim());
        assertFalse(Swing.all(loaded.preview, FileInputPanel.class).isEmpty());

        // A config without folder and script lines leaves none of the earlier ones behind.
        File plain = tmp.newFile("plain.config.txt");
        Files.writeString(plain.toPath(), "#Exe\tsh\n");
        Swing.clickLater(loaded.button("Load Config"));
        Swing.choose(plain);
        Swing.onEdt(() -> { });
        assertEquals(List.of("", "", ""), List.of(loaded.attachmentFolder().getText(), loaded.scriptName().getText(),
                loaded.script().getText()));
    }

    @Test
    public void startInThePreviewRunsTheBinaryFromItsFolderInTheAttachmentFolder() throws Exception {
        File binary = tmp.newFile("mytool");
        // The binary writes its arguments to ran.txt in its working folder, so finding that file
        // in the attachment folder shows where it ran.
        Files.writeString(binary.toPath(), "#!/bin/sh\necho \"$@\" > ran.txt\n");
        assertTrue(binary.setExecutable(true));
        File folder = tmp.newFolder("attach");
        Designer designer = Designer.create();
        designer.program(binary.getPath(), folder.getPath(), "job.sh", "echo job");
        designer.fill(1, "--name=", Text, "Name", "two words", "1", "1", "1", "1");
        // Pressing Enter refreshes the preview so it picks up the program and the row just set.
        designer.enter();

        Swing.clickLater(Swing.button(designer.preview, "Start"));
        assertEquals("Command Execution Finished!", Swing.dismissMessage());
        // The script name comes first, then --name=two words. echo joins arguments with spaces, so
        // this does not show whether two words stayed one argument.
        assertEquals("job.sh --name=two words", Files.readString(new File(folder, "ran.txt").toPath()).trim());
        // The script text is written into the attachment folder under the script name, with no
        // trailing newline added.
        assertEquals("echo job", Files.readString(new File(folder, "job.sh").toPath()));
    }
}
