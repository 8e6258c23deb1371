// Stand-in for the host program: it loads the plug-in and shows its panel, nothing more.
// Start it as "java -cp FOLDER/JAR biocjava.GUIexcutors.TBtools", so that FOLDER is the plug-in's folder.
package biocjava.GUIexcutors;

import Plugin.PluginInject;
import Plugin.PluginInterface;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TBtools {

    public static final Color blueColor = new Color(100, 160, 230);

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            PluginInterface plugin = new PluginInject();
            JPanel panel = plugin.generatePanel();
            if (panel == null) {
                System.err.println("The plug-in " + plugin.getPluginName() + " gave no panel; nothing to show.");
                return;
            }
            JFrame frame = new JFrame(plugin.getPluginName());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
