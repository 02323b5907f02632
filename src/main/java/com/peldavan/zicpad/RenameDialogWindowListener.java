/*
 * When the rename dialog opens, copies actualName into both the name label and the editable field,
 * shows filePath, and centres the dialog over its owner frame.
 */
package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RenameDialogWindowListener extends WindowAdapter {

    RenameDialogWindowListener(RenameDialog renameDialog) {
        super();
        dialog = renameDialog;
    }

    @Override
    public final void windowOpened(WindowEvent e) {
        dialog.actualNameValue.setText(dialog.actualName);
        dialog.newNameField.setText(dialog.actualName);
        dialog.filePathValue.setText(dialog.filePath);
        dialog.setLocationRelativeTo(dialog.owner);
    }
    private RenameDialog dialog;
}
