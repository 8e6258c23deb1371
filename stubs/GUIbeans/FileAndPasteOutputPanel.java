// Stand-in for the host library's FileAndPasteOutputPanel: an output file (tab 0) or the output shown as text (tab 1).
package GUIbeans;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileAndPasteOutputPanel extends FileOrTextTabs<FileOutputPanel> {

    private File lastOutputFile;

    public FileAndPasteOutputPanel() {
        super(new FileOutputPanel(), "Text");
    }

    /** On tab 0 the typed file; on tab 1 a new temporary file, whose text updateOutput shows. */
    public File fetchOutputFile() throws IOException {
        lastOutputFile = getSelectedIndex() == 0 ? filePanel.fetchOutputFile() : File.createTempFile("output", ".txt");
        return lastOutputFile;
    }

    public void updateOutput() {
        if (getSelectedIndex() != 1 || lastOutputFile == null) {
            return;
        }
        try {
            getPasteTextArea().setText(Files.readString(lastOutputFile.toPath()));
        } catch (IOException ex) {
            System.err.println("Cannot read the output [" + lastOutputFile + "]: " + ex.getMessage());
        }
    }
}
