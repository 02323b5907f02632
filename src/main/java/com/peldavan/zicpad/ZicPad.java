/*
 * Main window of a desktop catalogue of audio project files. It hands the configured search paths
 * to FileScanner, which fills a table, and lets the user edit description, status, score and
 * custom columns, writing them to an .xml file beside each project. main redirects the error
 * stream, picks the look and feel and queues startup; formWindowOpened then loads preferences,
 * checks the license or trial period, fills the table through populateTable, restores window
 * geometry and builds the menus. populateTable rebuilds the JTable from settingsDialog, adds saved
 * values through loadDataFromFiles, then reapplies sort and group filter. Handlers for user
 * commands call saveData before rescanning, and the "zicpad" preference node holds sort, geometry,
 * column widths and install and update times.
 */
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
import java.lang.module.ModuleDescriptor;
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
import java.util.regex.Pattern;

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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ZicPad extends JFrame {

    /**
     * Set once in main when the lowercase os.name contains "win"; it chooses the log file path and
     * the user manual folder.
     */
    static boolean isWindows = false;
    /**
     * Set in main by the same test for "mac"; it only selects the fixed manual folder.
     */
    static boolean isMac = false;
    /**
     * Becomes true in formWindowOpened only when a license file exists and its expected key equals
     * the stored key; it gates printing and the About text, and is passed to the ProjectFile that
     * loadDataFromFiles creates.
     */
    static boolean isRegistered = false;
    /**
     * Set true after a successful launch; the constructor sets it back to false.
     */
    private boolean projectOpened = false;
    /**
     * Built in main while the system look and feel is active, before Nimbus may replace it, so
     * this chooser keeps the system look.
     */
    static JFileChooser fileChooser;
    SettingsDialog settingsDialog;
    RegistrationDialog licenseManager;
    /**
     * Model index of the primary sort column, or -1 for none; stored under "sortcol" and reapplied
     * by loadDataFromFiles.
     */
    int sortColumn = -1;
    /**
     * "Asc" means ascending and any other value is read as descending; stored under "sortord".
     */
    String sortOrder = "Dsc";

    /**
     * Only builds components and the two dialogs; no rows are loaded until populateTable runs from
     * formWindowOpened.
     */
    public ZicPad() {
        initComponents();

        // settingsDialog must exist before populateTable, which reads column definitions, search
        // paths and filters from it.
        settingsDialog = new SettingsDialog(this, 8, true);
        licenseManager = new RegistrationDialog(this);              // Prepare licence manager

        projectOpened = false;
    }

    /**
     * Builds a black top bar with the group filter and the count, a cover image on the left, and
     * the table with action buttons beneath it. Each listener object is constructed with this
     * frame, and the static handlers at the end of the class take the same frame.
     */
    private void initComponents() {
        topPanel = new JPanel();
        groupFilterLabel = new JLabel();
        countLabel = new JLabel();
        groupFilterCombo = new JComboBox<>();
        mainPanel = new JPanel();
        coverLabel = new JLabel();
        bottomPanel = new JPanel();
        closeButton = new JButton();
        cancelButton = new JButton();
        tableScrollPane = new JScrollPane();
        projectTable = new JTable();
        saveButton = new JButton();
        actionPanel = new JPanel();
        renameButton = new JButton();
        launchButton = new JButton();
        refreshButton = new JButton();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(834, 490));
        setSize(new Dimension(774, 490));
        // Window events go through MainWindowListener, which holds this frame.
        addWindowListener(new MainWindowListener(this));

        topPanel.setBackground(new Color(0, 0, 0));

        groupFilterLabel.setForeground(new Color(0, 153, 204));
        groupFilterLabel.setText("Group filter :");
        groupFilterLabel.setToolTipText("");

        countLabel.setForeground(new Color(0, 153, 204));
        countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder until updateCountLabel writes "visible/total".
        countLabel.setText("0 projects found");

        // updateGroupFilter fills this combo later, and its own removeAllItems and addItem calls
        // also raise item events on this listener.
        groupFilterCombo.addItemListener(new GroupFilterListener(this));

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                        .addGap(112, 112, 112)
                        .addComponent(groupFilterLabel, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(groupFilterCombo, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        topPanelLayout.setVerticalGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(topPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(groupFilterLabel)
                                .addComponent(countLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addComponent(groupFilterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(14, Short.MAX_VALUE)));

        mainPanel.setBackground(new Color(0, 0, 0));

        coverLabel.setIcon(new ImageIcon(getClass().getResource("/mix_table.jpg")));

        bottomPanel.setBackground(new Color(0, 0, 0));

        closeButton.setText("Close");
        closeButton.addActionListener(new MainCloseButtonListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new CancelButtonListener(this));

        tableScrollPane.getViewport().setBackground(Color.BLACK);

        // setAutoCreateRowSorter gives this first table a sorter whenever its model is set.
        projectTable.setAutoCreateRowSorter(true);
        // This first model has one all-null row and the eight standard headings. populateTable
        // discards this JTable and its model and builds a new one from the configured columns.
        projectTable.setModel(new ProjectTableModel(this,
                new Object[][]{
                    {null, null, null, null, null, null, null, null}
                },
                new String[]{"Project name", "DAW", "Path", "Created", "Modified", "Description", "Status", "Score"}
        ));
        // AUTO_RESIZE_NEXT_COLUMN: dragging a border resizes only that column and its right
        // neighbour, so the total width stays the same.
        projectTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        projectTable.setGridColor(new Color(0, 0, 0));

        // Initialise ComboBox for status column
        String[] statusValues = {"-", "draft", "composition", "arrangement", "mixing", "polishing", "delivery"};
        // Column 6 is edited through a drop-down of fixed stage names, with "-" meaning none.
        JComboBox statusCombo = new JComboBox<>(statusValues);
        projectTable.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(statusCombo));

        // Initialise ComboBox for score column
        String[] scoreValues = {"-", "\u25ba", "\u25ba\u25ba", "\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba",
            "\u25ba\u25ba\u25ba\u25ba\u25ba"};
        // Column 7 offers "-" or one to five repetitions of the same symbol.
        JComboBox scoreCombo = new JComboBox<>(scoreValues);
        projectTable.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(scoreCombo));

        // populateTable adds a ProjectTableMouseListener again to each new table, since listeners
        // stay with the discarded one.
        projectTable.addMouseListener(new ProjectTableMouseListener(this));
        tableScrollPane.setViewportView(projectTable);

        saveButton.setText("Save");
        saveButton.addActionListener(new SaveButtonListener(this));

        actionPanel.setBackground(new Color(0, 0, 0));
        // Nested titled border: an empty inner border with a white title, framed by an outer
        // border titled "With selected project :".
        actionPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)),
                "With selected project :", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Tahoma", Font.PLAIN, 11), new Color(0, 120, 215)));
        actionPanel.setForeground(new Color(0, 153, 204));
        actionPanel.setToolTipText("");
        actionPanel.setName("");

        renameButton.setText("Rename");
        renameButton.addActionListener(new RenameButtonListener(this));

        launchButton.setText("Launch");
        launchButton.addActionListener(new LaunchButtonListener(this));

        GroupLayout actionPanelLayout = new GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        actionPanelLayout.setHorizontalGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, actionPanelLayout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addComponent(launchButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(renameButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(20, Short.MAX_VALUE)));

        // linkSize makes Launch and Rename share one width, the larger of their preferred widths.
        actionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{launchButton, renameButton});

        actionPanelLayout.setVerticalGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(renameButton)
                                .addComponent(launchButton))
                        .addContainerGap()));

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(new RefreshButtonListener(this));

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bottomPanelLayout.createSequentialGroup()
                        .addComponent(actionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(refreshButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 778, Short.MAX_VALUE));

        // Save, Cancel and Close share one width in the same way.
        bottomPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, closeButton, saveButton});

        // The table takes the vertical slack; the buttons sit 42 pixels below it on one baseline
        // beside the action panel.
        bottomPanelLayout.setVerticalGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bottomPanelLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                        .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(bottomPanelLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(actionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(bottomPanelLayout.createSequentialGroup()
                                        .addGap(42, 42, 42)
                                        .addGroup(bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(saveButton)
                                                .addComponent(cancelButton)
                                                .addComponent(closeButton)
                                                .addComponent(refreshButton))))
                        .addGap(13, 13, 13)));

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(coverLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));
        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(coverLabel, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(topPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // pack resizes the frame to the preferred size of the layout, after the explicit setSize
        // above.
        pack();
    }

    /**
     * Rebuilds the table from scratch: a new JTable and model with 8 standard plus the custom
     * columns, editors, hidden columns, widths and a fresh sorter. It then has FileScanner fill
     * rows and loadDataFromFiles add saved values. Unsaved edits in the old model are lost, so
     * callers acting on user commands call saveData first.
     */
    final void populateTable() {
        // The wait cursor is reset in updateCountLabel, which both branches at the end reach.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Clear existing table
        DefaultTableModel dModel = (DefaultTableModel) projectTable.getModel();
        // Empties the old model before the old table is dropped.
        dModel.setRowCount(0);

        // Create a new JTable to refresh the displayed data
        projectTable = new JTable();
        projectTable.setAutoCreateRowSorter(true);

        // Use settings from SettingsDialog
        int i, j = 8 + settingsDialog.customColumnCount();

        String[] columnNames = new String[j];
        Class[] columnTypes = new Class[j];
        boolean[] columnEditable = new boolean[j];

        i = 0;
        // Standard columns take name, class and editability from settingsDialog at indices 0 to 7.
        for (int k = 0; k <= 7; k++) {
            columnNames[i] = settingsDialog.getStandardColumnName(k);
            columnTypes[i] = settingsDialog.columnTypes[k];
            columnEditable[i] = settingsDialog.columnEditable[k];
            i++;
        }

        // Custom columns hold their strings as Object and are always editable.
        for (int k = 0; k < settingsDialog.customColumnCount(); k++) {
            ColumnDefinition columnDef = settingsDialog.getColumn(k);

            columnNames[i] = columnDef.name;
            columnTypes[i] = Object.class;
            columnEditable[i] = true;
            i++;
        }

        // Like the first model, this one starts with one all-null row; that row is removed below
        // before scanning.
        projectTable.setModel(new ConfigurableTableModel(this,
                new Object[][]{
                    {null, null, null, null, null, null, null, null}
                },
                columnNames, columnTypes, columnEditable
        ));

        projectTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        projectTable.setGridColor(new Color(0, 0, 0));

        projectTable.addMouseListener(new ProjectTableMouseListener(this));
        tableScrollPane.setViewportView(projectTable);

        // Initialise ComboBox for status column
        String[] statusValues = {"-", "draft", "composition", "arrangement", "mixing", "polishing", "delivery"};
        JComboBox statusCombo = new JComboBox<>(statusValues);
        // Editors are set by index before any column is removed, so view index still equals model
        // index here.
        projectTable.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(statusCombo));

        // Initialise ComboBox for score column
        String[] scoreValues = {"-", "\u25ba", "\u25ba\u25ba", "\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba", "\u25ba\u25ba\u25ba\u25ba\u25ba"};
        JComboBox scoreCombo = new JComboBox<>(scoreValues);
        projectTable.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(scoreCombo));

        // Initialise ComboBox for new columns
        for (int k = 0; k < settingsDialog.customColumnCount(); k++) {
            ColumnDefinition columnDef = settingsDialog.getColumn(k);

            String comboValues[] = new String[columnDef.valueCount() + 1];
            comboValues[0] = "-";

            for (int l = 0; l < columnDef.valueCount(); l++) {
                comboValues[l + 1] = (String) columnDef.values.get(l);
            }

            JComboBox valueCombo = new JComboBox<>(comboValues);
            projectTable.getColumnModel().getColumn(k + 8).setCellEditor(new DefaultCellEditor(valueCombo));
        }

        // Hide columns if display settings set to No
        for (int k = 0; k <= 7; k++) {
            // removeColumn takes a column only out of the view's column model. The model keeps its
            // data, so saveData and loadDataFromFiles, which use model indices, still read and
            // write hidden columns.
            boolean show = false;

            if (k <= 7) {
                show = settingsDialog.columnSettings.flags[k];
            }

            if (!show) {
                // Columns are found by header text because earlier removals shift view indices;
                // the first column whose header matches is removed.
                String colName = settingsDialog.getStandardColumnName(k);

                for (int l = 0; l < projectTable.getColumnModel().getColumnCount(); l++) {
                    if (projectTable.getColumnModel().getColumn(l).getHeaderValue().toString().equals(colName)) {
                        TableColumn tc = projectTable.getColumnModel().getColumn(l);
                        projectTable.removeColumn(tc);
                        break;
                    }
                }
            }
        }

        // Hide new columns that are not used anymore
        for (int k = 0; k < settingsDialog.customColumnCount(); k++) {
            ColumnDefinition columnDef = settingsDialog.getColumn(k);

            // Inactive custom columns stay in the model and are hidden the same way, by name.
            if (!columnDef.active) {
                String colName = columnDef.name;

                for (int l = 0; l < projectTable.getColumnModel().getColumnCount(); l++) {
                    if (projectTable.getColumnModel().getColumn(l).getHeaderValue().toString().equals(colName)) {
                        TableColumn tc = projectTable.getColumnModel().getColumn(l);
                        projectTable.removeColumn(tc);
                        break;
                    }
                }
            }
        }

        // Lays out the table with its reduced column set before widths are set.
        projectTable.validate();

        // Adjust column width (equal width)
        boolean sizesAdjusted = restoreColumnWidths();
        if (!sizesAdjusted) {
            int sumWidth = projectTable.getWidth();
            int colCount = projectTable.getColumnModel().getColumnCount();

            for (int k = 0; k < colCount; k++) {
                projectTable.getColumnModel().getColumn(k).setMinWidth(0);
                projectTable.getColumnModel().getColumn(k).setMaxWidth(600);
                // Each visible column gets the table width divided by j, the full model column
                // count; for a 900-pixel table and j = 10 that is 90 pixels each.
                projectTable.getColumnModel().getColumn(k).setPreferredWidth(sumWidth / j);
            }
        }

        // Replaces the sorter that setAutoCreateRowSorter made; applyGroupFilter and
        // loadDataFromFiles cast the table's sorter to TableRowSorter.
        projectTable.setRowSorter(new TableRowSorter<>(projectTable.getModel()));

        // Clear existing table
        dModel = (DefaultTableModel) projectTable.getModel();
        // Removes the placeholder null row so only scanned projects remain.
        dModel.setRowCount(0);

        List searchPaths = settingsDialog.getSearchPaths();
        List dawList = settingsDialog.getDawList();
        List filters = settingsDialog.getFilters();

        // FileScanner gets this model together with the search paths, DAW list and filters from
        // settings.
        FileScanner scanner = new FileScanner(dModel, settingsDialog);
        scanner.populateTable(searchPaths, dawList, filters);

        // Must follow the scan: it reads folder and name from each row to find its .xml file, and
        // it also reapplies the saved sort.
        this.loadDataFromFiles();
        // The new sorter gets the group still chosen in the filter combo.
        if (groupFilterCombo.isVisible() && groupFilterCombo.getSelectedIndex() > 0) {
            // applyGroupFilter ends in updateCountLabel, so the count and cursor are updated on
            // either branch.
            this.applyGroupFilter();
        } else {
            this.updateCountLabel();
        }

        // The row popup listener is added to each new table; the popup menu itself is built in
        // formWindowOpened.
        projectTable.addMouseListener(new RowPopupMouseListener(this));
    }

    /**
     * Shows visible rows over model rows, for example "12/40 projects found" when the group filter
     * keeps 12 of 40; it also ends the wait cursor set by populateTable.
     */
    private void updateCountLabel() {
        countLabel.setText(projectTable.getRowCount() + "/"
                + projectTable.getModel().getRowCount() + " projects found");

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens the selected project's file with the desktop's associated application. The path is
     * folder, separator, name, a dot and the extension that settingsDialog maps from the DAW
     * column.
     */
    final void launchProject() {
        int viewRow = projectTable.getSelectedRow();

        if (viewRow >= 0) {
            // convert to model row, because rows can be reordered by tablesorter
            int modelRow = projectTable.convertRowIndexToModel(viewRow);

            // Model columns 2, 0 and 1 hold folder, name and DAW; folder "/music/demo", name
            // "Song" and a DAW mapped to "ext" give "/music/demo/Song.ext".
            String projectPath = projectTable.getModel().getValueAt(modelRow, 2) + File.separator
                    + projectTable.getModel().getValueAt(modelRow, 0) + "."
                    + settingsDialog.getExtension((String) projectTable.getModel().getValueAt(modelRow, 1));

            File fileToOpen = new File(projectPath);

            try {
                Desktop.getDesktop().open(fileToOpen);
                projectOpened = true;
                // Recorded once the project opened; used at startup when "open last project" is enabled.
                settingsDialog.lastProject = projectPath;
            } catch (IOException | IllegalArgumentException ex) {
                // A missing file gives IllegalArgumentException, a file with no application IOException.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, "Sorry, unable to launch that project");
            }
        } else {
            JOptionPane.showMessageDialog(this, "No project selected !");
        }
    }

    /**
     * Writes each model row's description, status, score and custom values into folder/name.xml
     * through a new ProjectFile. It then stores sort, window bounds and column widths in the
     * "zicpad" preference node. Rows hidden by the group filter are saved too, because the loop
     * runs over model rows.
     */
    final void saveData() {
        ProjectFile pFile;

        for (int row = 0; row < projectTable.getModel().getRowCount(); row++) {
            pFile = new ProjectFile(this, false);

            String folder = projectTable.getModel().getValueAt(row, 2).toString();
            String fileName = projectTable.getModel().getValueAt(row, 0).toString();

            // The .xml sits beside the project file and is named after the project name, for
            // example "/music/demo/Song.xml".
            String f = folder + File.separator + fileName.substring(0, fileName.length()) + ".xml";

            String description = "";
            // A null description is written as an empty string; status and score are converted
            // directly.
            Object objDescription = projectTable.getModel().getValueAt(row, 5);

            if (objDescription != null) {
                description = projectTable.getModel().getValueAt(row, 5).toString();
            }

            String status = projectTable.getModel().getValueAt(row, 6).toString();
            String note = projectTable.getModel().getValueAt(row, 7).toString();

            pFile.description = description;
            pFile.status = status;
            // Model column 7 is stored as the note.
            pFile.setNote(note);

            // Save group column value
            for (int col = 0; col < settingsDialog.customColumnCount(); col++) {
                ColumnValue column = new ColumnValue();

                String value = projectTable.getModel().getValueAt(row, col + 8).toString();

                column.name = projectTable.getModel().getColumnName(col + 8);
                column.value = value;

                pFile.entries.add(column);
            }

            pFile.saveFile(f);
        }

        // Save sort order
        Preferences appPreferences = Preferences.userRoot().node("zicpad");

        // Captures the current primary sort before storing it.
        this.readSortKeys();
        appPreferences.put("sortcol", Integer.toString(sortColumn));
        appPreferences.put("sortord", sortOrder);
        Rectangle r = this.getBounds();
        // Position and size are stored as "x/y" and "width/height"; bounds at 100,50 sized 900 by
        // 600 give "100/50" and "900/600", which formWindowOpened splits at the slash.
        String winpos = new StringBuilder().append(r.x).append("/").append(r.y).toString();
        String winsize = new StringBuilder().append(r.width).append("/").append(r.height).toString();
        appPreferences.put("winpos", winpos);
        appPreferences.put("winsize", winsize);
        saveColumnWidths(appPreferences);

    }

    /**
     * Keys are "col0", "col1" and so on by view position, so a stored width applies to whatever
     * column sits at that position when restored. Keys beyond the current column count are left as
     * they were.
     */
    private void saveColumnWidths(Preferences prefs) {
        for (int k = 0; k < projectTable.getColumnModel().getColumnCount(); k++) {
            prefs.put("col" + k, Integer.toString(projectTable.getColumnModel().getColumn(k).getWidth()));
        }
    }

    /**
     * Returns true if at least one "colN" key was found; columns without a key keep the width they
     * had. Each stored value must parse as an int.
     */
    private boolean restoreColumnWidths() {
        boolean restored = false;
        Preferences appPreferences = Preferences.userRoot().node("zicpad");

        for (int k = 0; k < projectTable.getColumnModel().getColumnCount(); k++) {
            String s = appPreferences.get("col" + k, "");

            if (s.length() > 0) {
                int i = Integer.parseInt(s);

                // Bounds of 0 and 600 pixels; setPreferredWidth clamps a stored width above 600 to
                // the maximum.
                projectTable.getColumnModel().getColumn(k).setMinWidth(0);
                projectTable.getColumnModel().getColumn(k).setMaxWidth(600);
                projectTable.getColumnModel().getColumn(k).setPreferredWidth(i);

                restored = true;
            }
        }

        return restored;
    }

    /**
     * Reads only the first sort key, the primary one. Its column is a model index, so it stays
     * valid when columns are hidden. With no sort, the defaults -1 and "Dsc" remain.
     */
    private void readSortKeys() {
        sortColumn = -1;
        sortOrder = "Dsc";

        List<? extends RowSorter.SortKey> sortKeys = projectTable.getRowSorter().getSortKeys();

        if (!sortKeys.isEmpty()) {
            RowSorter.SortKey sortKey = sortKeys.get(0);

            sortColumn = sortKey.getColumn();

            if (sortKey.getSortOrder() == SortOrder.ASCENDING) {
                sortOrder = "Asc";
            } else {
                sortOrder = "Dsc";
            }
        }
    }

    /**
     * Saves, then shows the rename dialog with the selected project's name, folder and extension.
     * After setVisible returns, a rescan follows unless the dialog reports cancelled, so the table
     * shows the new name.
     */
    final void renameProject() {
        int viewRow = projectTable.getSelectedRow();

        if (viewRow >= 0) {
            // Convert to model row, because rows can be reordered by tablesorter
            int modelRow = projectTable.convertRowIndexToModel(viewRow);

            // Read before saveData; both use the model, which saveData does not change.
            String folder = projectTable.getModel().getValueAt(modelRow, 2).toString();
            String fileName = projectTable.getModel().getValueAt(modelRow, 0).toString();

            // Data is saved before the files are renamed, since the rescan reloads every row from
            // its .xml file.
            this.saveData();

            RenameDialog renameDialog = new RenameDialog(this, true);

            renameDialog.actualName = fileName;
            renameDialog.filePath = folder;

            renameDialog.extension = settingsDialog.getExtension((String) projectTable.getModel().getValueAt(modelRow, 1));

            renameDialog.setVisible(true);

            if (!renameDialog.cancelled) {
                this.populateTable();
            }
        } else {
            JOptionPane.showMessageDialog(this, "No project selected !");
        }
    }

    /**
     * Custom column 0 is the group column. When it is active, the combo gets "All groups" at index
     * 0, "-" at index 1 and then the defined group names, and the stored filter is selected and
     * applied again. When it is inactive, label and combo are hidden, and populateTable checks
     * that before filtering.
     */
    final void updateGroupFilter() {
        if (settingsDialog.getColumn(0).active)   // Group
        {
            // Read the stored filter before touching the combo. removeAllItems and the first
            // addItem fire item events that overwrite settingsDialog.groupFilter through
            // groupFilterComboItemStateChanged.
            String currentGroup = settingsDialog.getGroupFilter();

            groupFilterCombo.removeAllItems();

            groupFilterLabel.setVisible(true);
            groupFilterCombo.setVisible(true);

            ColumnDefinition columnDef = settingsDialog.getColumn(0);

            // Index 0 is the no-filter entry in applyGroupFilter; "-" matches rows without a
            // group.
            groupFilterCombo.addItem("All groups");
            groupFilterCombo.addItem("-");

            for (int i = 0; i < columnDef.values.size(); i++) {
                groupFilterCombo.addItem((String) columnDef.values.get(i));
            }

            // Selecting the stored group raises an item event that stores it and filters; the
            // explicit call below then applies it once more.
            groupFilterCombo.getModel().setSelectedItem(currentGroup);

            this.applyGroupFilter();
        } else {
            groupFilterLabel.setVisible(false);
            groupFilterCombo.setVisible(false);
        }
    }

    /**
     * Posts a form-encoded request to the server named by the system property zicpad.updateServer,
     * or a built-in default, and compares the reply with the running version "3.1". A newer
     * version is announced; "up-to-date" is shown only when gotoPage is true, as for the Check
     * update menu item. Failures are printed to the error stream and show nothing.
     */
    private void checkForUpdate(boolean gotoPage) {
        try {
            URL url = new URL(System.getProperty("zicpad.updateServer", "https://www.vendor.example") + "/version_check.php");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            Map<String, String> parameters = new HashMap<>();
            // Only one parameter is sent; more entries would be joined with '&'.
            parameters.put("app", "Cubase");

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, String> param : parameters.entrySet()) {
                if (postData.length() != 0) {
                    postData.append('&');
                }
                // Keys and values are URL-encoded, so spaces or '&' in a value do not split the
                // form fields.
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");

            // setDoOutput must be set before getOutputStream, otherwise no request body can be
            // written.
            conn.setDoOutput(true);

            try {
                try ( DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
                    wr.write(postDataBytes);
                    wr.flush();

                    StringBuilder content;
                    // HttpURLConnection.getInputStream throws an IOException for an HTTP error
                    // status such as 404, which the outer catch prints.
                    try ( BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                        content = new StringBuilder();

                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            content.append(inputLine);
                            content.append(System.lineSeparator());
                        }
                    }

                    String text = content.toString();
                    // Line breaks are removed so that a reply of "3.2" followed by a newline
                    // parses as a version.
                    text = text.replaceAll("(\\r|\\n)", "");

                    // The reply is compared with the running version number by number. For example,
                    // "3.2", "3.10" and "10.0" count as newer than "3.1", while a reply equal to
                    // "3.1" does not. A reply that is no version is handled like a failed request.
                    if (ModuleDescriptor.Version.parse(text).compareTo(ModuleDescriptor.Version.parse("3.1")) > 0) {
                        String s = new StringBuilder().append("<p>A new version is available (v")
                                .append(text)
                                .append(") !</p><p>Download it here : <a href=\"http://www.vendor.example/Download.html\">http://www.vendor.example/Download.html</a></p>").toString();

                        JOptionPane.showMessageDialog(this,
                                new HtmlMessage(s),
                                "Update",
                                JOptionPane.INFORMATION_MESSAGE);
                    } else if (gotoPage) {
                        JOptionPane.showMessageDialog(this,
                                "Your version is up-to-date !",
                                "Update",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            } catch (IOException | IllegalArgumentException ex) {
                ex.printStackTrace();
            } finally {
                // Disconnect runs after the streams close, whether the exchange succeeded or not.
                conn.disconnect();
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the selected combo entry to the row sorter. Index 0 clears the filter; any other
     * entry keeps rows whose model column 8 equals it, ignoring case. Ends with updateCountLabel.
     */
    final void applyGroupFilter() {
        // The cast holds because populateTable installs a TableRowSorter.
        TableRowSorter<TableModel> rowSorter = (TableRowSorter<TableModel>) projectTable.getRowSorter();

        int chosenIndex = groupFilterCombo.getSelectedIndex();

        if (chosenIndex == 0) {
            // A null filter shows every row.
            rowSorter.setRowFilter(null);
        } else {
            String currentGroup = groupFilterCombo.getSelectedItem().toString();
            // The regex is case-insensitive, quoted and anchored against model column 8, so it
            // matches the whole cell. For example, group "Rock" does not keep rows whose group is
            // "Rock Pop", and "-" keeps only unassigned rows, not "Hip-Hop".
            rowSorter.setRowFilter(RowFilter.regexFilter("(?i)^" + Pattern.quote(currentGroup) + "$", 8));
        }

        this.updateCountLabel();
    }

    /**
     * Saves first so edits survive the rescan, and captures the current sort so loadDataFromFiles
     * reapplies it to the new table.
     */
    final void refresh() {
        this.saveData();
        this.readSortKeys();
        this.populateTable();
    }

    /**
     * Copies stored sort order and column from the given node into the fields when present. With
     * newInstall true, it also copies an install time "inst" from that node into the "zicpad"
     * node, replacing its value. formWindowOpened calls it for two older nodes and then the
     * current one, so the current node's sort settings win when present.
     */
    final void loadPreferences(Preferences appPreferences, boolean newInstall) {
        String s;

        s = appPreferences.get("sortord", "x");

        if (s != "x") {
            sortOrder = s;
        }

        s = appPreferences.get("sortcol", "-1");

        // The stored column must parse as an int; -1 means none is stored.
        int t = Integer.parseInt(s);

        if (t != -1) {
            sortColumn = t;
        }

        if (newInstall) {
            Preferences appNode = Preferences.userRoot().node("zicpad");
            // Read from the node passed in and written into the "zicpad" node.
            s = appPreferences.get("inst", "");

            if (s.length() > 0) {
                appNode.put("inst", s);      // Save installation date in registry
            }
        }
    }

    /**
     * Fills description, status, score and custom columns of each scanned row from its .xml file,
     * then sorts by sortColumn and sortOrder when a column is set. One ProjectFile is reused for
     * every row, with its entries prepared once from the custom column definitions.
     */
    private void loadDataFromFiles() {
        ProjectFile pFile;

        pFile = new ProjectFile(this, isRegistered);
        List cols = settingsDialog.columns;

        // Prepare list with group label
        for (int k = 0; k < cols.size(); k++) {
            ColumnValue column = new ColumnValue();

            ColumnDefinition columnDef = (ColumnDefinition) cols.get(k);

            column.name = columnDef.name;
            // Whitespace is removed from the name, so "Mix Stage" becomes "MixStage"; entry k
            // lines up with model column k + 8.
            column.name = column.name.replaceAll("\\s+", "");

            column.value = "";
            pFile.entries.add(column);
        }

        // Loop through all items
        for (int irow = 0; irow < projectTable.getRowCount(); irow++) {
            // Goes to err.txt once main has redirected the error stream.
            System.err.println("LoadDataFromFiles:Loop irow=" + irow);

            String folder = projectTable.getModel().getValueAt(irow, 2).toString();
            String fileName = projectTable.getModel().getValueAt(irow, 0).toString();

            String f = folder + File.separator + fileName + ".xml";

            // One ProjectFile serves every row: a value missing from this project's file must not
            // be the previous project's.
            pFile.description = "";
            pFile.status = "-";
            pFile.note = "-";
            for (int col = 0; col < pFile.entries.size(); col++) {
                ((ColumnValue) pFile.entries.get(col)).value = "";
            }

            // When loadFile returns false, the row keeps what the scanner put there.
            if (pFile.loadFile(f)) {
                // File found
                projectTable.getModel().setValueAt(pFile.description, irow, 5);
                projectTable.getModel().setValueAt(pFile.status, irow, 6);
                projectTable.getModel().setValueAt(pFile.note, irow, 7);

                // Save column values
                for (int col = 0; col < pFile.entries.size(); col++) {
                    String group = ((ColumnValue) pFile.entries.get(col)).value;

                    // An empty custom value is shown as "-", the same as the none entry in the
                    // column's drop-down.
                    if (group.length() == 0) {
                        group = "-";
                    }

                    projectTable.getModel().setValueAt(group, irow, col + 8);
                }
            }
        }

        // sortColumn is a model index; one beyond the column count, for example 11 when the model
        // has 10 columns, makes setSortKeys throw IllegalArgumentException, which is caught and
        // leaves the table unsorted.
        if (sortColumn >= 0) {
            TableRowSorter<TableModel> rowSorter = (TableRowSorter<TableModel>) projectTable.getRowSorter();
            List<RowSorter.SortKey> sortKeys = new ArrayList<>();

            if (sortOrder.equals("Asc")) {
                sortKeys.add(new RowSorter.SortKey(sortColumn, SortOrder.ASCENDING));
            } else {
                sortKeys.add(new RowSorter.SortKey(sortColumn, SortOrder.DESCENDING));
            }

            try {
                rowSorter.setSortKeys(sortKeys);
                rowSorter.sort();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Detects the OS, sends the error stream to a log file, chooses the look and feel, builds the
     * frame on the main thread and queues StartupTask on the event dispatch thread.
     */
    public static void main(String[] args) {
        // Get environment
        String os;
        File logFile;

        // os.name is lowercased so the substring tests below match regardless of case.
        os = System.getProperty("os.name").toLowerCase();

        if (os.indexOf("win") >= 0) {
            isWindows = true;
        }

        if (os.indexOf("mac") >= 0) {
            isMac = true;
        }

        // The log lies under the local application data folder on Windows and in a folder under
        // the home directory elsewhere.
        if (isWindows) {
            logFile = new File(System.getProperty("user.home") + "\\AppData\\Local\\ZicPad\\err.txt");
        } else {
            logFile = new File(System.getProperty("user.home") + File.separator + "ZicPad" + File.separator + "err.txt");
        }

        try {
            // FileOutputStream empties the log at each start. If the folder does not exist,
            // FileNotFoundException is printed to the original error stream and output stays
            // there.
            FileOutputStream fos = new FileOutputStream(logFile);
            PrintStream ps = new PrintStream(fos);
            System.setErr(ps);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        try {
            // The system look and feel comes first; Nimbus replaces it below when installed, and
            // fileChooser is created in between.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                | UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }

        fileChooser = new JFileChooser();

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                | UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }

        // The constructor builds components and dialogs but loads no rows; rows load when the
        // window opens.
        ZicPad mainForm = new ZicPad();
        mainForm.setIconImage(new ImageIcon(mainForm.getClass().getResource("/audiobook.png")).getImage());

        // StartupTask runs later on the event dispatch thread.
        EventQueue.invokeLater(new StartupTask(mainForm));
    }

    // ----- EVENT HANDLERS -----

    static void formWindowClosing(ZicPad pad, WindowEvent evt) {
        // Closing the window saves the table data and parameters first; the frame also exits on
        // close.
        pad.saveData();
        // Parameters are saved after the table data, then the program exits.
        pad.settingsDialog.saveParameters();
        System.exit(0);
    }

    /**
     * Startup when the window first opens, in this order: older preference nodes, license or trial
     * check, table fill, window geometry, update check, group filter, splash, menus and, if set,
     * reopening the last project. An ended trial stops the program before the table is filled.
     */
    static void formWindowOpened(ZicPad pad, WindowEvent evt) {
        pad.setTitle("ZicPad");
        // Reset so that only stored preferences decide the sort.
        pad.sortColumn = -1;
        pad.sortOrder = "Dsc";

        // Take over settings of older installations
        pad.loadPreferences(Preferences.userRoot().node("cbasenotepod"), true);
        pad.loadPreferences(Preferences.userRoot().node("ablenotepod"), true);

        Preferences appPreferences = Preferences.userRoot().node("zicpad");
        pad.loadPreferences(appPreferences, false);

        // Check licence, else trial period
        pad.licenseManager.loadLicense();
        boolean licenseFound = pad.licenseManager.hasLicenseFile();
        String expectedKey = pad.licenseManager.licenseKey;
        String licenseKey = pad.licenseManager.storedKey;

        if (licenseFound && expectedKey.equals(licenseKey)) {
            isRegistered = true;
        } else {
            // "inst" holds the first-run time in milliseconds; a missing value reads as "0" and is
            // handled as a first run.
            String inst = appPreferences.get("inst", "0");
            long installDate = Long.parseLong(inst);

            if (installDate > 0L) {
                // 86400000 is milliseconds per day; whole elapsed days are subtracted from 10, so
                // 3.5 days after install gives 10 - 3 = 7 days left.
                int daysLeft = (int) (10L - (new Date().getTime() - installDate) / 86400000L);

                // At 10 or more elapsed days daysLeft is 0 or less and the trial has ended; a
                // value above 10, which needs an install time in the future, also ends it.
                if (daysLeft > 0 && daysLeft <= 10) {
                    String s = "<p>Trial version, " + daysLeft
                            + " days left</p><p>Buy the license here : <a href=\"http://www.vendor.example/ZicPad\">http://www.vendor.example/ZicPad</a></p>";
                    JOptionPane.showMessageDialog(pad, new HtmlMessage(s), "About", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(pad,
                            new HtmlMessage("<p>The trial period ended. Sorry</p><p>Buy the license here : <a href=\"http://www.vendor.example/ZicPad\">http://www.vendor.example/ZicPad</a></p>"),
                            "About", JOptionPane.INFORMATION_MESSAGE);
                    // System.exit follows as soon as setVisible returns.
                    pad.licenseManager.setVisible(true);
                    System.exit(0);
                }
            } else {
                // First run: the current time becomes the install time and starts the trial.
                appPreferences.put("inst", Long.toString(System.currentTimeMillis()));
            }
        }

        // Rows load only after the license check.
        pad.populateTable();

        // Restore window position and size
        Preferences prefs = Preferences.userRoot().node("zicpad");
        // A missing key gives "", so indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, an IndexOutOfBoundsException, leaving the default
        // geometry. A failure on position also skips size. "100/50" gives x 100 and y 50.
        try {
            String winpos = prefs.get("winpos", "");
            Point position = new Point();
            position.x = Integer.parseInt(winpos.substring(0, winpos.indexOf('/')));
            position.y = Integer.parseInt(winpos.substring(winpos.indexOf('/') + 1));
            pad.setLocation(position);

            String winsize = prefs.get("winsize", "");
            Point size = new Point();
            size.x = Integer.parseInt(winsize.substring(0, winsize.indexOf('/')));
            size.y = Integer.parseInt(winsize.substring(winsize.indexOf('/') + 1));
            pad.setSize(size.x, size.y);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }

        // Check for update every 10 days
        long lastUpdate = Long.parseLong(prefs.get("updt", "0"));
        boolean checkNeeded = false;
        if (lastUpdate > 0L) {
            int days = (int) ((new Date().getTime() - lastUpdate) / 86400000L);
            // Whole days are counted, so the check runs once 11 days have passed, not at 10.9
            // days.
            if (days > 10) {
                checkNeeded = true;
            }
        } else {
            checkNeeded = true;
        }

        if (checkNeeded) {
            // Silent unless a newer version exists; the time is stored whether or not the request
            // succeeded.
            pad.checkForUpdate(false);
            prefs.put("updt", Long.toString(System.currentTimeMillis()));
        }

        // Runs after populateTable, so the group combo and filter act on the loaded rows.
        pad.updateGroupFilter();

        // Boolean.valueOf is true only for "true", ignoring case; a missing key shows the splash.
        if (Boolean.valueOf(prefs.get("splashscreen", "true"))) {
            SplashFrame splash = new SplashFrame(pad);
            splash.setVisible(true);
        }

        // Build menus
        pad.menuBar = new JMenuBar();
        pad.fileMenu = new JMenu();
        pad.printItem = new JMenuItem();
        pad.saveMenuItem = new JMenuItem();
        pad.refreshMenuItem = new JMenuItem();
        pad.cancelMenuItem = new JMenuItem();
        pad.closeMenuItem = new JMenuItem();
        pad.projectMenu = new JMenu();
        pad.launchMenuItem = new JMenuItem();
        pad.renameMenuItem = new JMenuItem();
        pad.deleteMenuItem = new JMenuItem();
        pad.openFolderMenuItem = new JMenuItem();
        pad.excludeFolderMenuItem = new JMenuItem();
        pad.editMenu = new JMenu();
        pad.parametersItem = new JMenuItem();
        pad.eraseGroupsItem = new JMenuItem();
        pad.groupAssignItem = new JMenuItem();
        pad.powerAssignItem = new JMenuItem();
        pad.registrationItem = new JMenuItem();
        pad.helpMenu = new JMenu();
        pad.tutorialItem = new JMenuItem();
        pad.userManualItem = new JMenuItem();
        pad.checkUpdateItem = new JMenuItem();
        pad.restoreSplashItem = new JMenuItem();
        pad.aboutItem = new JMenuItem();

        // Popup menu for table rows
        pad.rowPopupMenu = new JPopupMenu();

        JMenuItem popupLaunch = new JMenuItem("Launch");
        popupLaunch.addActionListener(new LaunchMenuListener(pad));
        pad.add(popupLaunch);
        pad.rowPopupMenu.add(popupLaunch);
        pad.rowPopupMenu.add(new JSeparator());

        JMenuItem popupRename = new JMenuItem("Rename");
        popupRename.addActionListener(new RenameMenuListener(pad));
        pad.add(popupRename);
        pad.rowPopupMenu.add(popupRename);

        JMenuItem popupDelete = new JMenuItem("Delete");
        popupDelete.addActionListener(new DeleteMenuListener(pad));
        pad.add(popupDelete);
        pad.rowPopupMenu.add(popupDelete);

        JMenuItem popupOpenFolder = new JMenuItem("Open folder");
        popupOpenFolder.addActionListener(new OpenFolderMenuListener(pad));
        pad.add(popupOpenFolder);
        pad.rowPopupMenu.add(popupOpenFolder);

        JMenuItem popupExcludeFolder = new JMenuItem("Exclude folder");
        popupExcludeFolder.addActionListener(new ExcludeFolderMenuListener(pad));
        pad.add(popupExcludeFolder);
        pad.rowPopupMenu.add(popupExcludeFolder);

        // File menu
        pad.fileMenu.setText("File");

        pad.printItem.setText("Print");
        pad.printItem.setToolTipText("Send table to printer");
        pad.printItem.addActionListener(new PrintMenuListener(pad));
        pad.fileMenu.add(pad.printItem);

        pad.saveMenuItem.setText("Save");
        pad.saveMenuItem.setToolTipText("Save grid content to disk");
        pad.saveMenuItem.addActionListener(new SaveMenuListener(pad));
        pad.fileMenu.add(pad.saveMenuItem);

        pad.refreshMenuItem.setText("Refresh");
        pad.refreshMenuItem.setToolTipText("Scan again & updates the grid");
        pad.refreshMenuItem.addActionListener(new RefreshMenuListener(pad));
        pad.fileMenu.add(pad.refreshMenuItem);

        pad.cancelMenuItem.setText("Cancel");
        pad.cancelMenuItem.setToolTipText("Close without saving data");
        pad.cancelMenuItem.addActionListener(new CancelMenuListener(pad));
        pad.fileMenu.add(pad.cancelMenuItem);

        pad.closeMenuItem.setText("Close");
        pad.closeMenuItem.setToolTipText("Close & save data");
        pad.closeMenuItem.addActionListener(new CloseMenuListener(pad));
        pad.fileMenu.add(pad.closeMenuItem);

        pad.menuBar.add(pad.fileMenu);

        // Project menu
        pad.projectMenu.setText("Project");

        pad.launchMenuItem.setText("Launch");
        pad.launchMenuItem.setToolTipText("Launch selected project");
        pad.launchMenuItem.addActionListener(new LaunchMenuListener(pad));
        pad.projectMenu.add(pad.launchMenuItem);

        pad.renameMenuItem.setText("Rename");
        pad.renameMenuItem.setToolTipText("Change the project's name");
        pad.renameMenuItem.addActionListener(new RenameMenuListener(pad));
        pad.projectMenu.add(pad.renameMenuItem);

        pad.deleteMenuItem.setText("Delete");
        pad.deleteMenuItem.setToolTipText("Delete the selected project");
        pad.deleteMenuItem.addActionListener(new DeleteMenuListener(pad));
        pad.projectMenu.add(pad.deleteMenuItem);

        pad.openFolderMenuItem.setText("Open folder");
        pad.openFolderMenuItem.setToolTipText("Browse the project's folder");
        pad.openFolderMenuItem.addActionListener(new OpenFolderMenuListener(pad));
        pad.projectMenu.add(pad.openFolderMenuItem);

        pad.excludeFolderMenuItem.setText("Exclude folder");
        pad.excludeFolderMenuItem.setToolTipText("Exclude that folder from the scan");
        pad.excludeFolderMenuItem.addActionListener(new ExcludeFolderMenuListener(pad));
        pad.projectMenu.add(pad.excludeFolderMenuItem);

        pad.menuBar.add(pad.projectMenu);

        // Edit menu
        pad.editMenu.setText("Edit");

        pad.parametersItem.setText("Parameters");
        pad.parametersItem.setToolTipText("Change the program settings");
        pad.parametersItem.addActionListener(new ParametersMenuListener(pad));
        pad.editMenu.add(pad.parametersItem);

        pad.eraseGroupsItem.setText("Erase Groups");
        pad.eraseGroupsItem.setToolTipText("Remove all groups assignments");
        pad.eraseGroupsItem.addActionListener(new EraseGroupsMenuListener(pad));
        pad.editMenu.add(pad.eraseGroupsItem);

        pad.groupAssignItem.setText("Group Assign");
        pad.groupAssignItem.setToolTipText("Perform automatic group assignments");
        pad.groupAssignItem.addActionListener(new GroupAssignMenuListener(pad));
        pad.editMenu.add(pad.groupAssignItem);

        pad.powerAssignItem.setText("Power Assign");
        pad.powerAssignItem.setToolTipText("Perform free automatic assignments");
        pad.powerAssignItem.addActionListener(new PowerAssignMenuListener(pad));
        pad.editMenu.add(pad.powerAssignItem);

        pad.registrationItem.setText("Registration");
        pad.registrationItem.setToolTipText("Remove trial limitations");
        pad.registrationItem.addActionListener(new RegistrationMenuListener(pad));
        pad.editMenu.add(pad.registrationItem);

        pad.menuBar.add(pad.editMenu);

        // Help menu
        pad.helpMenu.setText("Help");
        pad.helpMenu.setHorizontalAlignment(SwingConstants.TRAILING);

        pad.tutorialItem.setText("Tutorial");
        pad.tutorialItem.setToolTipText("Open YouTube channel");
        pad.tutorialItem.addActionListener(new TutorialMenuListener(pad));
        pad.helpMenu.add(pad.tutorialItem);

        pad.userManualItem.setText("User manual");
        pad.userManualItem.setToolTipText("Open pdf manual");
        pad.userManualItem.addActionListener(new UserManualMenuListener(pad));
        pad.helpMenu.add(pad.userManualItem);

        pad.checkUpdateItem.setText("Check update");
        pad.checkUpdateItem.setToolTipText("Check if newer version exists");
        pad.checkUpdateItem.addActionListener(new CheckUpdateMenuListener(pad));
        pad.helpMenu.add(pad.checkUpdateItem);

        pad.restoreSplashItem.setText("Restore Splash Screen");
        pad.restoreSplashItem.setToolTipText("Display splash screen new & at startup");
        pad.restoreSplashItem.addActionListener(new RestoreSplashMenuListener(pad));
        pad.helpMenu.add(pad.restoreSplashItem);

        pad.aboutItem.setText("About");
        pad.aboutItem.setToolTipText("Display version information");
        pad.aboutItem.addActionListener(new AboutMenuListener(pad));
        pad.helpMenu.add(pad.aboutItem);

        pad.menuBar.add(pad.helpMenu);

        pad.setJMenuBar(pad.menuBar);

        // Reopen the last launched project if requested
        SettingsDialog settings = pad.settingsDialog;
        // lastProject is set by launchProject; a failure to open it is only printed.
        if (settings.openLastProject) {
            File lastFile = new File(settings.lastProject);
            try {
                Desktop.getDesktop().open(lastFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only SELECTED events act, since each change also raises a DESELECTED event for the old item.
     * The choice is kept in settingsDialog.groupFilter, which updateGroupFilter reads back.
     */
    static void groupFilterComboItemStateChanged(ZicPad pad, ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            pad.settingsDialog.groupFilter = pad.groupFilterCombo.getSelectedItem().toString();
            pad.applyGroupFilter();
        }
    }

    /**
     * Same steps as closing the window: save table data, save parameters, exit.
     */
    static void closeButtonActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.saveData();
        pad.settingsDialog.saveParameters();
        System.exit(0);
    }

    /**
     * Exits without saving, so table edits and window preferences since the last save are lost.
     */
    static void cancelButtonActionPerformed(ZicPad pad, ActionEvent evt) {
        System.exit(0);
    }

    /**
     * A double click launches the selected project; single clicks only select.
     */
    static void projectTableMouseClicked(ZicPad pad, MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            pad.launchProject();
        }
    }

    static void saveButtonActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.saveData();
    }

    static void renameButtonActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.renameProject();
    }

    static void launchButtonActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.launchProject();
    }

    static void refreshButtonActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.refresh();
    }

    static void launchMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.launchProject();
    }

    static void renameMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.renameProject();
    }

    /**
     * Saves all rows, asks for confirmation and deletes the project file; only if that works are
     * its .xml deleted and the table rescanned. The result of the .xml delete is not checked.
     */
    static void deleteMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        int viewRow = pad.projectTable.getSelectedRow();

        if (viewRow >= 0) {
            int modelRow = pad.projectTable.convertRowIndexToModel(viewRow);

            // Saving happens before the question, so edits are kept even when the user answers No.
            pad.saveData();

            // Same path rule as launchProject: folder, separator, name, a dot and the mapped
            // extension.
            String basePath = pad.projectTable.getModel().getValueAt(modelRow, 2) + File.separator
                    + pad.projectTable.getModel().getValueAt(modelRow, 0);
            File projectFile = new File(basePath + "."
                    + pad.settingsDialog.getExtension((String) pad.projectTable.getModel().getValueAt(modelRow, 1)));
            String xmlPath = basePath + ".xml";

            int answer = JOptionPane.showConfirmDialog(pad,
                    "Are you sure you want to delete " + pad.projectTable.getModel().getValueAt(modelRow, 0) + " ?",
                    "Delete", JOptionPane.YES_NO_OPTION);

            if (answer == JOptionPane.YES_OPTION) {
                if (projectFile.delete()) {
                    JOptionPane.showMessageDialog(pad, "Project file successfully deleted");
                    File xmlFile = new File(xmlPath);
                    xmlFile.delete();
                    pad.populateTable();
                } else {
                    JOptionPane.showMessageDialog(pad, "Sorry, unable to delete that project file");
                }
            }
        } else {
            JOptionPane.showMessageDialog(pad, "No project selected !");
        }
    }

    /**
     * Shows the exclusion dialog for the selected row's folder; if confirmed,
     * dialog.excludedFolder goes to the settings and the table is rescanned.
     */
    static void excludeFolderMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        int viewRow = pad.projectTable.getSelectedRow();

        if (viewRow >= 0) {
            int modelRow = pad.projectTable.convertRowIndexToModel(viewRow);
            String folder = (String) pad.projectTable.getModel().getValueAt(modelRow, 2);

            ExcludeFolderDialog dialog = new ExcludeFolderDialog(pad, true, folder);
            dialog.setVisible(true);

            if (dialog.confirmed) {
                pad.settingsDialog.excludeFolder(dialog.excludedFolder);
                // Data is saved first, since the rescan reloads every row from its .xml file.
                pad.saveData();
                pad.populateTable();
            }
        } else {
            JOptionPane.showMessageDialog(pad, "No project selected !");
        }
    }

    /**
     * Opens the selected row's folder, model column 2, with the desktop's file browser.
     */
    static void openFolderMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        int viewRow = pad.projectTable.getSelectedRow();

        if (viewRow >= 0) {
            try {
                int modelRow = pad.projectTable.convertRowIndexToModel(viewRow);
                String folder = (String) pad.projectTable.getModel().getValueAt(modelRow, 2);
                File folderFile = new File(folder);
                Desktop.getDesktop().open(folderFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            JOptionPane.showMessageDialog(pad, "No project selected !");
        }
    }

    /**
     * Printing is only for registered copies; JTable.print shows a print dialog and prints the
     * rows and columns as shown.
     */
    static void printItemActionPerformed(ZicPad pad, ActionEvent evt) {
        if (isRegistered) {
            try {
                pad.projectTable.print();
            } catch (PrinterException ex) {
                ex.printStackTrace();
            }
        } else {
            JOptionPane.showMessageDialog(pad, "Sorry, Printing is only for registered users", "Trial version",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    static void saveMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.saveData();
    }

    static void refreshMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.refresh();
    }

    /**
     * Same as the Cancel button.
     */
    static void cancelMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        System.exit(0);
    }

    static void closeMenuItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.saveData();
        pad.settingsDialog.saveParameters();
        System.exit(0);
    }

    /**
     * Saves, hands the live table model to the settings dialog and shows it. Unless the dialog
     * reports cancelled, it saves again so the model as the dialog left it reaches the .xml files,
     * then refreshes the group filter and rescans.
     */
    static void parametersItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.saveData();

        // cancelled is reset before each showing so an earlier cancel does not carry over.
        pad.settingsDialog.columnSettings.cancelled = false;
        pad.settingsDialog.tableModel = (DefaultTableModel) pad.projectTable.getModel();
        pad.settingsDialog.setVisible(true);

        if (!pad.settingsDialog.columnSettings.cancelled) {
            pad.saveData();
            pad.updateGroupFilter();
            pad.populateTable();
        }
    }

    /**
     * Sets model column 8, the group column, to "-" in every row, including rows hidden by the
     * filter, so the count equals the model row count. The changes reach disk only on the next
     * save.
     */
    static void eraseGroupsItemActionPerformed(ZicPad pad, ActionEvent evt) {
        int answer = JOptionPane.showConfirmDialog(pad,
                "Are you sure you want to set all 'Group' values in all rows to '-' ?", "Erase Groups",
                JOptionPane.YES_NO_OPTION);

        if (answer == JOptionPane.YES_OPTION) {
            int count = 0;
            for (int row = 0; row < pad.projectTable.getModel().getRowCount(); row++) {
                pad.projectTable.getModel().setValueAt("-", row, 8);
                count++;
            }
            JOptionPane.showMessageDialog(pad, "Number of items resetted : " + count);
        }
    }

    /**
     * Makes sure the group column is active, then shows the assignment dialog on the live model
     * with column 8 as target. The group filter is reapplied afterwards because assignments change
     * column 8.
     */
    static void groupAssignItemActionPerformed(ZicPad pad, ActionEvent evt) {
        ColumnDefinition groupColumn = (ColumnDefinition) pad.settingsDialog.columns.get(0);

        // Activate the group column first if needed
        if (!groupColumn.active) {
            // Activation takes effect only after a rescan adds the column; saving first keeps
            // edits.
            groupColumn.active = true;
            // Data is saved first, since the rescan reloads every row from its .xml file.
            pad.saveData();
            pad.updateGroupFilter();
            pad.populateTable();
        }

        GroupAssignDialog dialog = new GroupAssignDialog(pad, (DefaultTableModel) pad.projectTable.getModel(), 8,
                pad.settingsDialog.getColumnNames(), pad.settingsDialog.getGroupNames());
        dialog.setVisible(true);
        pad.applyGroupFilter();
    }

    /**
     * Same as Group Assign, but the group column is not activated first.
     */
    static void powerAssignItemActionPerformed(ZicPad pad, ActionEvent evt) {
        PowerAssignDialog dialog = new PowerAssignDialog(pad, (DefaultTableModel) pad.projectTable.getModel(), 8,
                pad.settingsDialog.getColumnNames(), pad.settingsDialog.getGroupNames());
        dialog.setVisible(true);
        pad.applyGroupFilter();
    }

    static void registrationItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.licenseManager.setVisible(true);
    }

    /**
     * If the URI fails to parse, uri stays null and browse throws NullPointerException, which the
     * second catch prints.
     */
    static void tutorialItemActionPerformed(ZicPad pad, ActionEvent evt) {
        URI uri = null;
        try {
            uri = new URI("https://www.youtube.com/channel/YOUR_CHANNEL_ID");
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        try {
            Desktop.getDesktop().browse(uri);
        } catch (NullPointerException | UnsupportedOperationException | IOException | SecurityException
                | IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the manual PDF: on Windows beside the jar or class folder the code runs from, on Mac
     * in a fixed shared folder, and elsewhere relative to the working directory.
     */
    static void userManualItemActionPerformed(ZicPad pad, ActionEvent evt) {
        String folder = "";

        if (isWindows) {
            try {
                // The code source location goes through toURI and getPath, which decode escapes
                // such as "%20" to a space; getParent drops the jar name.
                folder = new File(pad.getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath())
                        .getParent();
            } catch (URISyntaxException ex) {
                Logger.getLogger(ZicPad.class.getName()).log(Level.SEVERE, null, ex);
            }
            folder = folder + File.separator;
            System.err.println("getlocation=" + folder);
        }

        if (isMac) {
            folder = "/Users/Shared/ZicPad/";
        }

        String manualPath = folder + "ZicPad manual.pdf";
        File manualFile = new File(manualPath);
        try {
            Desktop.getDesktop().open(manualFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    static void checkUpdateItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.checkForUpdate(true);
    }

    /**
     * Turns the splash preference back on and shows the splash at once.
     */
    static void restoreSplashItemActionPerformed(ZicPad pad, ActionEvent evt) {
        Preferences appPreferences = Preferences.userRoot().node("zicpad");
        appPreferences.put("splashscreen", "true");

        SplashFrame splash = new SplashFrame(pad);
        splash.setVisible(true);
    }

    /**
     * Reloads the license so the licensee's email can be shown when registered; "3.1" is the same
     * version that checkForUpdate compares against.
     */
    static void aboutItemActionPerformed(ZicPad pad, ActionEvent evt) {
        pad.licenseManager.loadLicense();

        String licenseText;
        if (isRegistered) {
            licenseText = "Product licensed to " + pad.licenseManager.email;
        } else {
            licenseText = "10 days trial version";
        }

        AboutDialog about = new AboutDialog(pad, true, "3.1", licenseText);
        about.setVisible(true);
    }

    // Variables declaration
    JMenu helpMenu;
    /**
     * Menu fields stay null until formWindowOpened builds the menus.
     */
    JMenu fileMenu;
    JMenu editMenu;
    JMenu projectMenu;
    JMenuItem aboutItem;
    JMenuItem powerAssignItem;
    JMenuItem groupAssignItem;
    JMenuBar menuBar;
    JMenuItem cancelMenuItem;
    JMenuItem closeMenuItem;
    JMenuItem deleteMenuItem;
    JMenuItem openFolderMenuItem;
    JMenuItem excludeFolderMenuItem;
    JMenuItem eraseGroupsItem;
    JMenuItem launchMenuItem;
    JMenuItem parametersItem;
    JMenuItem printItem;
    JMenuItem renameMenuItem;
    JMenuItem saveMenuItem;
    JMenuItem restoreSplashItem;
    JMenuItem tutorialItem;
    JMenuItem registrationItem;
    JMenuItem checkUpdateItem;
    JMenuItem refreshMenuItem;
    JMenuItem userManualItem;
    /**
     * Built in formWindowOpened; populateTable adds a RowPopupMouseListener to each new table.
     */
    JPopupMenu rowPopupMenu;

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton launchButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton renameButton;
    private javax.swing.JButton saveButton;
    /**
     * updateGroupFilter fills it with "All groups" at index 0 and "-" at index 1, and hides it
     * when the group column is inactive.
     */
    JComboBox groupFilterCombo;
    private javax.swing.JLabel groupFilterLabel;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel coverLabel;
    private javax.swing.JPanel actionPanel;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane tableScrollPane;
    /**
     * Replaced by each populateTable call, so code must read this field each time rather than keep
     * an older JTable or model.
     */
    JTable projectTable;
    // End of variables declaration
}
