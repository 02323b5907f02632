/*
 * Watches a JTable's tableCellEditor property to find finished cell edits that changed a value,
 * and passes each one to an Action. When editing starts, run() is deferred with invokeLater; it
 * records the edited cell in model coordinates along with its old value. When editing stops, the
 * cell is read again. If the value changed, a second watcher is built holding the row, column, old
 * and new values, and it is passed as the event source so the action can read them through the
 * getters.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public final class TableCellEditWatcher implements PropertyChangeListener, Runnable{
    public TableCellEditWatcher(JTable zicTable, Action editAction){
        table = zicTable;
        action = editAction;
        table.addPropertyChangeListener(this);
    }
    private TableCellEditWatcher(JTable zicTable, int editedRow, int editedColumn, Object previousValue, Object editedValue)
    {
        table = zicTable;
        row = editedRow;
        column = editedColumn;
        oldValue = previousValue;
        newValue = editedValue;
    }

    public final int getColumn() {
        return column;
    }

    public final Object getNewValue() {
        return newValue;
    }

    public final Object getOldValue() {
        return oldValue;
    }

    public final int getRow() {
        return row;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if("tableCellEditor".equals(propertyChangeEvent.getPropertyName()))
        {
            if(table.isEditing())
                SwingUtilities.invokeLater(this);//Editing has just started, save some information for when it ends
            else//Editing is stopping
            {
                // row and column are model indices saved by run(), so the value comes straight
                // from the model even when the view is sorted or its columns have been moved.
                newValue = table.getModel().getValueAt(row, column);
                if(!Objects.equals(newValue, oldValue)) //Editing has changed a value
                {
                    TableCellEditWatcher tableCellEditWatcher = new TableCellEditWatcher(table, row, column, oldValue, newValue);
                    ActionEvent actionEvent = new ActionEvent(tableCellEditWatcher, ActionEvent.ACTION_PERFORMED, "");//Let the attached action do the real work
                    action.actionPerformed(actionEvent);
                }
            }
        }
    }

    @Override
    public final void run() {
        row = table.convertRowIndexToModel(table.getEditingRow());
        column = table.convertColumnIndexToModel(table.getEditingColumn());
        oldValue = table.getModel().getValueAt(row, column);
        newValue = null;
    }
    private JTable table;
    private Action action;
    private int row, column;
    private Object oldValue, newValue;
}
