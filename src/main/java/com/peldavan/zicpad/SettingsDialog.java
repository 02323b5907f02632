package com.peldavan.zicpad;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jdom2.Verifier;

/**
 * The Parameters dialog. It owns every scan and display setting of the main window: folders to
 * scan, excluded folders, DAWs, shown standard columns and custom columns. Settings are kept in
 * the "zicpad" preferences node. While the dialog is open, edits go to working copies that only
 * OK applies.
 */
public final class SettingsDialog extends JDialog {

    // Fixed DAW table: names and project-file extensions (without dot), in the same order.
    private static final String[] DAW_NAMES = {"Cubase", "Ableton Live", "FL Studio", "Reaper",
        "Studio One", "Bitwig Studio", "Pro Tools"};
    private static final String[] DAW_EXTENSIONS = {"cpr", "als", "flp", "rpp", "song", "bwproject",
        "ptx"};
    // Headers of the standard columns, model indexes 0 to 7 of the main table.
    private static final String[] STANDARD_NAMES = {"Project name", "DAW", "Path", "Created",
        "Modified", "Description", "Status", "Score"};
    // Name of custom column 0, the one the group filter uses, and the preferences node.
    private static final String GROUP_COLUMN = "Group";
    private static final String NODE = "zicpad";

    Frame owner;
    // Custom columns start at this model index of the main table.
    private int standardColumns;

    // ----- Settings, as applied -----
    Class[] columnTypes;
    boolean[] columnEditable;
    ColumnSettings columnSettings = new ColumnSettings();
    /**
     * List of ColumnDefinition. Column 0 is always the Group column.
     */
    List columns = new ArrayList();
    private List searchPaths = new ArrayList();
    private List filters = new ArrayList();
    private boolean[] dawIncluded = new boolean[DAW_NAMES.length];
    boolean openLastProject;
    String lastProject = "";
    String groupFilter;
    /**
     * The main table's model, set by the caller before showing. OK brings its custom columns in
     * line with the new settings.
     */
    DefaultTableModel tableModel;

    // ----- Working copies, edited while the dialog is open -----
    private List workColumns = new ArrayList();
    // Original index of each working column in columns, -1 for a column added in this session.
    private List workOrigins = new ArrayList();
    private DefaultListModel searchPathModel = new DefaultListModel();
    private DefaultListModel filterModel = new DefaultListModel();
    private DefaultListModel valueModel = new DefaultListModel();
    private TypedTableModel customColumnsModel;

    // ----- Components -----
    /**
     * These fields are package-private because the listener classes in this package read them
     * and tests drive them.
     */
    JList searchPathList;
    JButton addSearchPathButton;
    JButton removeSearchPathButton;
    JList filterList;
    JButton addFilterButton;
    JButton removeFilterButton;
    JCheckBox[] dawChecks;
    JCheckBox[] columnChecks;
    JTable customColumnsTable;
    JTextField columnNameField;
    JButton addColumnButton;
    JButton removeColumnButton;
    JList valueList;
    JTextField valueField;
    JButton addValueButton;
    JButton removeValueButton;
    JCheckBox openLastProjectCheck;
    JButton okButton;
    JButton cancelButton;

    public SettingsDialog(Frame parent, int standardColumns, boolean modal) {
        super(parent, modal);
        owner = parent;
        this.standardColumns = standardColumns;

        // Standard columns hold text; only description, status and score can be edited.
        columnTypes = new Class[standardColumns];
        columnEditable = new boolean[standardColumns];
        for (int k = 0; k < standardColumns; k++) {
            columnTypes[k] = String.class;
            columnEditable[k] = k >= 5 && k <= 7;
        }

        initComponents();
        loadParameters();
        fillComponents();
    }

    private void initComponents() {
        // One listener serves every list button, another OK and Cancel.
        ActionListener listButtons = new SettingsListButtonListener(this);
        ActionListener closeButtons = new SettingsCloseButtonListener(this);

        setTitle("Parameters");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        URL iconUrl = owner.getClass().getResource("/audiobook.png");
        if (iconUrl != null) {
            setIconImage(new ImageIcon(iconUrl).getImage());
        }
        setResizable(false);
        addWindowListener(new SettingsWindowListener(this));

        // Folders to scan and excluded folders
        searchPathList = new JList(searchPathModel);
        addSearchPathButton = createButton("Add", listButtons);
        removeSearchPathButton = createButton("Remove", listButtons);
        filterList = new JList(filterModel);
        addFilterButton = createButton("Add", listButtons);
        removeFilterButton = createButton("Remove", listButtons);

        JPanel foldersPanel = new JPanel(new GridLayout(1, 2, 8, 0));
        foldersPanel.setBackground(new Color(0, 0, 0));
        foldersPanel.add(createListPanel("Folders to scan : ", searchPathList, null,
                addSearchPathButton, removeSearchPathButton));
        foldersPanel.add(createListPanel("Excluded folders : ", filterList, null,
                addFilterButton, removeFilterButton));

        // DAWs included in the scan
        JPanel dawPanel = createPanel("DAWs included in the scan : ", new GridLayout(4, 2));
        dawChecks = new JCheckBox[DAW_NAMES.length];
        for (int d = 0; d < DAW_NAMES.length; d++) {
            dawChecks[d] = createCheck(DAW_NAMES[d] + " (." + DAW_EXTENSIONS[d] + ")");
            dawPanel.add(dawChecks[d]);
        }

        // Standard columns shown
        JPanel standardPanel = createPanel("Columns shown : ", new GridLayout(4, 2));
        columnChecks = new JCheckBox[STANDARD_NAMES.length];
        for (int k = 0; k < STANDARD_NAMES.length; k++) {
            columnChecks[k] = createCheck(STANDARD_NAMES[k]);
            standardPanel.add(columnChecks[k]);
        }

        JPanel checksPanel = new JPanel(new GridLayout(1, 2, 8, 0));
        checksPanel.setBackground(new Color(0, 0, 0));
        checksPanel.add(dawPanel);
        checksPanel.add(standardPanel);

        // Custom columns: the table of columns on the left, the values of the selected one on
        // the right.
        customColumnsModel = new TypedTableModel(this, new Object[0][2], new Object[]{"Name", "Active"});
        customColumnsTable = new JTable(customColumnsModel);
        customColumnsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        customColumnsTable.setGridColor(new Color(0, 0, 0));
        customColumnsTable.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
        // The tracker registers itself on the table and reports each finished cell edit.
        new CellEditTracker(customColumnsTable, new TableCellUpdateAction(this));
        columnNameField = new JTextField();
        addColumnButton = createButton("Add column", listButtons);
        removeColumnButton = createButton("Remove column", listButtons);

        valueList = new JList(valueModel);
        valueField = new JTextField();
        addValueButton = createButton("Add value", listButtons);
        removeValueButton = createButton("Remove value", listButtons);

        JPanel customPanel = new JPanel(new GridLayout(1, 2, 8, 0));
        customPanel.setBackground(new Color(0, 0, 0));
        customPanel.add(createListPanel("Custom columns : ", customColumnsTable, columnNameField,
                addColumnButton, removeColumnButton));
        customPanel.add(createListPanel("Values of the selected column : ", valueList, valueField,
                addValueButton, removeValueButton));

        // Bottom: start option on the left, OK and Cancel on the right
        openLastProjectCheck = createCheck("Open last project at start");
        okButton = createButton("OK", closeButtons);
        cancelButton = createButton("Cancel", closeButtons);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(new Color(0, 0, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.setBackground(new Color(0, 0, 0));
        bottomPanel.add(openLastProjectCheck, BorderLayout.WEST);
        bottomPanel.add(buttonPanel, BorderLayout.EAST);

        // Sections are stacked top to bottom on one black panel.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBackground(new Color(0, 0, 0));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.add(foldersPanel);
        mainPanel.add(checksPanel);
        mainPanel.add(customPanel);
        mainPanel.add(bottomPanel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        pack();
    }

    /**
     * A black panel with a titled border in the dialog's blue.
     */
    private JPanel createPanel(String title, LayoutManager layout) {
        JPanel panel = new JPanel(layout);
        panel.setBackground(new Color(0, 0, 0));
        panel.setBorder(BorderFactory.createTitledBorder(null, title, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 153, 204)));
        return panel;
    }

    /**
     * A titled panel with a scrolled list (or table) above an optional text field and its Add and
     * Remove buttons.
     */
    private JPanel createListPanel(String title, Component list, JTextField field,
            JButton addButton, JButton removeButton) {
        JPanel panel = createPanel(title, new BorderLayout(0, 4));
        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setPreferredSize(new Dimension(300, 100));
        panel.add(scrollPane, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        buttons.setBackground(new Color(0, 0, 0));
        if (field != null) {
            field.setColumns(10);
            buttons.add(field);
        }
        buttons.add(addButton);
        buttons.add(removeButton);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private JCheckBox createCheck(String text) {
        JCheckBox check = new JCheckBox(text);
        check.setBackground(new Color(0, 0, 0));
        check.setForeground(new Color(255, 255, 255));
        return check;
    }

    // ----- Settings -----

    /**
     * Reads every setting from the preferences node. Missing keys give the defaults: all DAWs
     * and standard columns on, no folders, and an active Group column with no values.
     */
    private void loadParameters() {
        Preferences prefs = Preferences.userRoot().node(NODE);

        for (int k = 0; k < columnSettings.flags.length; k++) {
            columnSettings.flags[k] = prefs.getBoolean(columnSettings.columnNames[k], true);
        }
        for (int d = 0; d < DAW_EXTENSIONS.length; d++) {
            dawIncluded[d] = prefs.getBoolean("daw_" + DAW_EXTENSIONS[d], true);
        }

        searchPaths.clear();
        readList(prefs, "searchpath", searchPaths);
        filters.clear();
        readList(prefs, "filter", filters);

        columns.clear();
        int count = prefs.getInt("customcol_count", 0);
        for (int k = 0; k < count; k++) {
            ColumnDefinition column = new ColumnDefinition(prefs.get("customcol" + k + "_name", ""),
                    prefs.getBoolean("customcol" + k + "_active", true));
            readList(prefs, "customcol" + k + "_value", column.values);
            columns.add(column);
        }
        if (columns.isEmpty()) {
            columns.add(new ColumnDefinition(GROUP_COLUMN, true));
        }

        openLastProject = prefs.getBoolean("openlast", false);
        lastProject = prefs.get("lastproject", "");
        groupFilter = prefs.get("groupfilter", "");
    }

    /**
     * Writes every setting to the preferences node. Lists are stored as prefix + "_count" and
     * one prefix + index key per entry.
     */
    void saveParameters() {
        Preferences prefs = Preferences.userRoot().node(NODE);

        for (int k = 0; k < columnSettings.flags.length; k++) {
            prefs.putBoolean(columnSettings.columnNames[k], columnSettings.flags[k]);
        }
        for (int d = 0; d < DAW_EXTENSIONS.length; d++) {
            prefs.putBoolean("daw_" + DAW_EXTENSIONS[d], dawIncluded[d]);
        }

        writeList(prefs, "searchpath", searchPaths);
        writeList(prefs, "filter", filters);

        prefs.putInt("customcol_count", columns.size());
        for (int k = 0; k < columns.size(); k++) {
            ColumnDefinition column = getColumn(k);
            prefs.put("customcol" + k + "_name", column.name);
            prefs.putBoolean("customcol" + k + "_active", column.active);
            writeList(prefs, "customcol" + k + "_value", column.values);
        }

        prefs.putBoolean("openlast", openLastProject);
        prefs.put("lastproject", lastProject == null ? "" : lastProject);
        prefs.put("groupfilter", getGroupFilter());
    }

    private static void readList(Preferences prefs, String prefix, List list) {
        int count = prefs.getInt(prefix + "_count", 0);
        for (int i = 0; i < count; i++) {
            list.add(prefs.get(prefix + i, ""));
        }
    }

    private static void writeList(Preferences prefs, String prefix, List list) {
        prefs.putInt(prefix + "_count", list.size());
        for (int i = 0; i < list.size(); i++) {
            prefs.put(prefix + i, (String) list.get(i));
        }
    }

    // ----- Accessors used by the main window and the scanners -----

    List getSearchPaths() {
        return searchPaths;
    }

    List getFilters() {
        return filters;
    }

    /**
     * Adds one excluded folder and saves at once, so it survives a restart.
     */
    void excludeFolder(String folder) {
        filters.add(folder);
        saveParameters();
    }

    /**
     * Extensions (without dot) of the DAWs included in the scan.
     */
    List getDawList() {
        List list = new ArrayList();
        for (int d = 0; d < DAW_EXTENSIONS.length; d++) {
            if (dawIncluded[d]) {
                list.add(DAW_EXTENSIONS[d]);
            }
        }
        return list;
    }

    /**
     * DAW name for an extension; an unknown extension is returned unchanged.
     */
    String getDawName(String extension) {
        for (int d = 0; d < DAW_EXTENSIONS.length; d++) {
            if (DAW_EXTENSIONS[d].equals(extension)) {
                return DAW_NAMES[d];
            }
        }
        return extension;
    }

    /**
     * Extension for a DAW name; an unknown name is returned unchanged.
     */
    String getExtension(String dawName) {
        for (int d = 0; d < DAW_NAMES.length; d++) {
            if (DAW_NAMES[d].equals(dawName)) {
                return DAW_EXTENSIONS[d];
            }
        }
        return dawName;
    }

    String getStandardColumnName(int k) {
        return STANDARD_NAMES[k];
    }

    ColumnDefinition getColumn(int k) {
        return (ColumnDefinition) columns.get(k);
    }

    int customColumnCount() {
        return columns.size();
    }

    String getGroupFilter() {
        if (groupFilter == null || groupFilter.length() == 0) {
            return "All groups";
        }
        return groupFilter;
    }

    /**
     * Main table column names in model order: the standard ones, then each custom column.
     */
    List getColumnNames() {
        List names = new ArrayList();
        for (int k = 0; k < STANDARD_NAMES.length; k++) {
            names.add(STANDARD_NAMES[k]);
        }
        for (int k = 0; k < columns.size(); k++) {
            names.add(getColumn(k).name);
        }
        return names;
    }

    /**
     * Values of the Group column.
     */
    List getGroupNames() {
        return getColumn(0).values;
    }

    // ----- Event handlers -----

    void formWindowOpened(WindowEvent evt) {
        fillComponents();
        setLocationRelativeTo(owner);
    }

    /**
     * Copies the applied settings into the components and working copies, dropping edits left
     * from an earlier, cancelled showing.
     */
    private void fillComponents() {
        fillListModel(searchPathModel, searchPaths);
        fillListModel(filterModel, filters);
        for (int d = 0; d < dawChecks.length; d++) {
            dawChecks[d].setSelected(dawIncluded[d]);
        }
        for (int k = 0; k < columnChecks.length; k++) {
            columnChecks[k].setSelected(columnSettings.flags[k]);
        }
        openLastProjectCheck.setSelected(openLastProject);

        // Working columns are copies, so edits never reach the applied ones before OK.
        workColumns = new ArrayList();
        workOrigins = new ArrayList();
        for (int k = 0; k < columns.size(); k++) {
            ColumnDefinition column = getColumn(k);
            ColumnDefinition copy = new ColumnDefinition(column.name, column.active);
            copy.values.addAll(column.values);
            workColumns.add(copy);
            workOrigins.add(k);
        }
        customColumnsModel.setRowCount(0);
        for (int k = 0; k < workColumns.size(); k++) {
            ColumnDefinition column = (ColumnDefinition) workColumns.get(k);
            customColumnsModel.addRow(new Object[]{column.name, column.active});
        }
        valueModel.clear();
        columnNameField.setText("");
        valueField.setText("");
    }

    private static void fillListModel(DefaultListModel model, List list) {
        model.clear();
        for (int i = 0; i < list.size(); i++) {
            model.addElement(list.get(i));
        }
    }

    /**
     * Every list button comes here; the source tells which one was clicked.
     */
    void listButtonActionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == addSearchPathButton) {
            addFolder(searchPathModel);
        } else if (source == removeSearchPathButton) {
            removeSelected(searchPathList, searchPathModel);
        } else if (source == addFilterButton) {
            addFolder(filterModel);
        } else if (source == removeFilterButton) {
            removeSelected(filterList, filterModel);
        } else if (source == addColumnButton) {
            String name = columnNameField.getText().trim();
            // The name, without its spaces, must be an element name of the project .xml files: an
            // empty one, or one such as "Key (BPM)", could not be written there.
            if (Verifier.checkElementName(name.replaceAll("\\s+", "")) == null) {
                workColumns.add(new ColumnDefinition(name, true));
                workOrigins.add(-1);
                customColumnsModel.addRow(new Object[]{name, Boolean.TRUE});
                columnNameField.setText("");
            }
        } else if (source == removeColumnButton) {
            int row = customColumnsTable.getSelectedRow();
            // Row 0 is the Group column, which is never removed.
            if (row > 0) {
                if (customColumnsTable.isEditing()) {
                    customColumnsTable.getCellEditor().cancelCellEditing();
                }
                // Working lists first, so the selection event that follows sees them updated.
                workColumns.remove(row);
                workOrigins.remove(row);
                customColumnsModel.removeRow(row);
            }
        } else if (source == addValueButton) {
            int row = customColumnsTable.getSelectedRow();
            String value = valueField.getText().trim();
            if (row >= 0 && value.length() > 0) {
                ((ColumnDefinition) workColumns.get(row)).values.add(value);
                valueModel.addElement(value);
                valueField.setText("");
            }
        } else if (source == removeValueButton) {
            int row = customColumnsTable.getSelectedRow();
            int index = valueList.getSelectedIndex();
            if (row >= 0 && index >= 0) {
                ((ColumnDefinition) workColumns.get(row)).values.remove(index);
                valueModel.remove(index);
            }
        }
    }

    private void addFolder(DefaultListModel model) {
        ZicPad.fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (ZicPad.fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            model.addElement(ZicPad.fileChooser.getSelectedFile().getPath());
        }
    }

    private static void removeSelected(JList list, DefaultListModel model) {
        int index = list.getSelectedIndex();
        if (index >= 0) {
            model.remove(index);
        }
    }

    /**
     * A finished edit in the custom columns table: column 0 renames, column 1 (de)activates.
     */
    void customColumnsCellChanged(int row, int column, String oldValue, String newValue) {
        ColumnDefinition definition = (ColumnDefinition) workColumns.get(row);

        if (column == 0) {
            // The Group column keeps its name, and a name the .xml files could not hold is refused.
            if (row == 0 || newValue == null || Verifier.checkElementName(newValue.replaceAll("\\s+", "")) != null) {
                customColumnsModel.setValueAt(oldValue, row, 0);
            } else {
                definition.name = newValue.trim();
            }
        } else {
            definition.active = Boolean.parseBoolean(newValue);
        }
    }

    /**
     * Shows the values of the selected custom column; row is -1 when nothing is selected.
     */
    void customColumnsRowSelectionChanged(int row) {
        valueModel.clear();
        if (row >= 0 && row < workColumns.size()) {
            List values = ((ColumnDefinition) workColumns.get(row)).values;
            for (int i = 0; i < values.size(); i++) {
                valueModel.addElement(values.get(i));
            }
        }
    }

    /**
     * OK applies the working copies, updates the main table's model and saves; Cancel keeps
     * none of the changes.
     */
    void closeButtonActionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            // A cell still being edited is committed first, so its change is kept.
            if (customColumnsTable.isEditing()) {
                customColumnsTable.getCellEditor().stopCellEditing();
            }
            applyChanges();
            updateTableModel();
            saveParameters();
            columnSettings.cancelled = false;
        } else {
            if (customColumnsTable.isEditing()) {
                customColumnsTable.getCellEditor().cancelCellEditing();
            }
            columnSettings.cancelled = true;
        }
        // dispose fires windowClosed, which refills the dialog for the next showing.
        dispose();
    }

    private void applyChanges() {
        searchPaths.clear();
        for (int i = 0; i < searchPathModel.size(); i++) {
            searchPaths.add(searchPathModel.get(i));
        }
        filters.clear();
        for (int i = 0; i < filterModel.size(); i++) {
            filters.add(filterModel.get(i));
        }
        for (int d = 0; d < dawChecks.length; d++) {
            dawIncluded[d] = dawChecks[d].isSelected();
        }
        for (int k = 0; k < columnChecks.length; k++) {
            columnSettings.flags[k] = columnChecks[k].isSelected();
        }
        openLastProject = openLastProjectCheck.isSelected();
        columns = workColumns;
    }

    /**
     * Rebuilds the main table's model for the new custom columns: each surviving column keeps its
     * cells under its (possibly new) name, removed ones go, and added ones hold "-". The caller
     * saves right after, writing each custom cell under its model column name.
     */
    private void updateTableModel() {
        if (tableModel == null) {
            return;
        }

        Vector names = new Vector();
        for (int k = 0; k < standardColumns; k++) {
            names.add(tableModel.getColumnName(k));
        }
        boolean unchanged = tableModel.getColumnCount() == standardColumns + columns.size();
        for (int k = 0; k < columns.size(); k++) {
            names.add(getColumn(k).name);
            unchanged = unchanged && (Integer) workOrigins.get(k) == k
                    && getColumn(k).name.equals(tableModel.getColumnName(standardColumns + k));
        }
        // Same columns: the model is left alone, so the table keeps its sort and column widths.
        if (unchanged) {
            return;
        }

        Vector data = new Vector();
        for (Object item : tableModel.getDataVector()) {
            Vector oldRow = (Vector) item;
            Vector row = new Vector();
            for (int k = 0; k < standardColumns; k++) {
                row.add(oldRow.get(k));
            }
            for (int k = 0; k < columns.size(); k++) {
                int origin = (Integer) workOrigins.get(k);
                row.add(origin >= 0 ? oldRow.get(standardColumns + origin) : "-");
            }
            data.add(row);
        }

        tableModel.setDataVector(data, names);
    }
}
