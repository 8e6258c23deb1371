/*
 * Opens the two standalone windows: the form GuiParser.main shows for a layout file, and
 * GuiConfiguratorBak's table designer.
 */
package TelviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class StandaloneWindowsTest {

    @After
    public void closeWindows() throws Exception {
        Swing.closeAll();
    }

    @Test
    public void guiParserMainShowsTheFormOfTheFileNamedInMain() throws Exception {
        // On Linux the Windows path written in main is one file name in the working folder.
        File layout = new File("C:\\Users\\example_user\\Downloads\\Video\\GUILayout.txt");
        Files.writeString(layout.toPath(), "#Exe\tsh\n1\t-n\tText\tName\tBob\t1\t1\t1\t1\n");
        try {
            GuiParser.main(new String[0]);
        } finally {
            // The file is deleted as soon as main returns and the form is awaited afterwards, so
            // main must have read it by then.
            Files.delete(layout.toPath());
        }
        JTextField name = Swing.await(JFrame.class, JTextField.class);
        assertEquals("Bob", name.getText());
        Swing.button(name.getTopLevelAncestor(), "Start");
    }

    @Test
    public void olderDesignerShowsThirtyRowsOfNineColumnsWithTheTypeList() throws Exception {
        new GuiConfiguratorBak().process();
        JTable table = Swing.await(JFrame.class, JTable.class);
        // Thirty rows here, against the newer designer's 29.
        assertEquals(30, table.getRowCount());
        assertEquals(9, table.getColumnCount());
        // Column 2 renders with a combo box; after the cell is set to the text Text, the combo
        // shows the GuiType.Text constant.
        assertTrue(Swing.onEdt(() -> table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)) instanceof JComboBox);
        assertEquals(GuiParser.GuiType.Text, Swing.onEdt(() -> {
            table.setValueAt("Text", 0, 2);
            return ((JComboBox<?>) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2)).getSelectedItem();
        }));
    }
}
