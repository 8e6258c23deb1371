// Stand-in for the host library's FileOutputPanel: a field for a file to write, with a save-dialog button.
package GUIbeans;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

public class FileOutputPanel extends PathFieldPanel {

    public FileOutputPanel() {
        super(JFileChooser.FILES_ONLY, true);
    }

    public File fetchOutputFile() throws IOException {
        if (getFileTextField().getText().trim().isEmpty()) {
            throw new IOException("No output file is set.");
        }
        return typedFile();
    }
}
