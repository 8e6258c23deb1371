/*
 * Checks Export Plugin end to end with the packaged classes. It exports a one-row design under the
 * name MyTool, then reads the zip's entries, their sizes and their Unix permission bits. The last
 * check compares the temporary-folder names carrying the export's prefix before and after the
 * export. The export therefore must leave none of its working folders behind.
 */
package TelviTo;

import static TelviTo.GuiParser.GuiType.Text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs against the packaged jar, which the export copies into the plug-in. */
public class ExportPluginIT {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeWindows() throws Exception {
        Swing.closeAll();
    }

    @Test
    public void exportZipsTheJarConfigAndBinUnderOneFolder() throws Exception {
        File jar = new File(GuiConfigurator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Fails when the classes come from a folder rather than the packaged jar.
        assertTrue(jar.getName().endsWith(".jar"));
        File binary = tmp.newFile("mytool");
        assertTrue(binary.setExecutable(true));
        File attachments = tmp.newFolder("attach");
        Files.writeString(new File(attachments, "data.txt").toPath(), "data");
        File tempRoot = new File(System.getProperty("java.io.tmpdir"));
        String[] tempBefore = tempRoot.list((dir, name) -> name.startsWith("TBtoolsDiyPlugin"));

        Designer designer = Designer.create();
        designer.program(binary.getPath(), attachments.getPath(), "", "");
        designer.fill(1, "-n", Text, "Name", "", "1", "1", "1", "1");
        Swing.clickLater(designer.button("Export Plugin"));
        // The chosen name MyTool gives MyTool.plugin in the same folder, with every entry under
        // MyTool/.
        Swing.choose(new File(tmp.getRoot(), "MyTool"));
        assertTrue(Swing.dismissMessage().startsWith("Your Plugin is now exported to"));

        Map<String, Integer> modes = new TreeMap<>();
        try (ZipFile zip = new ZipFile(new File(tmp.getRoot(), "MyTool.plugin"))) {
            for (ZipArchiveEntry entry : Collections.list(zip.getEntries())) {
                // & 0777 keeps only the permission bits. Directories and the executable binary are
                // expected as 0755, other files as 0644.
                modes.put(entry.getName(), entry.getUnixMode() & 0777);
            }
            assertTrue(new String(zip.getInputStream(zip.getEntry("MyTool/GUI.config.txt")).readAllBytes())
                    .contains("1\t-n\tText\tName\t\t1\t1\t1\t1"));
            // The jar entry must be exactly as large as the running jar.
            assertEquals(jar.length(), zip.getEntry("MyTool/" + jar.getName()).getSize());
        }
        assertEquals(Map.of("MyTool/", 0755, "MyTool/" + jar.getName(), 0644, "MyTool/GUI.config.txt", 0644,
                "MyTool/bin/", 0755, "MyTool/bin/data.txt", 0644, "MyTool/bin/mytool", 0755), modes);
        assertEquals(Set.of(tempBefore), Set.of(tempRoot.list((dir, name) -> name.startsWith("TBtoolsDiyPlugin"))));
    }
}
