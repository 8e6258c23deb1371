/*
 * Builds the Swing panel for this plugin from files in the directory that getJarRealPath reports
 * for the jar, either through the interactive configurator or by parsing a saved config, and names
 * the plugin after that directory's last path element.
 */
package Plugin;

import TelviTo.GuiConfigurator;
import TelviTo.GuiParser;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import toolsKit.getProgramPath;

public class PluginInject implements PluginInterface{
    
    public PluginInject() {
        
    }
    

    
    @Override
    public JPanel generatePanel()
    {
        
        
        try {
            String jarDir = getProgramPath.getJarRealPath(GuiConfigurator.class);
            
            System.err.println("???:" + new File(jarDir+File.separator+"DIY.txt").getAbsolutePath());
            // A DIY.txt next to the jar switches to the interactive configurator; otherwise the saved GUI config is parsed
            if(new File(jarDir+File.separator+"DIY.txt").exists())
            {
                
                GuiConfigurator gcf = new GuiConfigurator();
                return gcf.preparePanel();
            
            }else{
            
                GuiParser gp = new GuiParser();
                // The saved layout is read from GUI.config.txt in that same directory.
                return gp.parse(new File(jarDir+File.separator+"GUI.config.txt"));
            }
            
        } catch (IOException ex) {
            Logger.getLogger(PluginInject.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Reached only after an IOException is logged, so callers get null instead of a panel.
        return null;
    }

    @Override
    public String getPluginName() {
        
        String jarDir = getProgramPath.getJarRealPath(GuiConfigurator.class);
        // A path ending in plugins/Tools yields the name "Tools".
        return new File(jarDir).getName();
    }
    
}
