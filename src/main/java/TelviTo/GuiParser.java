/*
 * Builds a Swing form from a list of component descriptions and runs a command line assembled from
 * the form's values. The file-based parse reads tab-separated header lines (executable path,
 * dependency folder, script name, script content) into fields, then passes the remaining component
 * lines to the list-based parse. The list-based parse places each component on a GridBagLayout
 * grid, fills unused cells with blank panels, and adds a Start button. On each click the button
 * reads every component back, in list order, into an argument list and runs it on a background
 * thread. When a designing GuiConfigurator is set, the listener takes the executable, folder and
 * script from it instead of the fields, and the filler cells show their grid coordinates.
 */
package TelviTo;

import GUIbeans.DirectorySelectPanel;
import GUIbeans.FileAndPasteInputPanel;
import GUIbeans.FileAndPasteOutputPanel;
import GUIbeans.FileInputPanel;
import GUIbeans.FileOutputPanel;

import biocjava.GUIexcutors.TBtools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import toolsKit.CommandExecutor;
import toolsKit.CommandStream;
import toolsKit.DevTools;
import toolsKit.FileTools;
import toolsKit.OsShellCommander;
import toolsKit.StringTools;
import toolsKit.getProgramPath;

/**
 * This class is primarily used to parse the GUI configuration of the plugin created using the plugin manager.
 */
public class GuiParser {
    /**
     * Enum representing different types of GUI components.
     */
    public enum GuiType {
        /**
         * Each ComponentItem's type string is matched against these names with GuiType.valueOf, so
         * it must equal a constant exactly, including case; any other string makes valueOf throw
         * IllegalArgumentException. None has no build branch, so its item gets no component, and
         * at run time it falls to the unhandled-type message.
         */
        None,
        InFilePath,
        PasteAsInFilePath,
        OutFilePath,
        TextAsOutFilePath,
        DirectoryPath,
        Text,
        CheckBox,
        Choice,
        /**
         * Parameter items take no grid space: the sizing loop skips them and they never mark
         * fillMat. At run time their flag is added to the command exactly as written.
         */
        Parameter
    }

    /**
     * Custom graphical user interface (GUI) is generated based on the provided ComponentItem list configuration file.
     *
     * @param ciArr The list of ComponentItem objects representing the configuration of the GUI components.
     * @return The JPanel containing the generated GUI.
     * @throws IOException If there is an error reading any associated files.
     */    
    public JPanel parse(ArrayList<ComponentItem> ciArr) throws IOException {
        System.err.println("in parsing.............");
        //get x and y size
        int xSize = 0;
        // The grid size is the furthest right and bottom edge over all non-Parameter items. For
        // example, an item at startX 1 with width 2 gives xSize 3, so columns 0 to 2 exist; an
        // empty list gives a 0 by 0 grid.
        int ySize = 0;
        for (ComponentItem ci : ciArr) {
            if (GuiType.valueOf(ci.type) == GuiType.Parameter) {
                continue;
            }
            if (xSize < ci.startX + ci.width) {
                xSize = ci.startX + ci.width;
            }
            if (ySize < ci.startY + ci.height) {
                ySize = ci.startY + ci.height;
            }
        }
        //build a matrix to record the used area.
        boolean[][] fillMat = new boolean[xSize][ySize];

        //build a layout for JPanel
        GridBagLayout gbl = new GridBagLayout();
        JPanel layoutPanel = new JPanel();
        layoutPanel.setLayout(gbl);

        // One GridBagConstraints object is reused for every add; GridBagLayout copies the
        // constraints when a component is added, so changing gridx and the other fields for the
        // next item does not move earlier ones. Weights of 1 and fill BOTH make cells share extra
        // space and stretch their components.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;

        //1, add the defined GUI component and set the corresponding filling array value.
        for (ComponentItem ci : ciArr) {
            //set the corresponding filling array value
            for (int x = ci.startX; x < ci.startX + ci.width; x++) {
                for (int y = ci.startY; y < ci.startY + ci.height; y++) {
                    // Parameter items leave their cells unmarked, so those cells still get filler
                    // panels in the second pass.
                    if (GuiType.valueOf(ci.type) == GuiType.Parameter) {
                        continue;
                    }
                    // Marked cells are skipped by the filler pass; overlapping items simply mark
                    // the same cell again.
                    fillMat[x][y] = true;
                }
            }
            //set the corresponding position GridBagConstraints
            gbc.gridx = ci.startX;
            gbc.gridwidth = ci.width;
            gbc.gridy = ci.startY;
            gbc.gridheight = ci.height;

            //add GUI Component...
            GuiType gt = GuiType.valueOf(ci.type);
            // Each branch stores the input control itself, not its titled wrapper panel, in
            // ci.jComponent, because the Start listener casts ci.jComponent to the matching type
            // to read the value back.
            if (gt == GuiType.CheckBox) {
                JCheckBox addCheckBox = new JCheckBox(ci.description);
                // Boolean.parseBoolean returns true only for "true" in any case, so any other
                // default, including an empty one, leaves the box unticked.
                addCheckBox.setSelected(Boolean.parseBoolean(ci.defaltVal));
                ci.jComponent = addCheckBox;
                layoutPanel.add(addCheckBox, gbc);
            } else if (gt == GuiType.InFilePath) {
                JPanel fileNotePanel = new JPanel();
                fileNotePanel.setBorder(BorderFactory.createTitledBorder(ci.description));
                FileInputPanel fileInputPanel = new FileInputPanel();
                fileInputPanel.getFileTextField().setText(ci.defaltVal);
                fileNotePanel.setLayout(new BorderLayout());
                fileNotePanel.add(fileInputPanel, BorderLayout.CENTER);
                layoutPanel.add(fileNotePanel, gbc);
                ci.jComponent = fileInputPanel;
            } else if (gt == GuiType.PasteAsInFilePath) {
                JPanel fileNotePanel = new JPanel();
                fileNotePanel.setBorder(BorderFactory.createTitledBorder(ci.description));
                FileAndPasteInputPanel fileInputPanel = new FileAndPasteInputPanel();
                fileInputPanel.getFileTextField().setText(ci.defaltVal);
                // A default starting with "1" selects index 0 and puts the text after the first
                // colon in the file field. A default starting with "2" selects index 1 and loads
                // the contents of the named file into the paste area if that file exists. Any
                // other default is treated as a path whose contents, if present, fill the paste
                // area. In the "2" and plain cases the file field keeps the whole raw default set
                // just above.
                if (ci.defaltVal.startsWith("1") || ci.defaltVal.startsWith("2")) {
                    // The limit of 2 keeps any later colons in the value, so "1:C:\data\in.txt"
                    // gives "1" and "C:\data\in.txt".
                    String[] cols = ci.defaltVal.split(":", 2);
                    if (cols[0].startsWith("1")) {
                        fileInputPanel.setSelectedIndex(0);
                        // Without a colon there is only one column, so only the selected index
                        // changes.
                        if (cols.length > 1) {
                            fileInputPanel.getFileTextField().setText(cols[1].trim());
                        }
                    } else {
                        fileInputPanel.setSelectedIndex(1);
                        if (cols.length > 1) {
                            if (new File(cols[1].trim()).exists()) {
                                fileInputPanel.getPasteTextArea().setText(FileTools.fileToString(new File(cols[1].trim())));
                            }
                        }
                    }
                } else {
                    if (new File(ci.defaltVal).exists()) {
                        fileInputPanel.getPasteTextArea().setText(FileTools.fileToString(new File(ci.defaltVal)));
                    }
                }
                fileNotePanel.setLayout(new BorderLayout());
                fileNotePanel.add(fileInputPanel, BorderLayout.CENTER);
                layoutPanel.add(fileNotePanel, gbc);
                ci.jComponent = fileInputPanel;
            } else if (gt == GuiType.OutFilePath) {
                JPanel fileNotePanel = new JPanel();
                fileNotePanel.setBorder(BorderFactory.createTitledBorder(ci.description));
                FileOutputPanel fileOutPanel = new FileOutputPanel();
                fileOutPanel.getFileTextField().setText(ci.defaltVal);
                fileNotePanel.setLayout(new BorderLayout());
                fileNotePanel.add(fileOutPanel, BorderLayout.CENTER);
                layoutPanel.add(fileNotePanel, gbc);
                ci.jComponent = fileOutPanel;
            } else if (gt == GuiType.DirectoryPath) {
                JPanel DirectoryNotePanel = new JPanel();
                DirectoryNotePanel.setBorder(BorderFactory.createTitledBorder(ci.description));
                DirectorySelectPanel directoryPanel = new DirectorySelectPanel();
                directoryPanel.getFileTextField().setText(ci.defaltVal);
                DirectoryNotePanel.setLayout(new BorderLayout());
                DirectoryNotePanel.add(directoryPanel, BorderLayout.CENTER);
                layoutPanel.add(DirectoryNotePanel, gbc);
                ci.jComponent = directoryPanel;
            } else if (gt == GuiType.TextAsOutFilePath) {
                JPanel fileNotePanel = new JPanel();
                fileNotePanel.setBorder(BorderFactory.createTitledBorder(ci.description));
                FileAndPasteOutputPanel fileOutputPanel = new FileAndPasteOutputPanel();
                fileOutputPanel.getFileTextField().setText(ci.defaltVal);

                // Uses the same "1:"/"2:" default encoding as the paste input branch, applied to
                // the output panel.
                if (ci.defaltVal.startsWith("1") || ci.defaltVal.startsWith("2")) {
                    String[] cols = ci.defaltVal.split(":", 2);
                    if (cols[0].startsWith("1")) {
                        fileOutputPanel.setSelectedIndex(0);
                        if (cols.length > 1) {
                            fileOutputPanel.getFileTextField().setText(cols[1].trim());
                        }
                    } else {
                        fileOutputPanel.setSelectedIndex(1);
                        if (cols.length > 1) {
                            if (new File(cols[1].trim()).exists()) {
                                fileOutputPanel.getPasteTextArea().setText(FileTools.fileToString(new File(cols[1].trim())));
                            }
                        }
                    }
                } else {
                    if (new File(ci.defaltVal).exists()) {
                        fileOutputPanel.getPasteTextArea().setText(FileTools.fileToString(new File(ci.defaltVal)));
                    }
                }

                fileNotePanel.setLayout(new BorderLayout());
                fileNotePanel.add(fileOutputPanel, BorderLayout.CENTER);
                layoutPanel.add(fileNotePanel, gbc);
                ci.jComponent = fileOutputPanel;
            } else if (gt == GuiType.Text) {
                JPanel notePanel = new JPanel();
                notePanel.setLayout(new BorderLayout());
                // The label sits on the west edge and the text field takes the remaining width of
                // the cell.
                notePanel.add(new JLabel(ci.description + ": ", JLabel.RIGHT), BorderLayout.WEST);
                JTextField textField = new JTextField();
                textField.setText(ci.defaltVal);
                notePanel.add(textField, BorderLayout.CENTER);
                layoutPanel.add(notePanel, gbc);
                ci.jComponent = textField;
            } else if (gt == GuiType.Choice) {
                JPanel notePanel = new JPanel();
                notePanel.setLayout(new BorderLayout());
                notePanel.add(new JLabel(ci.description + ": ", JLabel.RIGHT), BorderLayout.WEST);
                // The default lists the options separated by commas with optional following
                // whitespace, so "fast, slow,auto" gives three items.
                String[] choiceSet = ci.defaltVal.split(",\\s*");
                JComboBox jcb = new JComboBox(choiceSet);
                jcb.setSelectedItem(GuiType.valueOf(ci.type));
                notePanel.add(jcb, BorderLayout.CENTER);
                layoutPanel.add(notePanel, gbc);
                ci.jComponent = jcb;
            } else if (gt == GuiType.Parameter) {
                // This label is never added to the layout; only the item's flag is used when the
                // command is built.
                ci.jComponent = new JLabel(ci.description, JLabel.CENTER);
            }

        }

        //2, fill the whole qua with filler
        for (int x = 0; x < xSize; x++) {
            for (int y = 0; y < ySize; y++) {
                if (!fillMat[x][y]) {
                    gbc.gridx = x;
                    gbc.gridwidth = 1;
                    gbc.gridy = y;
                    gbc.gridheight = 1;
                    JPanel matrixPanel = new JPanel();
                    if (designingGuiConfiguratoy != null) {
                        matrixPanel.setLayout(new BorderLayout());
                        matrixPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
                        // Coordinates are shown 1-based: the cell at x 0, y 2 is labelled "x:1 &
                        // y:3".
                        matrixPanel.add(new JLabel("x:" + (x + 1) + " & y:" + (y + 1), JLabel.CENTER), BorderLayout.CENTER);
                    }
                    layoutPanel.add(matrixPanel, gbc);
                }
            }
        }

        //3,startButton
        JButton startButton = new JButton("Start");
        startButton.setBackground(TBtools.blueColor);
        // The listener builds the whole argument list on the event thread, then hands the run to a
        // new thread.
        startButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Wraps Text values in double quotes when they are added to the command.
                String quoteStr = "\"";
                ArrayList<String> commandArr = new ArrayList<>();
                // In designing mode, each click re-reads the executable, folder and script from
                // the configurator, overwriting values loaded by parse(File). If a fetch throws,
                // the error is logged and the fields not yet reached keep their previous values.
                if (designingGuiConfiguratoy != null) {
                    try {
                        path2Exe = designingGuiConfiguratoy.binFilePanel.fetchInputFile(true).toString();
                        path2Dependency = designingGuiConfiguratoy.packUpDirectoryPanel.fetchInputFile(true).toString();

                        scriptName = designingGuiConfiguratoy.scriptNameTextField.getText().trim();
                        scriptInfo = designingGuiConfiguratoy.scriptContentTextArea.getText().trim();
                    } catch (IOException ex) {
                        Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (path2Exe != null) {
                    // Only the executable's file name becomes the first argument; its folder is
                    // passed separately as binPath.
                    commandArr.add(new File(path2Exe).getName());
                }
                System.err.println("isDesigning:" + (designingGuiConfiguratoy != null));
                DevTools.recordLog("path2Exe:" + path2Exe);
                DevTools.recordLog("path2Dependency:" + path2Dependency);
                String binPath;//folder holding the executable
                // binPath is the parent folder of the executable when designing and that file
                // exists. Otherwise it is the "bin" folder under the path
                // getProgramPath.getJarRealPath returns for this class.
                if (designingGuiConfiguratoy != null) {
                    if (new File(path2Exe).exists()) {
                        binPath = new File(path2Exe).getParentFile().getAbsolutePath();
                    } else {
                        binPath = getProgramPath.getJarRealPath(GuiParser.class) + File.separator + "bin";
                    }
                } else {
                    binPath = getProgramPath.getJarRealPath(GuiParser.class) + File.separator + "bin";
                }

                String workingPath;//the folder for the generated files
                // workingPath is the dependency folder itself when designing and it exists;
                // otherwise it falls back to the same "bin" folder as binPath.
                if (designingGuiConfiguratoy != null) {
                    if (new File(path2Dependency).exists()) {
                        workingPath = new File(path2Dependency).getAbsolutePath();
                    } else {
                        workingPath = getProgramPath.getJarRealPath(GuiParser.class) + File.separator + "bin";
                    }
                } else {
                    workingPath = getProgramPath.getJarRealPath(GuiParser.class) + File.separator + "bin";
                }
                // The folder is created if missing so the script file below can be written into
                // it.
                if (!new File(workingPath).exists()) {
                    new File(workingPath).mkdirs();
                }
                //a new script file
                if (scriptName != null && scriptInfo != null) {
                    if (!(scriptName.trim().isEmpty() || scriptInfo.trim().isEmpty())) {
                        DevTools.recordLog("script name:" + scriptName);
                        commandArr.add(scriptName.replaceAll("\\s+", "_"));
                        File tmpScript = new File(workingPath, scriptName.replaceAll("\\s+", "_"));
                        try {
                            BufferedWriter bw = new BufferedWriter(new FileWriter(tmpScript));
                            bw.write(scriptInfo);
                            bw.close();
                        } catch (IOException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }

                //get the parameter sets
                FileAndPasteOutputPanel fapop = null;//its output view is refreshed after the command finishes
                // Arguments follow list order. A flag ending in "=" is glued to its value as one
                // argument, e.g. "--out=" plus a path gives "--out=<path>". Otherwise a non-blank
                // flag is its own argument followed by the value, and a blank flag adds only the
                // value.
                for (ComponentItem ci : ciArr) {
                    GuiType gt = GuiType.valueOf(ci.type);
                    if (gt == GuiType.CheckBox) {
                        // A checkbox adds only its flag, and only when ticked.
                        if (((JCheckBox) ci.jComponent).isSelected()) {
                            commandArr.add(ci.flag);
                        }
                    } else if (gt == GuiType.Choice) {
                        if (ci.flag.endsWith("=")) {
                            commandArr.add(ci.flag + ((JComboBox) ci.jComponent).getSelectedItem());
                        } else {
                            if (!ci.flag.trim().isEmpty()) {
                                commandArr.add(ci.flag);
                            }
                            commandArr.add((String) ((JComboBox) ci.jComponent).getSelectedItem());
                        }
                    } else if (gt == GuiType.InFilePath) {
                        try {
                            if (ci.flag.endsWith("=")) {
                                commandArr.add(ci.flag + CommandExecutor.prettyFilePath(((FileInputPanel) ci.jComponent).fetchInputFile()));
                            } else {
                                if (!ci.flag.trim().isEmpty()) {
                                    commandArr.add(ci.flag);
                                }
                                commandArr.add(CommandExecutor.prettyFilePath(((FileInputPanel) ci.jComponent).fetchInputFile()));
                            }
                        } catch (IOException ex) {
                            // If fetching the path throws, the error is logged and the loop and
                            // the run still go on. On the separate-flag path, a flag added before
                            // the fetch stays in the list without its value.
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (gt == GuiType.OutFilePath) {
                        try {
                            if (ci.flag.endsWith("=")) {
                                commandArr.add(ci.flag + CommandExecutor.prettyFilePath(((FileOutputPanel) ci.jComponent).fetchOutputFile()));
                            } else {
                                if (!ci.flag.trim().isEmpty()) {
                                    commandArr.add(ci.flag);
                                }
                                commandArr.add(CommandExecutor.prettyFilePath(((FileOutputPanel) ci.jComponent).fetchOutputFile()));
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (gt == GuiType.DirectoryPath) {
                        try {
                            if (ci.flag.endsWith("=")) {
                                commandArr.add(ci.flag + CommandExecutor.prettyFilePath(((DirectorySelectPanel) ci.jComponent).fetchInputFile(true)));
                            } else {
                                if (!ci.flag.trim().isEmpty()) {
                                    commandArr.add(ci.flag);
                                }
                                commandArr.add(CommandExecutor.prettyFilePath(((DirectorySelectPanel) ci.jComponent).fetchInputFile(true)));
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (gt == GuiType.PasteAsInFilePath) {
                        try {
                            if (ci.flag.endsWith("=")) {
                                commandArr.add(ci.flag + CommandExecutor.prettyFilePath(((FileAndPasteInputPanel) ci.jComponent).fetchInputFile()));
                            } else {
                                if (!ci.flag.trim().isEmpty()) {
                                    commandArr.add(ci.flag);
                                }
                                commandArr.add(CommandExecutor.prettyFilePath(((FileAndPasteInputPanel) ci.jComponent).fetchInputFile()));
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (gt == GuiType.TextAsOutFilePath) {
                        try {
                            if (ci.flag.endsWith("=")) {
                                commandArr.add(ci.flag + CommandExecutor.prettyFilePath(((FileAndPasteOutputPanel) ci.jComponent).fetchOutputFile()));
                            } else {
                                if (!ci.flag.trim().isEmpty()) {
                                    commandArr.add(ci.flag);
                                }
                                commandArr.add(CommandExecutor.prettyFilePath(((FileAndPasteOutputPanel) ci.jComponent).fetchOutputFile()));
                            }
                            // Set only after the argument is added, so a failed fetch leaves the
                            // previous output panel, or null, in place.
                            fapop = (FileAndPasteOutputPanel) ci.jComponent;
                        } catch (IOException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else if (gt == GuiType.Text) {
                        if (ci.flag.endsWith("=")) {
                            // Text values are trimmed and quoted. With flag "--name=" and text "my
                            // sample" this gives --name="my sample". With flag "-n" it gives "-n"
                            // followed by "\"my sample\"". Empty text gives a bare pair of quotes.
                            commandArr.add(ci.flag + quoteStr + ((JTextField) ci.jComponent).getText().trim() + quoteStr);
                        } else {
                            if (!ci.flag.trim().isEmpty()) {
                                commandArr.add(ci.flag);
                            }
                            commandArr.add(quoteStr + ((JTextField) ci.jComponent).getText().trim() + quoteStr);
                        }
                    } else if (gt == GuiType.Parameter) {
                        // Parameter flags are added verbatim, even when empty.
                        commandArr.add(ci.flag);
                    } else {
                        // Reached by None items, which have no argument form.
                        System.err.println("Unhandle GuiType...");
                    }
                }
                //print out the command
                String[] strArr = new String[commandArr.size()];
                commandArr.toArray(strArr);
                System.err.println(StringTools.join(commandArr, " "));

                final ArrayList<String> commands = OsShellCommander.getCommanderArrayList(strArr);
                System.err.println("commands:" + StringTools.join(commands, " "));
                // fapop is reassigned in the loop, so it is not effectively final and cannot be
                // captured by the anonymous thread; this final copy can. binPath and workingPath
                // are assigned exactly once on each branch, so the thread can capture them
                // directly.
                final FileAndPasteOutputPanel fapopMirror = fapop;
                // The process is started and waited for on its own thread so the event thread is
                // not blocked until it exits.
                new Thread() {

                    @Override
                    public void run() {
                        try {
                            // The button stays disabled until the finally block re-enables it,
                            // even when an exception ends the run, so it cannot start a second run
                            // from this panel while one is in progress.
                            startButton.setEnabled(false);
                            DevTools.recordLog("...Start Analysis...");
                            CommandStream cs = new CommandStream();
                            System.err.println("commands in....:" + commands);
                            DevTools.VarPrint("commands:", commands);
                            DevTools.recordLog("binPath:" + binPath);
                            DevTools.recordLog("workingPath:" + workingPath);
                            // If the working folder does not exist at this point, null is passed
                            // as the directory instead of the path.
                            if (!new File(workingPath).exists()) {
                                CommandExecutor.excuCommandWithPipeWithBINWithDirectoyWithGetStreamSTDOUTandSTERR(commands, null, binPath, cs);
                            } else {
                                CommandExecutor.excuCommandWithPipeWithBINWithDirectoyWithGetStreamSTDOUTandSTERR(commands, workingPath, binPath, cs);
                            }
                            CommandExecutor.processCommandStreamSTDOUTandSTDERR(cs);

                            // waitFor blocks this thread until the process exits; only then are
                            // the finish message and output refresh shown.
                            cs.getProcess().waitFor();
                            JOptionPane.showMessageDialog(layoutPanel,
                                    "Command Execution Finished!");
                            if (fapopMirror != null) {
                                // The remembered output panel reloads its view so the new output
                                // is visible.
                                fapopMirror.updateOutput();
                            }
                            DevTools.recordLog("...Finished Analysis...");
                        } catch (InterruptedException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(GuiParser.class.getName()).log(Level.SEVERE, null, ex);

                        } finally {
                            startButton.setEnabled(true);
                        }
                    }
                }.start();
            }
        });
        // The Start button goes on row ySize+1, below every grid row, and spans xSize+1 columns. A
        // weighty of 0 gives extra vertical space to the grid rows, not to the button.
        gbc.gridx = 0;
        gbc.gridwidth = xSize + 1;
        gbc.gridy = ySize + 1;
        gbc.gridheight = 1;

        gbc.weightx = 1;
        gbc.weighty = 0;
        layoutPanel.add(startButton, gbc);
        return layoutPanel;
    }

    /**
     * Get the GuiConfigurator instance designing the GUI.
     *
     * @return The GuiConfigurator instance.
     */
    public GuiConfigurator getDesigningGuiConfiguratoy() {
        // Null means plain mode, where the Start listener uses the values read by parse(File).
        return designingGuiConfiguratoy;
    }

    /**
     * Set the GuiConfigurator instance for designing the GUI.
     *
     * @param designingGuiConfiguratoy The GuiConfigurator instance to set.
     */
    public void setDesigningGuiConfiguratoy(GuiConfigurator designingGuiConfiguratoy) {
        // Must be set before parse for the coordinate labels to appear in filler cells, because
        // that check runs while the panel is built; the Start listener checks it again at click
        // time.
        this.designingGuiConfiguratoy = designingGuiConfiguratoy;
    }
    /**
     * These fields are written by parse(File) from header lines and read by the Start listener at
     * click time. Parsing a second file with the same GuiParser keeps any value whose header the
     * second file lacks.
     */
    private String path2Exe = null;
    private String path2Dependency = null;
    private String scriptName = null;
    private String scriptInfo = null;
    /**
     * Null unless set through the setter; it switches both the filler labels and the source of the
     * executable, folder and script.
     */
    private GuiConfigurator designingGuiConfiguratoy;

    /**
     * Parses a GUI configuration file of a plugin and builds its GUI.
     *
     * @param inFile The input file containing the GUI configuration.
     * @return The JPanel containing the generated GUI.
     * @throws IOException If there is an error reading the input file or reading any associated files.
     */
    public JPanel parse(File inFile) throws IOException {
        // The reader is closed in the finally block even if a line fails to parse.
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inLine;
        ArrayList<ComponentItem> ciArr = new ArrayList<>();
        try {
            while ((inLine = br.readLine()) != null) {
                // Header lines hold a key, a tab, then the value; a header without a tab makes the
                // index 1 lookup throw. These checks run before the generic "#" skip. startsWith
                // also matches longer keys, so "#Executable" would be read as "#Exe".
                if (inLine.startsWith("#Exe")) {
                    path2Exe = inLine.split("\t")[1].trim();
                    continue;
                }
                if (inLine.startsWith("#Dependency")) {
                    path2Dependency = inLine.split("\t")[1].trim();
                    continue;
                }
                if (inLine.startsWith("#scriptName")) {
                    // The name is not trimmed here; the listener trims it when checking for blanks
                    // and replaces whitespace before using it.
                    scriptName = inLine.split("\t")[1];
                    continue;
                }
                if (inLine.startsWith("#scriptContent")) {
                    // The limit of 2 keeps tabs inside the content. "###Line Switch###" marks line
                    // breaks in the one-line stored form, so "a###Line Switch###b" becomes
                    // "a\nb\n". Trailing empty pieces are dropped by split.
                    String scriptContent = inLine.split("\t", 2)[1];
                    StringBuilder sb = new StringBuilder();
                    for (String curLine : scriptContent.split("###Line Switch###")) {
                        sb.append(curLine);
                        sb.append("\n");
                    }
                    scriptInfo = sb.toString();
                    continue;
                }
                // Any other line starting with "#" is a comment and is ignored.
                if (inLine.startsWith("#")) {
                    continue;
                }
                // Lines that ComponentItem.parseLine rejects come back as null and are skipped.
                ComponentItem ci = ComponentItem.parseLine(inLine);
                if (ci == null) {
                    continue;
                }
                ciArr.add(ci);
            }
        } finally {
            br.close();
        }
        // The header fields are set before the panel is built, and the Start listener reads them
        // later at click time.
        return parse(ciArr);
    }

    /**
     * Main method for testing the GuiParser class.
     *
     * @param args Command-line arguments. (Unused)
     * @throws IOException If there is an error reading the input file or reading any associated files.
     */
    public static void main(String[] args) throws IOException {
        // Builds a frame from a fixed layout file to try the parser outside the plugin manager.
        GuiParser gp = new GuiParser();
        JFrame curFrame = new JFrame();
        // DISPOSE_ON_CLOSE releases only this window rather than exiting the JVM.
        curFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        curFrame.add(gp.parse(new File("C:\\Users\\example_user\\Downloads\\Video\\GUILayout.txt")));
        // pack sizes the frame to the preferred sizes of the generated grid and the Start button.
        curFrame.pack();
        curFrame.setVisible(true);
    }
}
