package com.peldavan.zicpad;

import javax.swing.table.DefaultTableModel;

/**
 * Creates the default table model for custom columns.
 */
final class TypedTableModel extends DefaultTableModel {
    private SettingsDialog dialog;

    /*
    Sets the columns types for the custom columns table.
     */
    private Class[] columnTypes = new Class[]{
        String.class, Boolean.class
    };

    TypedTableModel(SettingsDialog dialog, Object[][] tableData, Object[] columnNames) {
        super(tableData, columnNames);
        this.dialog = dialog;
    }

    /**
     * Column 0 is String and column 1 is Boolean. Any index other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Class getColumnClass(int index) {
        return columnTypes[index];
    }

}
