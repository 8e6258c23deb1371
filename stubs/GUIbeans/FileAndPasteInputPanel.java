// Stand-in for the host library's FileAndPasteInputPanel: an input file (tab 0) or pasted text (tab 1).
package GUIbeans;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileAndPasteInputPanel extends FileOrTextTabs<FileInputPanel> {

    public FileAndPasteInputPanel() {
        super(new FileInputPanel(), "Paste");
    }

    /** On tab 0 the typed file, which must exist; on tab 1 the pasted text in a new temporary file. */
    public File fetchInputFile() throws IOException {
        if (getSelectedIndex() == 0) {
            return filePanel.fetchInputFile();
        }
        File pasted = File.createTempFile("pasted", ".txt");
        Files.writeString(pasted.toPath(), getPasteTextArea().getText());
        return pasted;
    }
}
