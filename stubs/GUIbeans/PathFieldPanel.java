// Part of the stand-ins for the host library's file widgets: a path field with a browse button that opens a JFileChooser.
package GUIbeans;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

abstract class PathFieldPanel extends JPanel {

    private final JTextField fileTextField = new JTextField();

    PathFieldPanel(int selectionMode, boolean saveDialog) {
        super(new BorderLayout());
        JButton browseButton = new JButton("Browse");
        add(fileTextField, BorderLayout.CENTER);
        add(browseButton, BorderLayout.EAST);
        browseButton.addActionListener(event -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(selectionMode);
            int choice = saveDialog ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
            if (choice == JFileChooser.APPROVE_OPTION) {
                fileTextField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
    }

    public JTextField getFileTextField() {
        return fileTextField;
    }

    File typedFile() {
        return new File(fileTextField.getText().trim());
    }
}
