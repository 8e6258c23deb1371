/*
 * Drives PluginInject the way a host would. Each test places DIY.txt or GUI.config.txt in the
 * folder that holds the compiled classes, asks PluginInject for its panel on the event thread, and
 * then inspects or runs the form it returns. formFromConfig writes one config row for each field
 * type, so the default-value test and the Start test share one layout. The @After step closes
 * every window and deletes both files and the bin folder. They sit in the shared class folder, and
 * whether they are present decides which panel the next test gets.
 */
package Plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GUIbeans.DirectorySelectPanel;
import GUIbeans.FileAndPasteInputPanel;
import GUIbeans.FileAndPasteOutputPanel;
import GUIbeans.FileInputPanel;
import GUIbeans.FileOutputPanel;
import TelviTo.GuiConfigurator;
import TelviTo.Swing;
import toolsKit.DeleteFileUtil;

/** The plug-in as the host calls it, with its files in the folder that holds its classes. */
public class PluginInjectTest {

    /**
     * Shell script that the Start test runs. Its first line writes each argument on its own line
     * to args.txt in the working folder. The loop writes shown into the file named after any
     * --out= argument. The ###Line Switch### marker is how the config's scriptContent line holds a
     * line break, as the saved-config test in DesignerTest shows.
     */
    private static final String SCRIPT = "printf '%s\\n' \"$@\" > args.txt###Line Switch###"
            + "\tfor a; do case $a in --out=*) echo shown > \"${a#--out=}\";; esac; done";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File pluginFolder;
    private File input;
    private File pasted;
    private File folder;
    private File output;

    @Before
    public void locateThePluginFolder() throws Exception {
        // The plug-in folder is the code source location of GuiConfigurator's classes, and the
        // tests rely on PluginInject reading its files from there.
        pluginFolder = new File(GuiConfigurator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        input = tmp.newFile("in.txt");
        pasted = tmp.newFile("paste.txt");
        Files.writeString(pasted.toPath(), "pasted text\n");
        folder = tmp.newFolder("dir");
        // out.txt is only a path and is not created, so the form just shows it as the output
        // file's default.
        output = new File(tmp.getRoot(), "out.txt");
    }

    @After
    public void cleanThePluginFolder() throws Exception {
        Swing.closeAll();
        for (String name : new String[]{"DIY.txt", "GUI.config.txt"}) {
            Files.deleteIfExists(new File(pluginFolder, name).toPath());
        }
        if (new File(pluginFolder, "bin").exists()) {
            DeleteFileUtil.deleteDirectory(new File(pluginFolder, "bin").getPath());
        }
    }

    private JPanel formFromConfig() throws Exception {
        // Each row holds number, flag, type, description, default, then the 1-based start X, end
        // X, start Y and end Y cells. A default such as 2:path picks a paste panel's second tab
        // and fills it from the file, while 1:path keeps the file tab with that path, as the
        // assertions below check. Row 9's flag none stands for no flag.
        Files.write(new File(pluginFolder, "GUI.config.txt").toPath(), List.of(
                "#Exe\tsh",
                "#scriptName\trun args.sh",
                "#scriptContent\t" + SCRIPT,
                "1\t--name=\tText\tName\thello world\t1\t1\t1\t1",
                "2\t-v\tCheckBox\tVerbose\ttrue\t2\t2\t1\t1",
                "3\t-q\tCheckBox\tQuiet\tfalse\t1\t1\t2\t2",
                "4\t-m\tChoice\tMode\tfast, slow\t2\t2\t2\t2",
                "5\t--all\tParameter\tAll\t\t1\t1\t1\t1",
                "6\t-i\tInFilePath\tInput\t" + input + "\t1\t2\t3\t3",
                "7\t-p\tPasteAsInFilePath\tPaste\t2:" + pasted + "\t1\t2\t4\t4",
                "8\t--out=\tTextAsOutFilePath\tShown\t2:\t1\t2\t5\t5",
                "9\tnone\tInFilePath\tEmpty\t\t1\t2\t6\t6",
                "10\t-d\tDirectoryPath\tDir\t" + folder + "\t1\t2\t7\t7",
                "11\t-o\tOutFilePath\tOut\t" + output + "\t1\t2\t8\t8",
                "12\t-f\tPasteAsInFilePath\tFile\t1:" + input + "\t1\t2\t9\t9"));
        JPanel form = Swing.onEdt(() -> new PluginInject().generatePanel());
        assertNotNull(form);
        return form;
    }

    @Test
    public void pluginNameIsTheFolderName() {
        assertEquals(pluginFolder.getName(), new PluginInject().getPluginName());
    }

    @Test
    public void withNeitherFileThePanelIsNull() throws Exception {
        // With neither DIY.txt nor GUI.config.txt in the plug-in folder, the host gets no panel.
        assertNull(Swing.onEdt(() -> new PluginInject().generatePanel()));
    }

    @Test
    public void withDiyTxtTheHostGetsTheDesigner() throws Exception {
        // An empty DIY.txt is enough; its presence alone switches the plug-in to the designer.
        Files.writeString(new File(pluginFolder, "DIY.txt").toPath(), "");
        JPanel panel = Swing.onEdt(() -> new PluginInject().generatePanel());
        assertEquals("Design GUI Panel", Swing.all(panel, JInternalFrame.class).get(0).getTitle());
    }

    @Test
    public void withoutDiyTxtTheFormShowsEachTypeWithItsDefault() throws Exception {
        JPanel form = formFromConfig();
        assertEquals("hello world", Swing.all(form, JTextField.class).get(0).getText());
        assertTrue(Swing.button(form, JCheckBox.class, "Verbose").isSelected());
        assertFalse(Swing.button(form, JCheckBox.class, "Quiet").isSelected());
        JComboBox<?> choice = Swing.all(form, JComboBox.class).get(0);
        assertEquals(2, choice.getItemCount());
        assertEquals("fast", choice.getSelectedItem());
        // Only plain FileInputPanels outside tabbed panes count. That drops the file tabs inside
        // the paste panels and leaves rows 6 and 9, the second with an empty default.
        List<String> inputs = Swing.all(form, FileInputPanel.class).stream()
                .filter(p -> p.getClass() == FileInputPanel.class && !(p.getParent() instanceof JTabbedPane))
                .map(p -> p.getFileTextField().getText()).collect(Collectors.toList());
        assertEquals(List.of(input.getPath(), ""), inputs);
        List<FileAndPasteInputPanel> pastes = Swing.all(form, FileAndPasteInputPanel.class);
        assertEquals(1, pastes.get(0).getSelectedIndex());
        assertEquals("pasted text\n", pastes.get(0).getPasteTextArea().getText());
        assertEquals(0, pastes.get(1).getSelectedIndex());
        assertEquals(input.getPath(), pastes.get(1).getFileTextField().getText());
        assertEquals(1, Swing.all(form, FileAndPasteOutputPanel.class).get(0).getSelectedIndex());
        assertEquals(folder.getPath(), Swing.all(form, DirectorySelectPanel.class).get(0).getFileTextField().getText());
        assertEquals(output.getPath(), Swing.all(form, FileOutputPanel.class).stream()
                .filter(p -> !(p.getParent() instanceof JTabbedPane)).findFirst().orElseThrow().getFileTextField().getText());
        // Fails with an AssertionError if the form has no Start button.
        Swing.button(form, "Start");
    }

    @Test
    public void startRunsTheToolWithTheFormsArguments() throws Exception {
        JPanel form = formFromConfig();
        JTextArea shown = Swing.all(form, FileAndPasteOutputPanel.class).get(0).getPasteTextArea();
        JFrame frame = Swing.onEdt(() -> {
            JFrame host = new JFrame();
            host.add(form);
            host.pack();
            host.setVisible(true);
            return host;
        });
        // clickLater keeps the test thread free to answer the modal message that the run ends
        // with.
        Swing.clickLater(Swing.button(frame, "Start"));
        assertEquals("Command Execution Finished!", Swing.dismissMessage());

        File bin = new File(pluginFolder, "bin");
        List<String> args = Files.readAllLines(new File(bin, "args.txt").toPath());
        // Sixteen arguments: the false Quiet box and the Empty row with flag none and no value are
        // left out. Flags ending in = are joined to their value, so --name=hello world is one
        // argument. The Choice passes its first item, fast, and the pasted tab becomes a temporary
        // file path at index 8.
        assertEquals(16, args.size());
        assertEquals(List.of("--name=hello world", "-v", "-m", "fast", "--all", "-i", input.getAbsolutePath(), "-p"),
                args.subList(0, 8));
        assertEquals("pasted text\n", Files.readString(new File(args.get(8)).toPath()));
        assertTrue(args.get(9).startsWith("--out="));
        assertEquals(List.of("-d", folder.getAbsolutePath(), "-o", output.getAbsolutePath(), "-f", input.getAbsolutePath()),
                args.subList(10, 16));
        // The script name run args.sh is expected in bin as run_args.sh, with the space turned
        // into an underscore.
        assertTrue(new File(bin, "run_args.sh").exists());
        // The output text may reach the --out= panel's paste tab after the finish message, so the
        // test polls for up to ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!shown.getText().equals("shown\n") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("shown\n", shown.getText());
    }
}
