package com.peldavan.zicpad;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for row selection changes.
 */
final class RowSelectionListener implements ListSelectionListener {
    private SettingsDialog mainWindow;

    RowSelectionListener(SettingsDialog mainWindow) {this.mainWindow = mainWindow;}

    /**
     * This runs on every selection event, including adjusting ones. getSelectedRow returns -1 when
     * no row is selected.
     */
    public final void valueChanged(ListSelectionEvent evt) {
        mainWindow.customColumnsRowSelectionChanged(mainWindow.customColumnsTable.getSelectedRow());
    }
}
