// Stand-in for the host program's plug-in contract, which the host hands to its plug-ins; only what PluginInject implements.
package Plugin;

import javax.swing.JPanel;

public interface PluginInterface {

    JPanel generatePanel();

    String getPluginName();
}
