/*
 * Builds a Swing editor in which a user describes a command-line program as rows of arguments,
 * previews both the resulting form and the command line, and saves, loads or packs that
 * description. preparePanel puts a live form preview on the left and the editing panel from
 * getEditPanel on the right; both previews are rebuilt from getComponentItemArr when a row field
 * fires an action. The rows live in jComonentArr as nine-component arrays, and saveConfig,
 * loadConfig, getComponentItemArr and the reorder buttons all index those arrays by the same fixed
 * column order. getEditPanel must run before the other instance methods, because it creates the
 * row components and the binary, dependency and script fields that they read.
 */
package TelviTo;

import GUIbeans.DirectorySelectPanel;
import GUIbeans.DropDownPanel;
import GUIbeans.FileInputPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import toolsKit.CopyFileUtil;
import toolsKit.DeleteFileUtil;
import toolsKit.GUItools.JFileChooserDnD;
import toolsKit.StringTools;
import toolsKit.ZipTools;
import toolsKit.getProgramPath;

/**
 * A GUI to set up how to configure your binary plug-in.
 *
 */
public class GuiConfigurator {

    /**
     * Runs the editor in its own window: the panel goes into the SOUTH region of the frame, and
     * closing the window exits the program.
     */
    public static void main(String[] args) throws IOException {
        JFrame curJf = new JFrame();
        curJf.setLayout(new BorderLayout());
        GuiConfigurator gcf = new GuiConfigurator();
        JPanel guiConfigurePanel = gcf.preparePanel();
        curJf.add(guiConfigurePanel, BorderLayout.SOUTH);
        curJf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        curJf.pack();
        curJf.setVisible(true);
    }

    /**
     * Lays out the form preview on the left of a split pane and the editing panel on the right,
     * above a row of Load, Save and Export buttons, and returns the root panel without showing it.
     */
    public JPanel preparePanel() throws IOException {
        JPanel rootPanel = new JPanel();
        rootPanel.setLayout(new BorderLayout());
        JSplitPane jsplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The generated form is shown inside this internal frame, which can be resized, closed,
        // maximized and iconified, inside a desktop pane so it looks like a separate window.
        JInternalFrame jif = new JInternalFrame("Design GUI Panel", true, true, true, true);
        JDesktopPane vizPanel = new JDesktopPane();
        JPanel vizMetaPanel = new JPanel();
        vizMetaPanel.setLayout(new BorderLayout());
        vizPanel.setPreferredSize(new Dimension(600, 400));
        jif.setPreferredSize(new Dimension(600, 400));
        vizPanel.add(jif);
        jif.pack();
        jif.setVisible(true);

        rootPanel.add(jsplitPane, BorderLayout.CENTER);

        // Viz for JFrame
        vizMetaPanel.add(vizPanel, BorderLayout.CENTER);

        jsplitPane.add(vizMetaPanel);

        jif.setLayout(new BorderLayout());

        // A second instance holds all the editing state: the rows, file panels and script fields
        // used by every listener below belong to gcf, not to the instance preparePanel was called
        // on.
        GuiConfigurator gcf = new GuiConfigurator();

        // Update the viz
        ActionListener ac = new ActionListener() {
            // Remembers the panel now shown in the internal frame, so the next rebuild can remove
            // it before adding its replacement; the first remove targets an empty panel that was
            // never added.
            JPanel curJPanel = new JPanel();

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    // Only rows that pass getComponentItemArr's filters reach the parser, so a row
                    // typed None or with any blank coordinate is left out of the preview.
                    ArrayList<ComponentItem> ciArr = gcf.getComponentItemArr();
                    jif.remove(curJPanel);
                    // Update the JIF...
                    GuiParser gp = new GuiParser();
                    gp.setDesigningGuiConfiguratoy(gcf);
                    curJPanel = gp.parse(ciArr);
                    jif.add(curJPanel);
                    jif.updateUI();

                } catch (IOException ex) {
                    Logger.getLogger(GuiConfigurator.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };

        // Configuration Panel, to the right.
        JPanel configPanel = gcf.getEditPanel(30, ac);
        // getEditPanel, called just above with 30, builds rows numbered 1 to 29 because its loop
        // starts at 1 and stops before the count; ac is wired to every row field, so editing a row
        // redraws the form on the left.
        configPanel.setPreferredSize(new Dimension(600, 400));
        jsplitPane.add(configPanel);

        // Saving options
        JPanel buttonPanel = new JPanel();
        // One row, three columns, filled in the order the buttons are added: Load, Save, Export.
        buttonPanel.setLayout(new GridLayout(1, 3));

        JButton loadConfigFileButton = new JButton("Load Config");
        buttonPanel.add(loadConfigFileButton);
        loadConfigFileButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                JFileChooserDnD jcfd = new JFileChooserDnD();
                int selection = jcfd.showOpenDialog(rootPanel);
                if (selection == JFileChooser.APPROVE_OPTION) {
                    try {
                        // loadConfig overwrites the row, script and dependency fields. The two
                        // calls after it redraw the form preview directly (ac ignores its event,
                        // so null is accepted) and then fire the first row's flag field, whose
                        // listeners rebuild the command preview.
                        gcf.loadConfig(jcfd.getSelectedFile());
                        // trigger the action Event
                        ac.actionPerformed(null);
                        ((JTextField) gcf.jComonentArr.get(0)[1]).postActionEvent();
                    } catch (IOException ex) {
                        Logger.getLogger(GuiConfigurator.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        });

        JButton saveConfigFileButton = new JButton("Save Config");
        saveConfigFileButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {

                JFileChooser jfc = new JFileChooser();
                int selection = jfc.showSaveDialog(rootPanel);
                if (selection == JFileChooser.APPROVE_OPTION) {
                    try {
                        // The chosen file is written as is; unlike the plugin export, no extension
                        // is added.
                        File outConfigFile = jfc.getSelectedFile();
                        gcf.saveConfig(outConfigFile);
                        JOptionPane.showMessageDialog(null, "All config is exported to [" + outConfigFile.getAbsolutePath() + "].");
                    } catch (IOException ex) {
                        Logger.getLogger(GuiConfigurator.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }
        });
        buttonPanel.add(saveConfigFileButton);

        JButton exportPluginButton = new JButton("Export Plugin");
        exportPluginButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    JFileChooser jfc = new JFileChooser();
                    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    int selection = jfc.showSaveDialog(rootPanel);
                    if (selection == JFileChooser.APPROVE_OPTION) {
                        File outPluginZip = jfc.getSelectedFile();
                        // Everything for the plugin is staged in a fresh temporary directory,
                        // inside a subfolder named after the plugin, and the zip is built from
                        // that subfolder.
                        File outPluginDir = Files.createTempDirectory("TBtoolsDiyPlugin").toFile();
                        // Drops the extension from the folder name: demo.plugin gives demo, while
                        // demo.zip stays demo.zip.
                        String pluginName = outPluginZip.getName().replaceFirst(".plugin$", "");
                        File targetPluginDir = new File(outPluginDir, pluginName);
                        targetPluginDir.mkdirs();

                        // copy current jar to target.
                        String jarFilePath = getProgramPath.getJarRealPathAndName(GuiConfigurator.class);
                        // The jar holding this class is copied into the plugin folder under its
                        // own file name, next to the GUI.config.txt written below.
                        CopyFileUtil.copyFile(jarFilePath, new File(targetPluginDir, new File(jarFilePath).getName()).getAbsolutePath(), true);

                        // save config
                        gcf.saveConfig(new File(targetPluginDir, "GUI.config.txt"));

                        // Copy runnable binary related file
                        File targetPluginBINDir = new File(targetPluginDir, "bin");

                        // The optional attachment directory is copied to the bin path only if it
                        // exists, so an empty or wrong path adds nothing.
                        File packageDir = gcf.packUpDirectoryPanel.fetchInputFile(true);
                        if (packageDir.exists()) {
                            CopyFileUtil.copyDirectory(packageDir.getAbsolutePath(), targetPluginBINDir.getAbsolutePath(), true);
                        }

                        // copy the Bin file if it exists and is not a command.
                        if (!targetPluginBINDir.exists()) {
                            // bin is created here when no attachment directory was copied, so the
                            // binary copy below has a folder to go into.
                            targetPluginBINDir.mkdirs();
                        }
                        // A binary path that does not exist, such as a bare command name typed
                        // into the field, is not copied; the config still records the typed text
                        // on its #Exe line.
                        File binFile = gcf.binFilePanel.fetchInputFile(true);
                        if (binFile.exists()) {
                            CopyFileUtil.copyFile(binFile.getAbsolutePath(), new File(targetPluginBINDir, binFile.getName()).toString(), true);
                        }
                        // Zip the dir
                        String finalPluginFilePath = outPluginZip.getAbsolutePath();
                        // .plugin is appended only when missing: out becomes out.plugin, and
                        // out.plugin is kept.
                        if (!outPluginZip.getName().endsWith(".plugin")) {
                            finalPluginFilePath += ".plugin";
                        }
                        // The zip gets the temporary root, the name of the plugin folder inside it
                        // and the zip path; the whole temporary root is deleted right after.
                        ZipTools.zipFile(outPluginDir.getAbsolutePath(), targetPluginDir.getName(), finalPluginFilePath);

                        // clear the dir.
                        DeleteFileUtil.deleteDirectory(outPluginDir.getAbsolutePath());

                        JOptionPane.showMessageDialog(rootPanel, "Your Plugin is now exported to [" + finalPluginFilePath + "].\nYou could install it and enjoy your creation!\nOr maybe share it with you friend!");
                    }
                } catch (IOException ex) {
                    Logger.getLogger(GuiConfigurator.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });

        buttonPanel.add(exportPluginButton);

        rootPanel.add(buttonPanel, BorderLayout.SOUTH);

        return rootPanel;
    }

    /**
     * Writes a tab-separated text config: header lines starting with # for the binary, the
     * optional dependency directory, the script name and the script content, then one line per row
     * kept by getComponentItemArr. loadConfig reads the same layout back.
     */
    public void saveConfig(File outConfigFile) throws IOException {
        // The rows are read before the file is opened, so a coordinate that is not a number leaves
        // the file as it was.
        ArrayList<ComponentItem> ciArr = this.getComponentItemArr();
        // FileWriter replaces any earlier content of the file; the finally block closes the writer
        // even when a write fails.
        BufferedWriter bw = new BufferedWriter(new FileWriter(outConfigFile));
        try {
            // Write them out.

            // Exe file
            File binFile = binFilePanel.fetchInputFile(true);
            // An existing binary is stored by absolute path; otherwise the raw field text is
            // stored. That text can be empty, giving #Exe followed by a tab and nothing, which is
            // why loadConfig splits that line with limit -1.
            if (binFile.exists()) {
                bw.write("#Exe\t" + binFile.getAbsolutePath());
                bw.newLine();
            } else {
                bw.write("#Exe\t" + binFilePanel.getFileTextField().getText());
                bw.newLine();
            }
            // write the dependency dir...
            File packageDir = packUpDirectoryPanel.fetchInputFile(true);
            // The dependency line is written only when the directory exists, so a blank or wrong
            // path leaves loadConfig's cleared field empty.
            if (packageDir.exists()) {
                bw.write("#Dependency\t" + packageDir.getAbsolutePath());
                bw.newLine();
            }

            // script name
            if (!scriptNameTextField.getText().trim().isEmpty()) {
                bw.write("#scriptName\t" + scriptNameTextField.getText().trim());
                bw.newLine();
            }

            // script content
            if (!scriptContentTextArea.getText().trim().isEmpty()) {
                // get lines
                String[] lines = scriptContentTextArea.getText().trim().split("[\r\n]+");
                // Line switch is "###Line Switch###".
                bw.write("#scriptContent\t" + StringTools.join(lines, "###Line Switch###"));
                // Splitting on runs of CR and LF drops blank lines: the text a, an empty line,
                // then b is saved as a###Line Switch###b and comes back as two lines. The trim
                // also drops leading and trailing blank lines.
                bw.newLine();
            }

            // Component
            for (ComponentItem ci : ciArr) {
                // Coordinates go back to the 1-based inclusive form the user typed: startX 0 with
                // width 3 is written as 1 and 3. The first column is the row's own number, which
                // can have gaps where rows were skipped.
                bw.write(StringTools.join(new String[]{
                    Integer.toString(ci.no),
                    ci.flag,
                    ci.type,
                    ci.description,
                    ci.defaltVal,
                    Integer.toString(ci.startX + 1), // For Manual and programer, the start is 1
                    Integer.toString(ci.startX + ci.width), // For Manual and programer, the start is 1
                    Integer.toString(ci.startY + 1),
                    Integer.toString(ci.startY + ci.height)
                },
                        "\t"));
                bw.newLine();
            }
        } finally {
            bw.close();
        }
    }

    /**
     * Turns each editing row into a ComponentItem, converting the 1-based inclusive start and end
     * the user typed into a 0-based start and a span. Rows typed None, or with any blank
     * coordinate, are skipped, and each item keeps its row number. A coordinate that is not an
     * integer makes Integer.parseInt throw NumberFormatException out of this method.
     */
    public ArrayList<ComponentItem> getComponentItemArr() {
        ArrayList<ComponentItem> ciArr = new ArrayList<>();

        // collet the information
        for (JComponent[] curArr : jComonentArr) {
            ComponentItem ci = new ComponentItem();
            // Row labels are padded with spaces, as in "  3  ", so the text is trimmed before
            // parsing.
            ci.no = Integer.parseInt(((JLabel) curArr[0]).getText().trim());
            ci.flag = ((JTextField) curArr[1]).getText().trim();
            ci.type = ((JComboBox) curArr[2]).getSelectedItem().toString();

            if (GuiParser.GuiType.valueOf(ci.type) == GuiParser.GuiType.None) {
                continue;
            }
            ci.description = ((JTextField) curArr[3]).getText().trim();
            ci.defaltVal = ((JTextField) curArr[4]).getText().trim();
            
            // All four coordinates must be filled; a partly filled row is dropped without any
            // message.
            if(((JTextField) curArr[5]).getText().trim().isEmpty() 
                    || ((JTextField) curArr[6]).getText().trim().isEmpty()
                    || ((JTextField) curArr[7]).getText().trim().isEmpty()
                    || ((JTextField) curArr[8]).getText().trim().isEmpty()){
                continue;
            }
            
            // For example Start X 2 and End X 4 give startX 1 and width 4 - 1 = 3, the 0-based
            // columns 1 to 3; the Y pair works the same way. An End below its Start is not checked
            // and gives a width of zero or less.
            ci.startX = Integer.parseInt(((JTextField) curArr[5]).getText().trim()) - 1; // For Manual and programer, the start is 1
            ci.width = Integer.parseInt(((JTextField) curArr[6]).getText().trim()) - ci.startX ; // For Manual and programer, the start is 1
            ci.startY = Integer.parseInt(((JTextField) curArr[7]).getText().trim()) - 1; // For Manual and programer, the start is 1
            ci.height = Integer.parseInt(((JTextField) curArr[8]).getText().trim()) - ci.startY ; // For Manual and programer, the start is 1
           
            ciArr.add(ci);

        }
        return ciArr;
    }

    /**
     * Reads a file in saveConfig's layout back into the editing rows. Lines starting with # set
     * the binary, dependency and script fields, and all other lines become ComponentItems. The
     * items fill the rows in file order from the first row, and any rows left over are cleared.
     */
    public void loadConfig(File inFile) throws FileNotFoundException, IOException {
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inLine;
        ArrayList<ComponentItem> ciArr = new ArrayList<>();
        // saveConfig leaves out the dependency and script lines when they are empty, so their
        // absence clears what an earlier config filled in.
        this.packUpDirectoryPanel.getFileTextField().setText("");
        this.scriptNameTextField.setText("");
        this.scriptContentTextArea.setText("");
        try {
            while ((inLine = br.readLine()) != null) {
                // The binary field is not cleared before reading, so a file without an #Exe line
                // keeps whatever binary path was already shown.
                if (inLine.startsWith("#Exe")) {
                    // keep the trailing empty field when no binary path was saved
                    String binFilePath = inLine.split("\t", -1)[1];
                    this.binFilePanel.getFileTextField().setText(binFilePath);
                    continue;
                }

                // dependency
                if (inLine.startsWith("#Dependency")) {
                    // The dependency and script name are split without a limit. saveConfig writes
                    // them only when their value is non-empty, so a field after the tab is expected.
                    String dependencyDir = inLine.split("\t")[1];
                    this.packUpDirectoryPanel.getFileTextField().setText(dependencyDir);
                    continue;
                }

                // script name
                if (inLine.startsWith("#scriptName")) {
                    String scriptName = inLine.split("\t")[1];
                    this.scriptNameTextField.setText(scriptName);
                    continue;
                }
                // script Content
                if (inLine.startsWith("#scriptContent")) {
                    // Split at the first tab only: the script's own tabs belong to its content.
                    String scriptContent = inLine.split("\t", 2)[1];
                    StringBuilder sb = new StringBuilder();
                    // Each piece gets a newline after it: a###Line Switch###b becomes a and b on
                    // two lines with a trailing newline, which saveConfig's trim removes on the
                    // next save.
                    for (String curLine : scriptContent.split("###Line Switch###")) {
                        sb.append(curLine);
                        sb.append("\n");
                    }
                    this.scriptContentTextArea.setText(sb.toString());
                    continue;
                }

                // Any other # line, such as an unknown header, is skipped. Only lines without #
                // reach ComponentItem.parseLine, and a null result drops the line.
                if (inLine.startsWith("#")) {
                    continue;
                }
                ComponentItem ci = ComponentItem.parseLine(inLine);
                if (ci == null) {
                    continue;
                }
                ciArr.add(ci);
            }
        } finally {
            br.close();
        }

        // parse to GUI
        int i = 0;

        // Items are placed by their position in the file, not by their saved number. Items beyond
        // the row count (29 rows from preparePanel) are ignored.
        for (JComponent[] curJc : jComonentArr) {
            // JComponent[] {noLabel, flagTextField, typeComboBox, descriptionTextField, defaultValueTextField, startXTextField, endXTextField, startYTextField, endYTextField}
            JLabel noLabel = (JLabel) curJc[0];
            JTextField flagTextField = (JTextField) curJc[1];
            JComboBox typeComboBox = (JComboBox) curJc[2];
            JTextField descriptionTextField = (JTextField) curJc[3];
            JTextField defaultValueTextField = (JTextField) curJc[4];
            JTextField startXTextField = (JTextField) curJc[5];
            JTextField endXTextField = (JTextField) curJc[6];
            JTextField startYTextField = (JTextField) curJc[7];
            JTextField endYTextField = (JTextField) curJc[8];

            if (ciArr.size() > i) {
                ComponentItem ci = ciArr.get(i);

                flagTextField.setText(ci.flag);

                typeComboBox.setEnabled(true);
                // Finds the item's type's position in GuiType.values(); the combo was built from
                // that same array, so the position is its index. An unknown type name makes
                // valueOf throw IllegalArgumentException.
                int ii = 0;
                for (GuiParser.GuiType curGt : GuiParser.GuiType.values()) {
                    if (GuiParser.GuiType.valueOf(ci.type) == curGt) {
                        break;
                    }
                    ii++;
                }
                typeComboBox.setSelectedIndex(ii);

                descriptionTextField.setText(ci.description);
                defaultValueTextField.setText(ci.defaltVal);

                // This reverses getComponentItemArr's conversion: startX 1 with width 3 shows as
                // Start 2 and End 4.
                startXTextField.setText(Integer.toString(ci.startX + 1));
                endXTextField.setText(Integer.toString(ci.startX + ci.width));
                startYTextField.setText(Integer.toString(ci.startY + 1));
                endYTextField.setText(Integer.toString(ci.startY + ci.height));
            } else {
                // A row with no item is blanked and its type reset to CheckBox.
                flagTextField.setText("");
                typeComboBox.setSelectedItem(GuiParser.GuiType.CheckBox);
                descriptionTextField.setText("");
                defaultValueTextField.setText("");
                startXTextField.setText("");
                endXTextField.setText("");
                startYTextField.setText("");
                endYTextField.setText("");

            }

            i++;
        }
    }
    /**
     * One entry per editing row, in display order, so index 0 is row 1. Each array holds nine
     * components in a fixed column order: number label, flag, type combo, description, default
     * value, start X, end X, start Y, end Y.
     */
    ArrayList<JComponent[]> jComonentArr = new ArrayList<>();
    /**
     * These four are created in getEditPanel; saveConfig, loadConfig and the command preview read
     * them, so calling those before getEditPanel meets null fields.
     */
    FileInputPanel binFilePanel;
    DirectorySelectPanel packUpDirectoryPanel;
    JTextField scriptNameTextField;
    JTextArea scriptContentTextArea;

    /**
     * The reorder buttons click this to rerun both previews after two rows swap values.
     */
    JButton refreshButton;

    /**
     * Builds the right-hand editor: a drop-down script area, pickers for the binary and attachment
     * directory, a read-only command preview, a grid of totalComponent - 1 argument rows with Up
     * and Dn buttons, and a Refresh button. It fills jComonentArr and the file and script fields,
     * and attaches al, the caller's listener, to every row field and to Refresh alongside its own
     * command preview listener.
     */
    public JPanel getEditPanel(int totalComponent, ActionListener al) throws IOException {
        JPanel newConguringPanel = new JPanel();
        newConguringPanel.setLayout(new BorderLayout());
        newConguringPanel.setPreferredSize(new Dimension(600, 400));

        // Create an text area for script
        DropDownPanel ddp = new DropDownPanel();
        JPanel textAreaPanel = new JPanel();
        textAreaPanel.setLayout(new BorderLayout());
        textAreaPanel.setPreferredSize(new Dimension(600, 230));

        JPanel scriptInfoPanel = new JPanel();
        scriptInfoPanel.setLayout(new BorderLayout());
        scriptInfoPanel.add(new JLabel("Script Name:", JLabel.RIGHT), BorderLayout.WEST);
        scriptNameTextField = new JTextField();
        scriptInfoPanel.add(scriptNameTextField, BorderLayout.CENTER);
        textAreaPanel.add(scriptInfoPanel, BorderLayout.NORTH);

        scriptContentTextArea = new JTextArea();
        textAreaPanel.add(new JScrollPane(scriptContentTextArea), BorderLayout.CENTER);

        ddp.add(DropDownPanel.packPanel(textAreaPanel, false, "Click \"▼\" for Script Input", "Click \"▲\" to Hide"));

        newConguringPanel.add(ddp, BorderLayout.NORTH);

        JPanel mainPanel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        mainPanel.setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        // Add Header
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        mainPanel.add(new JLabel("Num.", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 0.3;
        mainPanel.add(new JLabel("Arg", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 0;
        mainPanel.add(new JLabel("Type", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        mainPanel.add(new JLabel("Desc.", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        mainPanel.add(new JLabel("Def. Val.", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 0;
        mainPanel.add(new JLabel(" Start X ", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 0;
        mainPanel.add(new JLabel(" End X ", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 0;
        mainPanel.add(new JLabel(" Start Y ", JLabel.CENTER), gbc);
        gbc.gridx++;
        gbc.weightx = 0;
        mainPanel.add(new JLabel(" End Y ", JLabel.CENTER), gbc);
        // With totalComponent 30 the grid gets rows 1 to 29, below the header at grid row 0, and
        // row i is stored at jComonentArr index i - 1.
        for (int i = 1; i < totalComponent; i++) {
            gbc.gridx = 0;
            gbc.gridy = i;
            JLabel noLabel = new JLabel("  " + Integer.toString(i) + "  ", JLabel.CENTER);
            JTextField flagTextField = new JTextField(8);
            // The combo lists the GuiType values in declaration order; loadConfig relies on that
            // order when it picks an index.
            JComboBox typeComboBox = new JComboBox<>(GuiParser.GuiType.values()); // 输入表或参数
            JTextField descriptionTextField = new JTextField(15);
            JTextField defaultValueTextField = new JTextField(8);
            JTextField startXTextField = new JTextField(2);
            JTextField endXTextField = new JTextField(2);
            JTextField startYTextField = new JTextField(2);
            JTextField endYTextField = new JTextField(2);

            jComonentArr.add(new JComponent[]{noLabel, flagTextField, typeComboBox, descriptionTextField, defaultValueTextField, startXTextField, endXTextField, startYTextField, endYTextField});

            // Even rows get a light gray background so neighbouring rows are easier to tell apart.
            if (i % 2 == 0) {

                // Change its backgroup color
                noLabel.setBackground(new Color(250, 250, 250));
                flagTextField.setBackground(new Color(250, 250, 250));
                typeComboBox.setBackground(new Color(250, 250, 250));
                descriptionTextField.setBackground(new Color(250, 250, 250));
                defaultValueTextField.setBackground(new Color(250, 250, 250));
                startXTextField.setBackground(new Color(250, 250, 250));
                endXTextField.setBackground(new Color(250, 250, 250));
                startYTextField.setBackground(new Color(250, 250, 250));
                endYTextField.setBackground(new Color(250, 250, 250));
            }

            gbc.weightx = 0;
            mainPanel.add(noLabel, gbc);

            gbc.gridx++;
            gbc.weightx = 0.3;
            mainPanel.add(flagTextField, gbc);

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(typeComboBox, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            mainPanel.add(descriptionTextField, gbc);

            gbc.gridx++;
            gbc.weightx = 1;
            mainPanel.add(defaultValueTextField, gbc);

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(startXTextField, gbc);

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(endXTextField, gbc);

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(startYTextField, gbc);

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(endYTextField, gbc);

            // Reorder buttons!
            JButton upButton = new JButton("Up");
            // The listener receives the 0-based index i - 1, the position of this row in
            // jComonentArr.
            upButton.addActionListener(new reorderActionListener(i - 1, true));

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(upButton, gbc);

            JButton downButton = new JButton("Dn");
            downButton.addActionListener(new reorderActionListener(i - 1, false));

            gbc.gridx++;
            gbc.weightx = 0;
            mainPanel.add(downButton, gbc);
        }
        JPanel configPanel = new JPanel();
        configPanel.setLayout(new BorderLayout());
        configPanel.add(new JScrollPane(mainPanel), BorderLayout.CENTER);

        // Add preview
        JPanel commandPanel = new JPanel();
        commandPanel.setLayout(new BorderLayout());

        JPanel programCongfigPanel = new JPanel();
        programCongfigPanel.setLayout(new GridLayout(2, 1));
        binFilePanel = new FileInputPanel(false);
        binFilePanel.setBorder(BorderFactory.createTitledBorder(" (Required) Set a Binary Executable File to be invoked."));
        programCongfigPanel.add(binFilePanel);
        packUpDirectoryPanel = new DirectorySelectPanel();
        packUpDirectoryPanel.setBorder(BorderFactory.createTitledBorder(" (Optional) Set Attachment Directory for the Target Program."));
        programCongfigPanel.add(packUpDirectoryPanel);
        commandPanel.add(programCongfigPanel, BorderLayout.NORTH);
        commandPanel.add(new JLabel("Command: ", JLabel.RIGHT), BorderLayout.WEST);
        JTextArea finalCommandText = new JTextArea();
        finalCommandText.setLineWrap(true);
        finalCommandText.setMinimumSize(new Dimension(100, 30));
        commandPanel.add(new JScrollPane(finalCommandText), BorderLayout.CENTER);
        finalCommandText.setEditable(false);
        configPanel.add(commandPanel, BorderLayout.NORTH);

        // Command preview action listener
        ActionListener ac = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Builds the command preview from left to right: the binary's file name, or the
                // raw field text if that path does not exist, then the script name if set, then
                // one entry per kept row, each followed by two spaces.
                try {
                    ArrayList<ComponentItem> ciArr = getComponentItemArr();
                    StringBuilder sb = new StringBuilder();
                    File binFile = binFilePanel.fetchInputFile(true);
                    if (binFile.exists()) {
                        sb.append(binFilePanel.fetchInputFile().getName());
                        sb.append("  ");
                    } else {
                        sb.append(binFilePanel.getFileTextField().getText());
                        sb.append("  ");
                    }

                    if (!scriptNameTextField.getText().trim().isEmpty()) {
                        sb.append(scriptNameTextField.getText().trim());
                        sb.append("  ");
                    }

                    for (ComponentItem ci : ciArr) {
                        // keep quite when none is selected.
                        GuiParser.GuiType gt = GuiParser.GuiType.valueOf(ci.type);
                        // None never reaches this loop, since getComponentItemArr skips such rows;
                        // the empty branch adds nothing.
                        if (gt == GuiParser.GuiType.None) {

                        } else if (gt == GuiParser.GuiType.Parameter) {
                            sb.append(ci.flag);
                            sb.append("  ");
                        } else if (gt == GuiParser.GuiType.CheckBox) {
                            sb.append(ci.flag);
                            sb.append("  ");
                        } else {
                            // Other types get a placeholder with the row number: flag -o on row 3
                            // shows as -o [3], while a flag ending in =, such as --out=, is joined
                            // directly as --out=[3].
                            if (ci.flag.endsWith("=")) {
                                sb.append(ci.flag + "[" + ci.no + "]");
                            } else {
                                sb.append(ci.flag + " [" + ci.no + "]");
                            }

                            sb.append("  ");
                        }
                    }
                    finalCommandText.setText(sb.toString());
                } catch (IOException ex) {
                    Logger.getLogger(GuiConfigurator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        // add Action listener at each JComponent
        for (int curComponentIndex = 0; curComponentIndex < jComonentArr.size(); curComponentIndex++) {
            // Text fields fire when Enter is pressed and combos fire on selection, so each row
            // field refreshes the command preview and, when al is given, the caller's form
            // preview.
            for (JComponent curJc : jComonentArr.get(curComponentIndex)) {
                // TextField
                if (curJc instanceof JTextField) {
                    JTextField curJt = (JTextField) curJc;
                    curJt.addActionListener(ac);
                    if (al != null) {
                        curJt.addActionListener(al);
                    }
                } else if (curJc instanceof JComboBox) {
                    JComboBox curJcb = (JComboBox) curJc;
                    curJcb.addActionListener(ac);
                    if (al != null) {
                        curJcb.addActionListener(al);
                    }

                    // Monitor the select 
                    class typeSelectRenderAc implements ActionListener {

                        /**
                         * Each combo gets its own instance bound to its own row's array, so a type
                         * change recolours only that row.
                         */
                        public typeSelectRenderAc(JComponent[] curJcArr) {
                            this.curJcArr = curJcArr;
                        }
                        JComponent[] curJcArr = null;

                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            JComboBox curJc = (JComboBox) ae.getSource();
                            GuiParser.GuiType type = (GuiParser.GuiType) curJc.getSelectedItem();
                            // Parameter and CheckBox gray out the description, default value and
                            // the four coordinate fields (columns 3 to 8), all of which are text
                            // fields. Any other type sets all nine components back to black.
                            if (type == GuiParser.GuiType.Parameter || type == GuiParser.GuiType.CheckBox) {
                                for (int i = 3; i < curJcArr.length; i++) { // The No. 3 of curJcArr[3] is JTextFiled descriptionTextField = (JTextField) curJcArr[3];
                                    ((JTextField) curJcArr[i]).setForeground(Color.lightGray);
                                }
                            } else {
                                for (int i = 0; i < curJcArr.length; i++) {
                                    curJcArr[i].setForeground(Color.BLACK);
                                }
                            }
                        }
                    }
                    curJcb.addActionListener(new typeSelectRenderAc(jComonentArr.get(curComponentIndex)));
                }
            }
        }

        // The binary, script name and dependency fields refresh only the command preview, not the
        // form preview.
        binFilePanel.getFileTextField().addActionListener(ac);
        scriptNameTextField.addActionListener(ac);
        packUpDirectoryPanel.getFileTextField().addActionListener(ac);

        // Add Refresh Button
        refreshButton = new JButton("Refresh");
        // Refresh runs both previews at once; the reorder buttons also click it.
        refreshButton.addActionListener(al);
        refreshButton.addActionListener(ac);
        configPanel.add(refreshButton, BorderLayout.SOUTH);

        newConguringPanel.add(configPanel, BorderLayout.CENTER);

        return newConguringPanel;
    }

    /**
     * Moves a row's contents one place up or down by swapping field values with the neighbouring
     * row; the components and their number labels stay where they are.
     */
    class reorderActionListener implements ActionListener {

        /**
         * 0-based index into jComonentArr, fixed when the button is built.
         */
        private int curIndex = -1;
        private boolean up = false;

        public reorderActionListener(int curIndex, boolean upOrDown) {
            this.curIndex = curIndex;
            this.up = upOrDown;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            if (up) {
                // Already at peak
                if (curIndex == 0) {
                    // The first row cannot move up; the message is shown and nothing changes.
                    JOptionPane.showMessageDialog(null, "Already at Top.");
                    return;
                }
                JComponent[] upJc = jComonentArr.get(curIndex - 1);
                JComponent[] curJc = jComonentArr.get(curIndex);
                // swap
                swapValue(upJc, curJc);

            } else {
                // The last row, index size - 1 (28 with 29 rows), cannot move down.
                if (curIndex == jComonentArr.size() - 1) {
                    JOptionPane.showMessageDialog(null, "Already at Buttom.");
                    return;
                }

                JComponent[] downJc = jComonentArr.get(curIndex + 1);
                JComponent[] curJc = jComonentArr.get(curIndex);
                // swap
                swapValue(downJc, curJc);
            }
            // setText fires no text field action, so Refresh is clicked to rerun both previews
            // after the swap.
            refreshButton.doClick();
        }

        // jc[0] has to be JLabel, and will be untouched.
        private void swapValue(JComponent[] upJc, JComponent[] downJc) {
            // The first row's values are saved before they are overwritten, so the second row gets
            // the originals; the type moves by combo index, and column 0 is not touched.
            String flag = ((JTextField) upJc[1]).getText();
            int selectedIndex = ((JComboBox) upJc[2]).getSelectedIndex();
            String description = ((JTextField) upJc[3]).getText();
            String defaultValue = ((JTextField) upJc[4]).getText();
            String startX = ((JTextField) upJc[5]).getText();
            String endX = ((JTextField) upJc[6]).getText();
            String startY = ((JTextField) upJc[7]).getText();
            String endY = ((JTextField) upJc[8]).getText();

            ((JTextField) upJc[1]).setText(((JTextField) downJc[1]).getText());
            ((JComboBox) upJc[2]).setSelectedIndex(((JComboBox) downJc[2]).getSelectedIndex());
            ((JTextField) upJc[3]).setText(((JTextField) downJc[3]).getText());
            ((JTextField) upJc[4]).setText(((JTextField) downJc[4]).getText());
            ((JTextField) upJc[5]).setText(((JTextField) downJc[5]).getText());
            ((JTextField) upJc[6]).setText(((JTextField) downJc[6]).getText());
            ((JTextField) upJc[7]).setText(((JTextField) downJc[7]).getText());
            ((JTextField) upJc[8]).setText(((JTextField) downJc[8]).getText());

            ((JTextField) downJc[1]).setText(flag);
            ((JComboBox) downJc[2]).setSelectedIndex(selectedIndex);
            ((JTextField) downJc[3]).setText(description);
            ((JTextField) downJc[4]).setText(defaultValue);
            ((JTextField) downJc[5]).setText(startX);
            ((JTextField) downJc[6]).setText(endX);
            ((JTextField) downJc[7]).setText(startY);
            ((JTextField) downJc[8]).setText(endY);
        }
    }
}
