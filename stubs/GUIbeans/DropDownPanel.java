// Stand-in for the host library's DropDownPanel: a panel whose content a button shows and hides.
package GUIbeans;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DropDownPanel extends JPanel {

    public DropDownPanel() {
        super(new BorderLayout());
    }

    /** A button labelled showText while content is hidden and hideText while it is shown; shown is the first state. */
    public static JPanel packPanel(JPanel content, boolean shown, String showText, String hideText) {
        JPanel packed = new JPanel(new BorderLayout());
        JButton toggleButton = new JButton(shown ? hideText : showText);
        content.setVisible(shown);
        packed.add(toggleButton, BorderLayout.NORTH);
        packed.add(content, BorderLayout.CENTER);
        toggleButton.addActionListener(event -> {
            content.setVisible(!content.isVisible());
            toggleButton.setText(content.isVisible() ? hideText : showText);
            packed.revalidate();
        });
        return packed;
    }
}
