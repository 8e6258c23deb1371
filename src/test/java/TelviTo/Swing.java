/*
 * Test helpers that search component trees and run code on the Swing event thread. all, button and
 * await find components, and onEdt runs work synchronously on the event thread, handing back its
 * result or exception. clickLater, choose and dismissMessage together let the test thread press a
 * button whose action blocks in a modal dialog, then answer that dialog. onEdt uses invokeAndWait,
 * so these helpers must be called from a test thread, not from the event thread.
 */
package TelviTo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds the program's components and answers the modal dialogs that it opens. */
public final class Swing {

    /**
     * await gives up after thirty seconds.
     */
    private static final long TIMEOUT_MILLIS = 30_000;

    public static <T extends Component> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself comes first, then its children depth first, so get(0) is the first match
        // in pre-order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    public static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
        // The text must match exactly and the first match wins; no match raises an AssertionError,
        // so a test fails on a missing button.
        return all(root, type).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button [" + text + "]"));
    }

    public static JButton button(Component root, String text) {
        return button(root, JButton.class, text);
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Any exception, checked or not, is caught here and rethrown on the calling thread
                // after invokeAndWait returns.
                result.set(task.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void onEdt(Runnable task) throws Exception {
        // An exception from this task reaches the caller wrapped by invokeAndWait, unlike the
        // Callable form, which rethrows it as it is.
        SwingUtilities.invokeAndWait(task);
    }

    /** Clicks on the event thread without waiting, for a button whose action opens a modal dialog. */
    public static void clickLater(JButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Waits for a showing window of the given kind that holds a component of the given type. */
    public static <T extends Component> T await(Class<? extends Window> window, Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        // Searches all windows on the event thread every 50 ms; only showing windows of the given
        // kind count.
        while (System.currentTimeMillis() < end) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    List<T> held = window.isInstance(w) && w.isShowing() ? all(w, type) : List.of();
                    if (!held.isEmpty()) {
                        return held.get(0);
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window holding a " + type.getSimpleName() + " showed up");
    }

    /** Answers the file dialog with the given file. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = await(Dialog.class, JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Closes the message dialog that shows up and returns its message. */
    public static String dismissMessage() throws Exception {
        JOptionPane pane = await(Dialog.class, JOptionPane.class);
        return onEdt(() -> {
            String message = String.valueOf(pane.getMessage());
            // Setting the pane's value closes the dialog that JOptionPane opened, which ends the
            // modal call clickLater started.
            pane.setValue(JOptionPane.OK_OPTION);
            return message;
        });
    }

    public static JFrame awaitFrame(Class<? extends Component> holding) throws Exception {
        // The frame is the window ancestor of the first matching component.
        return (JFrame) SwingUtilities.getWindowAncestor(await(JFrame.class, holding));
    }

    public static void closeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Window.getWindows lists every window the application still owns, so hidden
                // dialogs are disposed too.
                w.dispose();
            }
        });
    }

    private Swing() {
    }
}
