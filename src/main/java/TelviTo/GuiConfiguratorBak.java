/*
 * Opens a window with an empty 30-row, 9-column table whose headers match the columns of a
 * component setting line. One renderer and one editor, registered for all columns, return a combo
 * box of GuiParser.GuiType values for the Type column and a text field for every other column.
 * process builds the model, attaches the renderer and editor, and only then puts the table in a
 * frame and shows it.
 */
package TelviTo;

import java.awt.Component;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class GuiConfiguratorBak {
	public static void main(String[] args) throws IOException{
		GuiConfiguratorBak gcf = new GuiConfiguratorBak();
		gcf.process();
	}

	public void process() throws IOException{

		String[][] guiConfigMat = new String[30][9];
		DefaultTableModel dtm = new DefaultTableModel(guiConfigMat,new String[]{"Num.","Args",
			"Type","Description","Default Val","Start X","End X","Start Y","End Y"});
		JTable curTable = new JTable();
		curTable.setModel(dtm);

		// Builds a new component on every paint call instead of reusing one.
		TableCellRenderer tcr=new DefaultTableCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
			{
				// The model keeps its own copy of guiConfigMat, so the cell's value is read from it.
				String cell = value == null ? null : value.toString();
				if(column == 2) {
					// valueOf needs the cell text to equal a GuiType constant name exactly; any
					// other non-null text throws IllegalArgumentException.
					JComboBox jcb = new JComboBox(GuiParser.GuiType.values());
					if(cell != null)
						jcb.setSelectedItem(GuiParser.GuiType.valueOf(cell));
					return jcb;
				}
				else if(column == 4) {
					return new JTextField(cell);
				}
				return new JTextField(cell);
			}
		};
		TableCellEditor tce = new TableCellEditor(){

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				String cell = value == null ? null : value.toString();
				if(column == 2) {
					// As in the renderer, non-null text must name a GuiType constant or valueOf
					// throws.
					JComboBox jcb = new JComboBox(GuiParser.GuiType.values());
					if(cell != null)
						jcb.setSelectedItem(GuiParser.GuiType.valueOf(cell));
					return jcb;
				}
				else if(column == 4) {
					return new JTextField(cell);
				}
				return new JTextField(cell);
			}

			@Override
			public Object getCellEditorValue() {
				return null;
			}

			@Override
			public boolean isCellEditable(EventObject eo) {
				// Returning true lets any event, such as a single click, start editing.
				return true;
			}

			@Override
			public boolean shouldSelectCell(EventObject eo) {
				return true;
			}

			@Override
			public boolean stopCellEditing() {
				return true;
			}

			@Override
			public void cancelCellEditing() {
			}

			@Override
			public void addCellEditorListener(CellEditorListener cl) {
			}

			@Override
			public void removeCellEditorListener(CellEditorListener cl) {
			}
		};

		// DefaultTableModel reports Object.class for every column, so these defaults cover all
		// nine columns.
		curTable.setDefaultRenderer(Object.class, tcr);
		curTable.setDefaultEditor(Object.class, tce);

		JFrame curJf = new JFrame();
		// Closing the frame ends the whole JVM.
		curJf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		curJf.add(new JScrollPane(curTable));

		// pack sizes the frame to the scroll pane's preferred size before it is shown.
		curJf.pack();
		curJf.setVisible(true);
	}

}
