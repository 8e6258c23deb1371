/*
 * Holds one component setting as public fields plus an optional Swing component. parseLine builds
 * an item from one tab-separated line of nine columns, and toString prints every field except
 * jComponent.
 */
package TelviTo;

import javax.swing.JComponent;

public class ComponentItem {
	public int no;
	public String flag;
	public String type;
	public String description;
	public String defaltVal;
	public int startX, width, startY, height;
	public JComponent jComponent;

	@Override
	public String toString() {
		return "ComponentItem{" + "no=" + no + ", flag=" + flag + ", type=" + type
				+ ", description=" + description + ", defaltVal=" + defaltVal
				+ ", startX=" + startX + ", width=" + width + ", startY=" + startY
				+ ", height=" + height + '}';
	}

	/**
	 * Returns null, after logging to stderr, unless the line splits into exactly nine tab columns;
	 * a non-numeric number column makes Integer.parseInt throw.
	 */
	public static ComponentItem parseLine(String inLine) {
		String[] cols = inLine.split("\t");
		if (cols.length != 9) {
			System.err.println(
					"Invalid Component Setting [" + inLine + "].");
			return null;
		}
		ComponentItem newItem = new ComponentItem();

		newItem.no = Integer.parseInt(cols[0]);
		newItem.flag = (cols[1].equals("none") ? "" : cols[1]);
		newItem.type = cols[2];
		newItem.description = cols[3];
		newItem.defaltVal = cols[4];
		int startX = Integer.parseInt(cols[5]);
		// End columns are 1-based and inclusive, so start 3 and end 5 give width 3 and a stored
		// startX of 2.
		int width = Integer.parseInt(cols[6]) - startX + 1;
		newItem.startX = startX - 1; // From 1-based number to 0-based number.
		newItem.width = width;
		int startY = Integer.parseInt(cols[7]);
		int height = Integer.parseInt(cols[8]) - startY + 1;
		newItem.startY = startY - 1; // From 1-based number to 0-based number.
		newItem.height = height;

		return newItem;
	}
}
