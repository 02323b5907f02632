/*
 * Turns a cell-edit notification, whose source must be a CellEditTracker, into a
 * customColumnsCellChanged call with the old and new values as strings.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listens for table cell changes and passes them to the settings dialog.
 */
final class TableCellUpdateAction extends AbstractAction {

    private SettingsDialog dialog;

    TableCellUpdateAction(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        CellEditTracker cellInfo;
        cellInfo = (CellEditTracker)evt.getSource();
        // Column 0 values are cast straight to String, while other columns go through
        // String.valueOf, so Boolean true becomes "true" and null becomes "null".
        if (cellInfo.getColumn() == 0)
            dialog.customColumnsCellChanged(cellInfo.getRow(), cellInfo.getColumn(), (String)cellInfo.getOldValue(), (String)cellInfo.getNewValue());
        else dialog.customColumnsCellChanged(cellInfo.getRow(), cellInfo.getColumn(), String.valueOf(cellInfo.getOldValue()), String.valueOf(cellInfo.getNewValue()));
    }
}
