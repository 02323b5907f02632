package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Main window: one table row per project file found on disk. Model columns 0 to 7 are fixed (name,
 * DAW, path, created, modified, description, status, score). Custom columns start at model index
 * 8, and custom column 0 is the group column used by the group filter, Erase Groups and Group
 * Assign.
 */
public class ZicPad extends JFrame {

    /**
     * Set once in main by a substring match on the os.name property. Both stay false on other
     * systems.
     */
    static boolean isWindows;
    static boolean isMac;

    static JFileChooser fileChooser;

    SettingsDialog project;
    RegistrationDialog license;

    /**
     * Sort state kept across table rebuilds and stored in preferences. sortOrder is "Asc" or
     * "Dsc"; sortColumn is a model column index, and -1 means unsorted.
     */
    String sortOrder;
    int sortColumn;
    /**
     * Set only in formWindowOpened. It gates printing, picks the about text and is passed to the
     * ZicPadDataFile used for loading.
     */
    static boolean registered;

    private boolean launched;

    private JButton cancelButton;
    private JButton launchButton;
    private JButton closeButton;
    private JButton renameButton;
    private JButton saveButton;
    JComboBox groupFilter;
    private JLabel groupFilterLabel;
    private JLabel imageLabel;
    private JLabel countLabel;
    private JMenu helpMenu;
    private JMenu fileMenu;
    private JMenu editMenu;
    private JMenuItem aboutItem;
    private JMenuItem groupAssignItem;
    private JMenuBar menuBar;
    private JMenuItem cancelItem;
    private JMenuItem closeItem;
    private JMenuItem deleteItem;
    private JMenuItem eraseGroupsItem;
    private JMenuItem launchItem;
    private JMenuItem parametersItem;
    private JMenuItem printItem;
    private JMenuItem renameItem;
    private JMenuItem saveItem;
    private JMenuItem restoreSplashItem;
    private JMenuItem tutorialItem;
    private JMenuItem registrationItem;
    private JMenuItem checkUpdateItem;
    private JPanel selectionPanel;
    private JPanel bottomPanel;
    private JPanel mainPanel;
    private JPanel filterPanel;
    private JButton refreshButton;
    private JMenuItem refreshItem;
    private JScrollPane tableScrollPane;
    JTable table;
    private JMenuItem userManualItem;

    public ZicPad() {
        // Same defaults as readSortState. formWindowOpened resets them again before reading
        // preferences.
        sortColumn = -1;
        sortOrder = "Dsc";

        filterPanel = new JPanel();
        groupFilterLabel = new JLabel();
        countLabel = new JLabel();
        groupFilter = new JComboBox<>();
        mainPanel = new JPanel();
        imageLabel = new JLabel();
        bottomPanel = new JPanel();
        closeButton = new JButton();
        cancelButton = new JButton();
        tableScrollPane = new JScrollPane();
        table = new JTable();
        saveButton = new JButton();
        selectionPanel = new JPanel();
        renameButton = new JButton();
        launchButton = new JButton();
        refreshButton = new JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        printItem = new JMenuItem();
        saveItem = new JMenuItem();
        refreshItem = new JMenuItem();
        launchItem = new JMenuItem();
        renameItem = new JMenuItem();
        deleteItem = new JMenuItem();
        cancelItem = new JMenuItem();
        closeItem = new JMenuItem();
        editMenu = new JMenu();
        parametersItem = new JMenuItem();
        eraseGroupsItem = new JMenuItem();
        groupAssignItem = new JMenuItem();
        registrationItem = new JMenuItem();
        helpMenu = new JMenu();
        tutorialItem = new JMenuItem();
        userManualItem = new JMenuItem();
        checkUpdateItem = new JMenuItem();
        restoreSplashItem = new JMenuItem();
        aboutItem = new JMenuItem();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(834, 490));
        setSize(new Dimension(774, 490));
        addWindowListener(new ZicPadWindowListener(this));

        filterPanel.setBackground(new Color(0, 0, 0));

        groupFilterLabel.setForeground(new Color(0, 153, 204));
        groupFilterLabel.setText("Group filter :");
        groupFilterLabel.setToolTipText("");

        countLabel.setForeground(new Color(0, 153, 204));
        countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        countLabel.setText("0 projects found");

        groupFilter.addItemListener(new ZicPadItemListener(this));

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(filterPanelLayout.createSequentialGroup()
                                .addGap(112, 112, 112)
                                .addComponent(groupFilterLabel, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(groupFilter, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(countLabel, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        filterPanelLayout.setVerticalGroup(
                filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(filterPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(groupFilterLabel)
                                        .addComponent(countLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(groupFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(14, Short.MAX_VALUE))
        );

        mainPanel.setBackground(new Color(0, 0, 0));

        imageLabel.setIcon(new ImageIcon(getClass().getResource("/mix_table.jpg")));

        bottomPanel.setBackground(new Color(0, 0, 0));

        closeButton.setText("Close");
        closeButton.addActionListener(new ZicPadAction300(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ZicPadAction400(this));

        tableScrollPane.getViewport().setBackground(Color.BLACK);

        table.setAutoCreateRowSorter(true);
        // Placeholder model with one empty row. reloadTable replaces both this table and its model
        // when the window opens.
        table.setModel(new ZicPadDefaultTableModel(this,
                new Object[][]{
                        {null, null, null, null, null, null, null, null}
                },
                new String[]{
                        "Project name", "DAW", "Path", "Created", "Modified", "Description", "Status", "Score"
                }
        ));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setGridColor(new Color(0, 0, 0));

        String[] stateCombo = {"-", "draft", "composition", "arrangement", "mixing", "polishing", "delivery"};
        JComboBox statusComboBox = new JComboBox(stateCombo);
        // Columns 6 and 7 are edited through fixed lists. reloadTable installs the same lists, so
        // both copies must change together.
        table.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(statusComboBox));

        String[] scoreValues = {"-", "\u25ba", "\u25ba\u25ba", "\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba\u25ba"};
        JComboBox comboBoxScore = new JComboBox(scoreValues);
        table.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(comboBoxScore));

        table.addMouseListener(new ZicPadMouseListener2(this));

        tableScrollPane.setViewportView(table);

        saveButton.setText("Save");
        saveButton.addActionListener(new ZicPadAction600(this));

        selectionPanel.setBackground(new Color(0, 0, 0));
        selectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(255, 255, 255)), "With selected project :", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(0, 120, 215)));
        selectionPanel.setForeground(new Color(0, 153, 204));
        selectionPanel.setToolTipText("");
        selectionPanel.setName("");

        renameButton.setText("Rename");
        renameButton.addActionListener(new ZicPadAction700(this));

        launchButton.setText("Launch");
        launchButton.addActionListener(new ZicPadAction800(this));

        GroupLayout selectionPanelLayout = new GroupLayout(selectionPanel);
        selectionPanel.setLayout(selectionPanelLayout);
        selectionPanelLayout.setHorizontalGroup(
                selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, selectionPanelLayout.createSequentialGroup()
                                .addGap(13, 13, 13)
                                .addComponent(launchButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(renameButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(20, Short.MAX_VALUE))
        );

        selectionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{launchButton, renameButton});

        selectionPanelLayout.setVerticalGroup(
                selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(selectionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(selectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(renameButton)
                                        .addComponent(launchButton))
                                .addContainerGap())
        );

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(new PadActionRelay900(this));

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
                bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                .addComponent(selectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(refreshButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                        .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
        );

        bottomPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, closeButton, saveButton});

        bottomPanelLayout.setVerticalGroup(
                bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                                .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(selectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                                .addGap(42, 42, 42)
                                                .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(saveButton)
                                                        .addComponent(cancelButton)
                                                        .addComponent(closeButton)
                                                        .addComponent(refreshButton))))
                                .addGap(13, 13, 13))
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
        );

        fileMenu.setText("File");

        printItem.setText("Print");
        printItem.setToolTipText("Send table to printer");
        printItem.addActionListener(new ZicPadAction1000(this));
        fileMenu.add(printItem);

        saveItem.setText("Save");
        saveItem.addActionListener(new ZicPadAction1100(this));
        fileMenu.add(saveItem);

        refreshItem.setText("Refresh");
        refreshItem.addActionListener(new ZicPadAction1200(this));
        fileMenu.add(refreshItem);

        launchItem.setText("Launch");
        launchItem.setToolTipText("Launches selected project");
        launchItem.addActionListener(new ZicPadAction1300(this));
        fileMenu.add(launchItem);

        renameItem.setText("Rename");
        renameItem.addActionListener(new ZicPadAction1400(this));
        fileMenu.add(renameItem);

        deleteItem.setText("Delete");
        deleteItem.setToolTipText("Deletes selected project");
        deleteItem.addActionListener(new ZicPadAction1500(this));
        fileMenu.add(deleteItem);

        cancelItem.setText("Cancel");
        cancelItem.setToolTipText("Doesn't save data");
        cancelItem.addActionListener(new ZicPadAction1600(this));
        fileMenu.add(cancelItem);

        closeItem.setText("Close");
        closeItem.setToolTipText("Saves data");
        closeItem.addActionListener(new ZicPadAction1700(this));
        fileMenu.add(closeItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");

        parametersItem.setText("Parameters");
        parametersItem.addActionListener(new ZicPadAction1800(this));
        editMenu.add(parametersItem);

        eraseGroupsItem.setText("Erase Groups");
        eraseGroupsItem.addActionListener(new ZicPadAction1900(this));
        editMenu.add(eraseGroupsItem);

        groupAssignItem.setText("Group Assign");
        groupAssignItem.addActionListener(new ZicPadAction2000(this));
        editMenu.add(groupAssignItem);

        registrationItem.setText("Registration");
        registrationItem.addActionListener(new ZicPadAction2100(this));
        editMenu.add(registrationItem);

        menuBar.add(editMenu);

        helpMenu.setText("Help");
        helpMenu.setHorizontalAlignment(SwingConstants.TRAILING);

        tutorialItem.setText("Tutorial");
        tutorialItem.addActionListener(new ZicPadAction2200(this));
        helpMenu.add(tutorialItem);

        userManualItem.setText("User manual");
        userManualItem.addActionListener(new ZicPadAction2300(this));
        helpMenu.add(userManualItem);

        checkUpdateItem.setText("Check update");
        checkUpdateItem.addActionListener(new ZicPadAction2400(this));
        helpMenu.add(checkUpdateItem);

        restoreSplashItem.setText("Restore Splash Screen");
        restoreSplashItem.addActionListener(new ZicPadAction2500(this));
        helpMenu.add(restoreSplashItem);

        aboutItem.setText("About");
        aboutItem.addActionListener(new ZicPadAction2600(this));
        helpMenu.add(aboutItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(filterPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();

        project = new SettingsDialog(this, 8, true);
        license = new RegistrationDialog(this);

        launched = false;
    }

    /*
     * Read the settings and create the columns accordingly
     */
    final void reloadTable() {
        // The wait cursor set here is reset by updateCountLabel at the end of this method.
        setCursor((Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
        ((DefaultTableModel) table.getModel()).setRowCount(0);

        // A new JTable replaces the old one in the scroll pane. Listeners, sorter and editors
        // attached to the previous table do not carry over and are set again below.
        table = new JTable();
        table.setAutoCreateRowSorter(true);

        // Create the columns and update the model

        int total = 8 + project.getCustomColumnCount();
        String[] headers = new String[total];
        Class[] classes = new Class[total];
        boolean[] editable = new boolean[total];
        int index = 0;

        for (int i = 0; i <= 7; i++) {
            headers[index] = project.getStandardColumnName(i);
            classes[index] = project.columnClasses[i];
            editable[index] = project.columnEditable[i];
            index++;
        }

        // Custom columns always hold Object values and are always editable, whatever the settings
        // say for the fixed ones.
        for (int i = 0; i < project.getCustomColumnCount(); i++) {
            PlaylistGroup group = project.getCustomColumn(i);
            headers[index] = group.name;
            classes[index] = Object.class;
            editable[index] = true;
            index++;
        }

        table.setModel(new ZicPadTableModel(this,
                new Object[][]{
                        {null, null, null, null, null, null, null, null}
                },
                headers, classes, editable
        ));

        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setGridColor(new Color(0, 0, 0));
        table.addMouseListener(new ZicPadMouseListener(this));

        tableScrollPane.setViewportView(table);

        JComboBox statusComboBox = new JComboBox(new String[]{"-", "draft", "composition", "arrangement", "mixing", "polishing", "delivery"});
        table.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(statusComboBox));

        JComboBox scoreComboBox = new JComboBox(new String[]{"-", "\u25ba", "\u25ba\u25ba", "\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba\u25ba"});
        table.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(scoreComboBox));

        // Add combo boxes for custom columns
        for (int i = 0; i < project.getCustomColumnCount(); i++) {

            PlaylistGroup group = project.getCustomColumn(i);
            // Each custom editor lists "-" first, then the group's items in order. For a group
            // with items a and b the list is "-", a, b.
            String[] itemsArray = new String[group.itemCount() + 1];

            // First item is always a "-"
            itemsArray[0] = "-";
            for (int j = 0; j < group.itemCount(); j++) {
                itemsArray[j + 1] = (String) group.items.get(j);
            }

            JComboBox comboBox = new JComboBox(itemsArray);
            // Custom column i sits at model index 8 + i. Editors are set before any column is
            // hidden, so view and model indices still match here.
            table.getColumnModel().getColumn(i + 7 + 1).setCellEditor(new DefaultCellEditor(comboBox));
        }

        // Hide invisible standard columns
        for (int i = 0; i <= 7; i++) {

            boolean visible = false;
            if (i <= 7) {
                visible = project.columnPrefs.visibleFlags[i];
            }

            // Use the column name to find the column in the JTable
            if (!visible) {

                String columnName = project.getStandardColumnName(i);
                for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                    String header = table.getColumnModel().getColumn(j).getHeaderValue().toString();
                    // Lookup is by header text. If two columns share a name, only the first match
                    // is removed.
                    if (header.equals(columnName)) {
                        TableColumn col = table.getColumnModel().getColumn(j);
                        table.removeColumn(col);
                        break;
                    }
                }
            }
        }

        // Hide non selected custom columns
        for (int i = 0; i < project.getCustomColumnCount(); i++) {

            PlaylistGroup group = project.getCustomColumn(i);

            // Use the column name to find the column in the JTable
            if (!group.selected) {
                String columnName = group.name;
                for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                    String header = table.getColumnModel().getColumn(j).getHeaderValue().toString();
                    if (header.equals(columnName)) {
                        TableColumn col = table.getColumnModel().getColumn(j);
                        table.removeColumn(col);
                        break;
                    }
                }
            }
        }

        // Column removal above changes view indices, so widths are restored only after the visible
        // set is final.
        table.validate();

        // Try to restore former column widths

        if (!restoreColumnWidths()) {
            // Fallback when no width was ever saved: each visible column gets an equal share of
            // the table width divided by the full model column count.
            int totalWidth = table.getWidth();
            int noOfColumns = table.getColumnModel().getColumnCount();

            for (int i = 0; i < noOfColumns; i++) {
                table.getColumnModel().getColumn(i).setMinWidth(0);
                table.getColumnModel().getColumn(i).setMaxWidth(600);
                table.getColumnModel().getColumn(i).setPreferredWidth(totalWidth / total);
            }
        }

        // Repeat load logic
        table.setRowSorter(new TableRowSorter(table.getModel()));

        ((DefaultTableModel) table.getModel()).setRowCount(0);

        List<String> patterns = project.getExtensionPatterns();
        List<String> paths = project.getIncludedPaths();
        List<String> exclusions = project.getExcludedPaths();

        // Rows come from scanning the included paths for the extension patterns, skipping excluded
        // paths. loadProjectData then fills the editable columns from each project's side file.
        FileTableLoader loader = new FileTableLoader((DefaultTableModel) table.getModel(), project);
        loader.loadFiles(paths, patterns, exclusions);

        loadProjectData();
        updateCountLabel();
    }

    /**
     * Shows visible rows over all model rows. For example, 12 rows left by the group filter out of
     * 40 loaded gives "12/40 projects found". This is also where the wait cursor from reloadTable
     * is cleared.
     */
    private void updateCountLabel() {
        countLabel.setText(table.getRowCount() + "/" + table.getModel().getRowCount() + " projects found");
        setCursor((Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)));
    }

    /**
     * Opens the selected project with the desktop's default handler. The view row is converted to
     * a model row so sorting and filtering don't pick the wrong project.
     */
    final void launchSelected() {

        int row = table.getSelectedRow();
        if (row >= 0) {
            row = table.convertRowIndexToModel(row);
        }

        if (row >= 0) {
            // Path is directory + separator + name + "." + extension for the DAW. For example,
            // directory "/music", name "Song" and extension "cpr" give "/music/Song.cpr".
            String path = (String) table.getModel().getValueAt(row, 2) + File.separator + (String) table.getModel().getValueAt(row, 0) + "." + project.getExtensionForDawName((String) table.getModel().getValueAt(row, 1));
            File file = new File(path);
            // Recorded before opening, so it is stored even if the open fails. formWindowOpened
            // reopens it when reopenLastProject is set.
            project.lastProjectName = path;

            System.out.println("About to launch [" + path + "]");

            try {
                Desktop desktop = Desktop.getDesktop();
                desktop.open(file);
                // Opening failures only reach stderr, which main redirects to err.txt.
                launched = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            JOptionPane.showMessageDialog(this, "No project selected !");
        }
    }

    /*
     * This will save any custom columns E.g. genre, mood to the file
     */
    final void saveProjects() {

        // Every model row is saved, including rows hidden by the group filter. Each project gets a
        // side file named directory/name.xml.
        for (int irow = 0; irow < table.getModel().getRowCount(); ++irow) {

            ZicPadDataFile responses = new ZicPadDataFile(this, false);

            String directory = table.getModel().getValueAt(irow, 2).toString();
            String projectName = table.getModel().getValueAt(irow, 0).toString();
            String shortFileName = projectName.substring(0, projectName.length());
            String xmlPath = directory + File.separator + shortFileName + ".xml";
            // A null description is saved as an empty string. Status and score cells must be
            // non-null here, because toString is called on them directly.
            String description = "", status, priority;
            Object obj = table.getModel().getValueAt(irow, 5);

            if (obj != null) {
                description = table.getModel().getValueAt(irow, 5).toString();
            }

            status = table.getModel().getValueAt(irow, 6).toString();
            priority = table.getModel().getValueAt(irow, 7).toString();
            responses.description = description;
            responses.status = status;
            responses.setNote(priority);

            int defaultColumns = 8;

            for (int icolumn = 0; icolumn < project.getCustomColumnCount(); icolumn++) {

                ColumnPair pair = new ColumnPair();
                // Custom values are saved under their column header, read from model index 8 +
                // icolumn. This matches the layout built in reloadTable.
                String content = table.getModel().getValueAt(irow, defaultColumns + icolumn).toString();
                pair.label = table.getModel().getColumnName(defaultColumns + icolumn);
                pair.value = content;
                responses.entries.add(pair);
            }

            responses.save(xmlPath);
        }

        // Save sort column and order to the preferences

        Preferences pref = Preferences.userRoot().node("zicpad");

        // Captures the current sort so the preferences reflect what the user sees at save time.
        readSortState();

        pref.put("sortcol", Integer.toString(sortColumn));
        pref.put("sortord", sortOrder);

        Rectangle r = getBounds();
        // Position and size are stored as "x/y" and "w/h", e.g. "120/80" and "834/490".
        // formWindowOpened parses them by splitting at the '/'.
        pref.put("winpos", r.x + "/" + r.y);
        pref.put("winsize", r.width + "/" + r.height);

        saveColumnWidths(pref);
    }

    /**
     * Widths are keyed by view index ("col0", "col1", ...). They restore correctly only while the
     * same set of columns is visible. Keys beyond the current count are left in place.
     */
    private void saveColumnWidths(Preferences pref) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            pref.put("col" + i, Integer.toString(table.getColumnModel().getColumn(i).getWidth()));
        }
    }

    /**
     * Returns true if at least one saved width was found. In that case the equal-share fallback in
     * reloadTable is skipped for all columns. Saved widths are capped at 600 by the max width.
     */
    private boolean restoreColumnWidths() {

        boolean restored = false;
        Preferences pref = Preferences.userRoot().node("zicpad");

        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            String width = pref.get("col" + i, "");

            if (width.length() > 0) {
                int w = Integer.parseInt(width);
                table.getColumnModel().getColumn(i).setMinWidth(0);
                table.getColumnModel().getColumn(i).setMaxWidth(600);
                table.getColumnModel().getColumn(i).setPreferredWidth(w);
                restored = true;
            }
        }

        return restored;
    }

    /*
     * This will read the sort state, only to maintain it when we reload the table
     */
    private void readSortState() {

        // Defaults used when nothing is sorted. Only the first, primary sort key is kept.
        sortColumn = -1;
        sortOrder = "Dsc";

        List sortList = table.getRowSorter().getSortKeys();

        if (sortList.isEmpty()) {
            return;
        }

        RowSorter.SortKey key = (RowSorter.SortKey) sortList.get(0);
        sortColumn = key.getColumn();

        if (key.getSortOrder() == SortOrder.ASCENDING) {
            sortOrder = "Asc";
        } else {
            sortOrder = "Dsc";
        }
    }

    /*
     * Use the RenameDialog to edit the selected project name
     */
    final void editProject() {

        // Opens the modal RenameDialog for the selected row, then rebuilds the table so the
        // renamed file is picked up from disk.
        int row = table.getSelectedRow();
        if (row >= 0) {
            row = table.convertRowIndexToModel(row);
        }

        if (row >= 0) {
            String directory = table.getModel().getValueAt(row, 2).toString();
            String projectName = table.getModel().getValueAt(row, 0).toString();
            RenameDialog dialog = new RenameDialog(this, true);
            dialog.originalName = projectName;
            dialog.directory = directory;
            dialog.extension = project.getExtensionForDawName((String) table.getModel().getValueAt(row, 1));
            dialog.setVisible(true);
            reloadTable();
        } else {
            JOptionPane.showMessageDialog(this, "No project selected !");
        }
    }

    final void updateGroupFilter() {

        // The filter combo appears only while the group column (custom column 0) is shown. Its
        // entries are "All groups", "-", then the group's items.
        if (project.getCustomColumn(0).selected) {

            if (project.groupFilter.length() == 0) {
                project.groupFilter = "All groups";
            }

            // Captured before the combo is rebuilt. Emptying the combo and adding the first item
            // fire selection events, and groupFilterItemStateChanged would overwrite
            // project.groupFilter with "All groups".
            String selected = project.groupFilter;
            groupFilter.removeAllItems();
            groupFilterLabel.setVisible(true);
            groupFilter.setVisible(true);

            PlaylistGroup group = project.getCustomColumn(0);
            groupFilter.addItem("All groups");
            groupFilter.addItem("-");

            for (int i = 0; i < group.items.size(); i++) {
                groupFilter.addItem(group.items.get(i));
            }

            groupFilter.getModel().setSelectedItem(selected);
            applyGroupFilter();
        } else {
            groupFilterLabel.setVisible(false);
            groupFilter.setVisible(false);
        }
    }

    /**
     * Asks the update server for the latest version number. When showOkDialog is false, as at
     * startup, nothing is shown unless a newer version is reported. All errors go to stderr only.
     */
    private void checkForUpdates(boolean showOkDialog) {

        try {

            // Send a request to the update server

            URL obj = new URL("https://www.vendor.example/version_check.php");
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            con.setRequestMethod("POST");

            Map<String, Object> params = new HashMap<String, Object>();
            // The request body is form-encoded, here exactly "app=Cubase".
            params.put("app", "Cubase");

            StringBuilder postData = new StringBuilder();

            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (postData.length() != 0) {
                    postData.append('&');
                }
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }

            byte[] postDataBytes = postData.toString().getBytes("UTF-8");

            con.setDoOutput(true);

            try {

                try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
                    wr.write(postDataBytes);
                    wr.flush();

                    StringBuilder content;

                    try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {

                        String line;
                        content = new StringBuilder();
                        while ((line = in.readLine()) != null) {
                            content.append(line);
                            content.append(System.lineSeparator());
                        }
                    }

                    // Display a link if a new version is available

                    String text = content.toString();

                    // Line breaks are stripped so a reply like "3.0\r\n" compares as "3.0".
                    text = text.replaceAll("(\\r|\\n)", "");

                    // Plain string comparison against the running version, e.g. "3.0" is newer
                    // than "2.9". An empty reply compares lower and counts as up to date. The
                    // "2.9" passed to AboutDialog must change together with this one.
                    if (text.compareTo("2.9") > 0) {

                        String msg = "<p>A new version is available (v" + text + ") !</p>"
                                + "<p>Download it here : <a href=\"http://www.vendor.example/Download.html\">http://www.vendor.example/Download.html</a></p>";

                        JOptionPane.showMessageDialog(this, new HtmlMessage(msg), "Update", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        if (showOkDialog) {
                            JOptionPane.showMessageDialog(this, "Your version is up-to-date !", "Update", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                con.disconnect();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 ("All groups") removes the filter. Any other entry keeps rows whose model column 8
     * contains the entry, case-insensitively. The entry text is used as a regular expression, so
     * characters like '.' or '(' act as regex syntax.
     */
    final void applyGroupFilter() {

        TableRowSorter sorter = (TableRowSorter) table.getRowSorter();
        int index = groupFilter.getSelectedIndex();

        if (index == 0) {
            sorter.setRowFilter(null);
        } else {
            String ss = groupFilter.getSelectedItem().toString();
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + ss, 8));
        }

        updateCountLabel();
    }

    /**
     * The save comes first, so edits are written to the side files before the rebuild reads them
     * back.
     */
    final void saveAndReload() {

        saveProjects();
        readSortState();
        reloadTable();
    }

    /*
     * Load the sort state from the given node, and optionally copy its install date to the zicpad node
     */
    final void loadSettings(Preferences pref, boolean zicpad) {

        String order = pref.get("sortord", "x");

        if (order != "x") {
            sortOrder = order;
        }

        int col = Integer.parseInt(pref.get("sortcol", "-1"));

        if (col != -1) {
            sortColumn = col;
        }

        // Copy the install date
        if (zicpad) {

            Preferences root = Preferences.userRoot().node("zicpad");
            String prefsString = pref.get("inst", "");

            if (prefsString.length() > 0) {
                root.put("inst", prefsString);
            }
        }
    }

    /*
     * This will load any custom ZicPad columns E.g. genre, mood
     */
    private void loadProjectData() {

        // One entry per custom column, with whitespace removed from the label, e.g. "Sound Bank"
        // becomes "SoundBank". Values start empty so a side file without that entry gives "-".
        ZicPadDataFile responses = new ZicPadDataFile(this, registered);

        List<PlaylistGroup> groups = project.customColumns;

        for (int i = 0; i < groups.size(); i++) {
            ColumnPair pair = new ColumnPair();
            PlaylistGroup group = groups.get(i);
            pair.label = group.name;
            pair.label = pair.label.replaceAll("\\s+", "");
            pair.value = "";
            responses.entries.add(pair);
        }

        for (int irow = 0; irow < table.getRowCount(); ++irow) {
            System.err.println("LoadDataFromFiles:Loop irow=" + irow);
            String directory = table.getModel().getValueAt(irow, 2).toString();
            String projectName = table.getModel().getValueAt(irow, 0).toString();

            String xmlPath = directory + File.separator + projectName + ".xml";

            // Rows without a readable side file keep the values set by FileTableLoader.
            if (responses.load(xmlPath)) {
                table.getModel().setValueAt(responses.description, irow, 5);
                table.getModel().setValueAt(responses.status, irow, 6);
                table.getModel().setValueAt(responses.note, irow, 7);

                for (int icolumn = 0; icolumn < responses.entries.size(); icolumn++) {
                    String value = ((ColumnPair) responses.entries.get(icolumn)).value;
                    // An empty stored value is shown as "-", the first item of every custom editor
                    // list.
                    if (value.length() == 0) {
                        value = "-";
                    }
                    table.getModel().setValueAt(value, irow, 8 + icolumn);
                }
            }
        }

        // Restore the sort
        if (sortColumn >= 0) {

            TableRowSorter sorter = (TableRowSorter) table.getRowSorter();

            List<RowSorter.SortKey> sortKeys = new ArrayList<>();

            if (sortOrder.equals("Asc")) {
                sortKeys.add(new RowSorter.SortKey(sortColumn, SortOrder.ASCENDING));
            } else {
                sortKeys.add(new RowSorter.SortKey(sortColumn, SortOrder.DESCENDING));
            }

            // A saved sort column that no longer exists makes setSortKeys throw
            // IllegalArgumentException. The table then stays unsorted.
            try {
                sorter.setSortKeys(sortKeys);
                sorter.sort();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public static void main(String[] args) {

        String os = System.getProperty("os.name").toLowerCase();

        if (os.indexOf("win") >= 0) {
            isWindows = true;
        }
        if (os.indexOf("mac") >= 0) {
            isMac = true;
        }

        File file;

        // Setup error stream
        if (isWindows) {
            file = new File(System.getProperty("user.home") + "\\AppData\\Local\\ZicPad\\err.txt");
        } else {
            file = new File(System.getProperty("user.home") + File.separator + "ZicPad" + File.separator + "err.txt");
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            PrintStream printStream = new PrintStream(outputStream);
            System.setErr(printStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        // Created while the system look and feel is active, before Nimbus replaces it below, so
        // the file chooser keeps the system look.
        fileChooser = new JFileChooser();

        /* Set the Nimbus look and feel if it is available */
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }

        // Create the main window and show it

        final ZicPad padFrame = new ZicPad();
        // The frame is built on the main thread and shown later on the event thread.
        // formWindowOpened then does the loading.
        ImageIcon img = new ImageIcon(padFrame.getClass().getResource("/audiobook.png"));
        padFrame.setIconImage(img.getImage());
        EventQueue.invokeLater(new ZicPadShowTask(padFrame));
    }

    /**
     * Saves project data only. The Close button also saves settings; this path does not.
     */
    static void formWindowClosing(ZicPad pad, WindowEvent event) {
        pad.saveProjects();
        System.exit(0);
    }

    /**
     * Startup order matters. The license is settled before reloadTable because loadProjectData
     * passes the registered flag on. The table must exist before updateGroupFilter, which filters
     * the new table's sorter.
     */
    static void formWindowOpened(ZicPad pad, WindowEvent event) {
        pad.setTitle("ZicPad");
        pad.sortColumn = -1;
        pad.sortOrder = "Dsc";

        // Take over the settings of the former preference nodes
        pad.loadSettings(Preferences.userRoot().node("cbasenotepod"), true);
        pad.loadSettings(Preferences.userRoot().node("ablenotepod"), true);
        Preferences pref = Preferences.userRoot().node("zicpad");
        pad.loadSettings(pref, false);

        // Check the license, else the trial period
        pad.license.loadLicense();
        boolean hasLicense = pad.license.hasLicense();
        String computedKey = pad.license.computedKey;
        String licenseKey = pad.license.licenseKey;

        // Registered only when a license is stored and its key equals the computed key. Otherwise
        // the trial rules below apply.
        if (hasLicense && computedKey.equals(licenseKey)) {
            registered = true;
        } else {
            long installTime = Long.parseLong(pref.get("inst", "0"));

            if (installTime > 0L) {
                // Days left = 10 minus whole days since install, with integer division. Installed
                // 3.5 days ago gives 10 - 3 = 7. From day 10 on it is 0 or less. An install time
                // in the future gives more than 10, which also falls into the expired branch.
                int daysLeft = (int) (10L - (new Date().getTime() - installTime) / 86400000L);

                if (daysLeft > 0 && daysLeft <= 10) {
                    String msg = "<p>Trial version, " + daysLeft + " days left</p>"
                            + "<p>Buy the license here : <a href=\"http://www.vendor.example/ZicPad\">http://www.vendor.example/ZicPad</a></p>";
                    JOptionPane.showMessageDialog(pad, new HtmlMessage(msg), "About", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(pad,
                            new HtmlMessage("<p>The trial period ended. Sorry !</p><p>Buy the license here : <a href=\"http://www.vendor.example/ZicPad\">http://www.vendor.example/ZicPad</a></p>"),
                            "About", JOptionPane.INFORMATION_MESSAGE);
                    pad.license.setVisible(true);
                    // The application exits once the registration dialog's setVisible call
                    // returns.
                    System.exit(0);
                }
            } else {
                // First run with no install time: the clock starts now and no trial message is
                // shown this time.
                pref.put("inst", Long.toString(System.currentTimeMillis()));
            }
        }

        pad.reloadTable();

        // Restore the window position and size
        Preferences windowPref = Preferences.userRoot().node("zicpad");
        try {
            String position = windowPref.get("winpos", "");
            Point location = new Point();
            // Missing or malformed "x/y" makes substring throw, which the catch below absorbs.
            // When the position is missing, the size is not restored either, because both share
            // one try.
            location.x = Integer.parseInt(position.substring(0, position.indexOf('/')));
            location.y = Integer.parseInt(position.substring(position.indexOf('/') + 1));
            pad.setLocation(location);

            String size = windowPref.get("winsize", "");
            Point dimension = new Point();
            dimension.x = Integer.parseInt(size.substring(0, size.indexOf('/')));
            dimension.y = Integer.parseInt(size.substring(size.indexOf('/') + 1));
            pad.setSize(dimension.x, dimension.y);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // Check for updates every 10 days
        long lastUpdateCheck = Long.parseLong(windowPref.get("updt", "0"));
        boolean checkUpdate = false;

        if (lastUpdateCheck > 0L) {
            // Whole days since the last check. A check runs from day 11 on, and always when none
            // was recorded.
            int days = (int) ((new Date().getTime() - lastUpdateCheck) / 86400000L);
            if (days > 10) {
                checkUpdate = true;
            }
        } else {
            checkUpdate = true;
        }

        if (checkUpdate) {
            pad.checkForUpdates(false);
            // The timestamp is written whether or not the request succeeded, because
            // checkForUpdates catches its own errors.
            windowPref.put("updt", Long.toString(System.currentTimeMillis()));
        }

        pad.updateGroupFilter();

        // Shown unless "splashscreen" is stored as something other than "true". The Help menu item
        // sets it back to "true".
        if (Boolean.valueOf(windowPref.get("splashscreen", "true"))) {
            SplashDialog splash = new SplashDialog(pad);
            splash.setVisible(true);
        }

        if (pad.project.reopenLastProject) {
            File file = new File(pad.project.lastProjectName);
            try {
                Desktop.getDesktop().open(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void groupFilterItemStateChanged(ZicPad pad, ItemEvent event) {
        // Item events also fire for the deselected entry. Only the newly selected one is stored
        // and applied.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            pad.project.groupFilter = pad.groupFilter.getSelectedItem().toString();
            pad.applyGroupFilter();
        }
    }

    /**
     * The only exit path that also saves settings. Cancel exits without saving anything.
     */
    static void closeButtonActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveProjects();
        pad.project.saveSettings();
        System.exit(0);
    }

    static void cancelButtonActionPerformed(ZicPad pad, ActionEvent event) {
        System.exit(0);
    }

    static void tableMouseClicked(ZicPad pad, MouseEvent event) {
        if (event.getClickCount() == 2) {
            pad.launchSelected();
        }
    }

    static void saveButtonActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveProjects();
    }

    static void renameButtonActionPerformed(ZicPad pad, ActionEvent event) {
        pad.editProject();
    }

    static void launchButtonActionPerformed(ZicPad pad, ActionEvent event) {
        pad.launchSelected();
    }

    static void refreshButtonActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveAndReload();
    }

    static void printItemActionPerformed(ZicPad pad, ActionEvent event) {
        if (registered) {
            try {
                pad.table.print();
            } catch (PrinterException e) {
                e.printStackTrace();
            }
            return;
        }
        JOptionPane.showMessageDialog(pad, "Sorry, Printing is only for registered users", "Trial version", JOptionPane.INFORMATION_MESSAGE);
    }

    static void saveItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveProjects();
    }

    static void refreshItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveAndReload();
    }

    static void launchItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.launchSelected();
    }

    static void renameItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.editProject();
    }

    /**
     * Saves all rows first, so edits to other projects are not lost when the table is rebuilt
     * after deletion.
     */
    static void deleteItemActionPerformed(ZicPad pad, ActionEvent event) {
        int row = pad.table.getSelectedRow();
        if (row >= 0) {
            row = pad.table.convertRowIndexToModel(row);
        }

        if (row >= 0) {
            pad.saveProjects();
            String basePath = (String) pad.table.getModel().getValueAt(row, 2) + File.separator
                    + (String) pad.table.getModel().getValueAt(row, 0);
            File file = new File(basePath + "." + pad.project.getExtensionForDawName((String) pad.table.getModel().getValueAt(row, 1)));
            String xmlPath = basePath + ".xml";

            int answer = JOptionPane.showConfirmDialog(pad,
                    "Are you sure you want to delete " + (String) pad.table.getModel().getValueAt(row, 0) + " ?",
                    "Delete", JOptionPane.YES_NO_OPTION);

            if (answer == JOptionPane.YES_OPTION) {
                // The side .xml file is removed only after the project file itself was deleted.
                // The result of deleting the .xml is not checked.
                if (file.delete()) {
                    JOptionPane.showMessageDialog(pad, "Project file successfully deleted");
                    File xmlFile = new File(xmlPath);
                    xmlFile.delete();
                    pad.reloadTable();
                } else {
                    JOptionPane.showMessageDialog(pad, "Sorry, unable to delete that project file");
                }
            }
        } else {
            JOptionPane.showMessageDialog(pad, "No project selected !");
        }
    }

    static void cancelItemActionPerformed(ZicPad pad, ActionEvent event) {
        System.exit(0);
    }

    static void closeItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveProjects();
        System.exit(0);
    }

    /**
     * Saves before opening the settings dialog, which works on the current model. After a change
     * it saves again before the rebuild replaces that model.
     */
    static void parametersItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.saveProjects();
        // Cleared before showing, so the check below reflects only this visit to the dialog.
        pad.project.columnPrefs.cancelled = false;
        pad.project.tableModel = (DefaultTableModel) pad.table.getModel();
        pad.project.setVisible(true);

        // Rebuild the table unless the settings were cancelled
        if (!pad.project.columnPrefs.cancelled) {
            pad.saveProjects();
            pad.updateGroupFilter();
            pad.reloadTable();
        }
    }

    static void eraseGroupsItemActionPerformed(ZicPad pad, ActionEvent event) {
        int answer = JOptionPane.showConfirmDialog(pad,
                "Are you sure you want to set all 'Group' values in all rows to '-' ?", "Erase Groups", JOptionPane.YES_NO_OPTION);

        if (answer == JOptionPane.YES_OPTION) {
            int count = 0;
            // Applies to every model row, including rows hidden by the filter. The count reported
            // equals the total row count.
            for (int irow = 0; irow < pad.table.getModel().getRowCount(); irow++) {
                pad.table.getModel().setValueAt("-", irow, 8);
                count++;
            }
            JOptionPane.showMessageDialog(pad, "Number of items resetted : " + count);
        }
    }

    static void groupAssignItemActionPerformed(ZicPad pad, ActionEvent event) {
        // Custom column 0 is the group column. It is made visible and the table rebuilt before the
        // dialog, so the dialog receives the new model.
        PlaylistGroup group = (PlaylistGroup) pad.project.customColumns.get(0);

        // The group column must be shown before assigning groups
        if (!group.selected) {
            ((PlaylistGroup) pad.project.customColumns.get(0)).selected = true;
            pad.updateGroupFilter();
            pad.reloadTable();
        }

        GroupAssignDialog dialog = new GroupAssignDialog(pad, (DefaultTableModel) pad.table.getModel(), 8,
                pad.project.getGroupItems(), pad.project.getGroupKeywords());
        dialog.setVisible(true);
        // Reapplied so rows whose group changed move in or out of the current filter.
        pad.applyGroupFilter();
    }

    static void registrationItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.license.setVisible(true);
    }

    static void tutorialItemActionPerformed(ZicPad pad, ActionEvent event) {
        // If the URI cannot be built it stays null, and the NullPointerException from browse is
        // caught below.
        URI uri = null;
        try {
            uri = new URI("https://www.youtube.com/channel/YOUR_CHANNEL_ID");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            Desktop.getDesktop().browse(uri);
        } catch (NullPointerException | UnsupportedOperationException | IOException | SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    static void userManualItemActionPerformed(ZicPad pad, ActionEvent event) {
        String directory = "";

        // On Windows the manual is looked up next to the running code's location. If that location
        // cannot be resolved, the path falls back to a bare separator prefix.
        if (isWindows) {
            try {
                directory = new File(pad.getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath())
                        .getParent();
            } catch (URISyntaxException e) {
                Logger.getLogger(ZicPad.class.getName()).log(Level.SEVERE, null, e);
            }
            directory = directory + File.separator;
            System.err.println("getlocation=" + directory);
        }

        // On other systems the directory stays empty and the file name resolves against the
        // working directory.
        if (isMac) {
            directory = "/Users/Shared/ZicPad/";
        }

        String manualPath = directory + "ZicPad manual.pdf";
        File file = new File(manualPath);
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void checkUpdateItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.checkForUpdates(true);
    }

    static void restoreSplashItemActionPerformed(ZicPad pad, ActionEvent event) {
        Preferences pref = Preferences.userRoot().node("zicpad");
        pref.put("splashscreen", "true");
        SplashDialog splash = new SplashDialog(pad);
        splash.setVisible(true);
    }

    static void aboutItemActionPerformed(ZicPad pad, ActionEvent event) {
        pad.license.loadLicense();
        String text;
        if (registered) {
            text = "Product licensed to " + pad.license.licensee;
        } else {
            text = "10 days trial version";
        }
        // "2.9" is the version shown here and also the version the update check compares against.
        AboutDialog dialog = new AboutDialog(pad, true, "2.9", text);
        dialog.setVisible(true);
    }

}
