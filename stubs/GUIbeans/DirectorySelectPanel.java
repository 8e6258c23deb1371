// Stand-in for the host library's DirectorySelectPanel: a field for a folder, with a browse button.
package GUIbeans;

import javax.swing.JFileChooser;

public class DirectorySelectPanel extends FileInputPanel {

    public DirectorySelectPanel() {
        super(true, JFileChooser.DIRECTORIES_ONLY);
    }
}
