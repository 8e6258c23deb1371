// Part of the stand-ins for the host library's file widgets: a path field on tab 0 and a text area on tab 1.
package GUIbeans;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

abstract class FileOrTextTabs<P extends PathFieldPanel> extends JTabbedPane {

    final P filePanel;
    private final JTextArea pasteTextArea = new JTextArea(5, 20);

    FileOrTextTabs(P filePanel, String textTabTitle) {
        this.filePanel = filePanel;
        addTab("File", filePanel);
        addTab(textTabTitle, new JScrollPane(pasteTextArea));
    }

    public JTextField getFileTextField() {
        return filePanel.getFileTextField();
    }

    public JTextArea getPasteTextArea() {
        return pasteTextArea;
    }
}
