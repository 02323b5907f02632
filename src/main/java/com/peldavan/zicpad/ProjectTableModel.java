package com.peldavan.zicpad;

import javax.swing.table.DefaultTableModel;

/**
 * Placeholder model of the main table until populateTable builds the configured columns. It has
 * the eight standard columns, all text; only Description, Status and Score (5 to 7) are editable.
 */
final class ProjectTableModel extends DefaultTableModel {

    private ZicPad owner;

    ProjectTableModel(ZicPad owner, Object[][] tableData, String[] columnNames) {
        super(tableData, columnNames);
        this.owner = owner;
    }

    @Override
    public final Class getColumnClass(int index) {
        return String.class;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return column >= 5;
    }
}
