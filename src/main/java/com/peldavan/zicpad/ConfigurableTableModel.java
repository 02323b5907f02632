package com.peldavan.zicpad;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the main table with the columns chosen in the Parameters: each column's class and
 * editable flag are the ones populateTable passes, by model index. A custom column that the
 * Parameters dialog adds to this model before the table is rebuilt holds plain objects and is
 * editable, like every custom column.
 */
final class ConfigurableTableModel extends DefaultTableModel {

    private ZicPad owner;
    private Class[] columnTypes;
    private boolean[] columnEditable;

    ConfigurableTableModel(ZicPad owner, Object[][] tableData, String[] columnNames, Class[] columnTypes,
            boolean[] columnEditable) {
        super(tableData, columnNames);
        this.owner = owner;
        this.columnTypes = columnTypes;
        this.columnEditable = columnEditable;
    }

    @Override
    public final Class getColumnClass(int index) {
        return index < columnTypes.length ? columnTypes[index] : Object.class;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return column >= columnEditable.length || columnEditable[column];
    }
}
