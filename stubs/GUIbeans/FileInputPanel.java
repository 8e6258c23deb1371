// Stand-in for the host library's FileInputPanel: a field for a file to read, with a browse button.
package GUIbeans;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

public class FileInputPanel extends PathFieldPanel {

    private final boolean mustExist;

    public FileInputPanel() {
        this(true);
    }

    /** With mustExist false, fetchInputFile() gives the typed path even when no such file exists (a command such as sh). */
    public FileInputPanel(boolean mustExist) {
        this(mustExist, JFileChooser.FILES_ONLY);
    }

    FileInputPanel(boolean mustExist, int selectionMode) {
        super(selectionMode, false);
        this.mustExist = mustExist;
    }

    public File fetchInputFile() throws IOException {
        return fetchInputFile(!mustExist);
    }

    /** The typed path; with evenIfMissing false, an IOException when it does not exist. */
    public File fetchInputFile(boolean evenIfMissing) throws IOException {
        File typed = typedFile();
        if (!evenIfMissing && !typed.exists()) {
            throw new IOException("No such file: [" + typed.getPath() + "]");
        }
        return typed;
    }
}
