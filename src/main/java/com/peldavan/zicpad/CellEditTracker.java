package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * CellEdit event.
 */
public final class CellEditTracker
    implements PropertyChangeListener, Runnable {

    private JTable table = null;
    private Action action = null;
    private int row;
    private int column;
    private Object oldValue;
    private Object newValue;


    /**
     * Create a CellEdit event listener for the specified table. The action
     * will be notified after the editing value is committed to the table.
     *
     * @param table the component to be tracked
     * @param action ActionListener
     */
    public CellEditTracker(JTable table, Action action) {
        this.table = table;
        this.action = action;
        this.table.addPropertyChangeListener(this);
    }

    /**
     * Create a CellEdit event for the specified table.
     *
     * @param table JTable
     * @param row int
     * @param column int
     * @param oldValue Object
     * @param newValue Object
     */
    private CellEditTracker(JTable table, int row, int column, Object oldValue, Object newValue) {
        this.table = table;
        this.row = row;
        this.column = column;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public final int getColumn() {
        return this.column;
    }

    public final Object getNewValue() {
        return this.newValue;
    }

    public final Object getOldValue() {
        return this.oldValue;
    }

    public final int getRow() {
        return this.row;
    }

    /**
     * A cell edit has been started or stopped.
     *
     * @param event PropertyChangeEvent
     */
    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        if ("tableCellEditor".equals(event.getPropertyName())) {
            if (this.table.isEditing()) {
                // Editing started: record the cell once the editor is in place
                SwingUtilities.invokeLater(this);
            }
            else {
                // Editing stopped
                this.newValue = this.table.getModel().getValueAt(this.row, this.column);
                if (!this.newValue.equals(this.oldValue)) {
                    this.action.actionPerformed(
                        new ActionEvent(new CellEditTracker(this.table, this.row, this.column, this.oldValue, this.newValue),
                                        ActionEvent.ACTION_PERFORMED,
                                        ""));
                }
            }
        }
    }

    /**
     * Editing started.
     */
    @Override
    public final void run() {
        this.row = this.table.convertRowIndexToModel(this.table.getEditingRow());
        this.column = this.table.convertColumnIndexToModel(this.table.getEditingColumn());
        this.oldValue = this.table.getModel().getValueAt(this.row, this.column);
        this.newValue = null;
    }
}
