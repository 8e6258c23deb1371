/*
 * Locates the designer's widgets inside the panel that GuiConfigurator.preparePanel returns, so
 * tests can fill, read and press them by row and column. The constructor takes the first internal
 * frame as the preview, the right side of the first split pane as the edit area, and the parent of
 * the Num. label as the row grid. Every other lookup searches one of these in component order.
 * fill, program, values and enter run on the event thread; the other getters only return
 * components.
 */
package TelviTo;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import GUIbeans.DirectorySelectPanel;
import GUIbeans.FileInputPanel;

/** The designer's parts, found in the panel that GuiConfigurator.preparePanel builds. */
public final class Designer {

    /**
     * The grid starts with nine header labels, Num. through End Y, before the first row.
     */
    private static final int HEADERS = 9;
    /**
     * Each row holds eleven components: number, flag, type combo, description, default, four
     * coordinates, Up and Dn.
     */
    private static final int PER_ROW = 11;

    public final JPanel root;
    public final JInternalFrame preview;
    public final Container edit;
    private final Container grid;

    public Designer(JPanel root) {
        this.root = root;
        this.preview = Swing.all(root, JInternalFrame.class).get(0);
        this.edit = (Container) Swing.all(root, JSplitPane.class).get(0).getRightComponent();
        this.grid = Swing.all(edit, JLabel.class).stream().filter(l -> "Num.".equals(l.getText()))
                .findFirst().orElseThrow().getParent();
    }

    public static Designer create() throws Exception {
        return new Designer(Swing.onEdt(() -> new GuiConfigurator().preparePanel()));
    }

    public int rowCount() {
        // With the 29-row designer this is (9 + 29*11 - 9) / 11 = 29.
        return (grid.getComponentCount() - HEADERS) / PER_ROW;
    }

    /** Row 1..29, column 0..10: number, flag, type, description, default, start/end X, start/end Y, Up, Dn. */
    public Component cell(int row, int column) {
        // Row 2, column 3 is child 9 + 11 + 3 = 23, that row's description field.
        return grid.getComponent(HEADERS + (row - 1) * PER_ROW + column);
    }

    public JTextField field(int row, int column) {
        return (JTextField) cell(row, column);
    }

    public JComboBox<?> type(int row) {
        return (JComboBox<?>) cell(row, 2);
    }

    public JButton up(int row) {
        return (JButton) cell(row, 9);
    }

    public JButton down(int row) {
        return (JButton) cell(row, 10);
    }

    /** Fills a row on the event thread; flag, type, description, default and the four coordinates. */
    public void fill(int row, String flag, GuiParser.GuiType type, String description, String defaultValue,
            String... coordinates) throws Exception {
        Swing.onEdt(() -> {
            field(row, 1).setText(flag);
            type(row).setSelectedItem(type);
            field(row, 3).setText(description);
            field(row, 4).setText(defaultValue);
            for (int i = 0; i < 4; i++) {
                // Coordinates that are not passed are set empty, so passing three leaves end Y
                // blank.
                field(row, 5 + i).setText(coordinates.length > i ? coordinates[i] : "");
            }
        });
    }

    /** Sets the binary, the attachment folder, the script's name and the script's text. */
    public void program(String binary, String folder, String scriptName, String script) throws Exception {
        Swing.onEdt(() -> {
            bin().setText(binary);
            attachmentFolder().setText(folder);
            scriptName().setText(scriptName);
            script().setText(script);
        });
    }

    public String[] values(int row) throws Exception {
        return Swing.onEdt(() -> new String[]{field(row, 1).getText(), String.valueOf(type(row).getSelectedItem()),
            field(row, 3).getText(), field(row, 4).getText(), field(row, 5).getText(), field(row, 6).getText(),
            field(row, 7).getText(), field(row, 8).getText()});
    }

    public JTextField bin() {
        // Relies on the binary's panel coming before the attachment folder's panel, which is also
        // a FileInputPanel.
        return Swing.all(edit, FileInputPanel.class).get(0).getFileTextField();
    }

    public JTextField attachmentFolder() {
        return Swing.all(edit, DirectorySelectPanel.class).get(0).getFileTextField();
    }

    public JTextField scriptName() {
        // Relies on the script name field being the first text field in depth-first order within
        // the edit area.
        return Swing.all(edit, JTextField.class).get(0);
    }

    public JTextArea script() {
        // The script text is the first text area in the edit area, and the generated command is
        // the second.
        return Swing.all(edit, JTextArea.class).get(0);
    }

    public JTextArea command() {
        return Swing.all(edit, JTextArea.class).get(1);
    }

    public JButton button(String text) {
        return Swing.button(root, text);
    }

    /** Presses Enter in row 1's flag field, which refreshes both previews. */
    public void enter() throws Exception {
        Swing.onEdt(() -> field(1, 1).postActionEvent());
    }
}
