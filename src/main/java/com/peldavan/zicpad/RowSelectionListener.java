/*
 * Relays every selection change in the custom-columns table to the settings dialog with the
 * selected row index, which is -1 when nothing is selected.
 */
package com.peldavan.zicpad;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for row selection changes.
 */
final class RowSelectionListener implements ListSelectionListener {
    private SettingsDialog dialog;

    RowSelectionListener(SettingsDialog dialog) {this.dialog = dialog;}

    public final void valueChanged(ListSelectionEvent evt) {
        dialog.customColumnsRowSelectionChanged(dialog.customColumnsTable.getSelectedRow());
    }
}
