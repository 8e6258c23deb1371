// Stand-in for the host library's JFileChooserDnD: a JFileChooser on which a file can also be dropped.
package toolsKit.GUItools;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;

public class JFileChooserDnD extends JFileChooser {

    public JFileChooserDnD() {
        acceptDrops(this);
    }

    // Every part of the chooser takes the drop, so that the file list's own handler does not refuse it.
    private void acceptDrops(Component component) {
        new DropTarget(component, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent event) {
                event.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    setSelectedFile((File) files.get(0));
                    event.dropComplete(true);
                    approveSelection();
                } catch (UnsupportedFlavorException | IOException ex) {
                    event.dropComplete(false);
                }
            }
        });
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                acceptDrops(child);
            }
        }
    }
}
