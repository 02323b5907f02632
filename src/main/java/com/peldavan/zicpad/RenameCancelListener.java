/*
 * Handles the Cancel button of a RenameDialog by keeping the dialog it was built with and
 * disposing it on each click.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenameCancelListener implements ActionListener {

    RenameCancelListener(RenameDialog renameDialog) {
        dialog = renameDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Closes without renaming, so cancelled stays true.
        dialog.dispose();
    }
    /**
     * Set only by the constructor.
     */
    private RenameDialog dialog;
}
