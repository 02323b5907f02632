package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the settings dialog.
 */
final class SettingsListButtonListener implements ActionListener {
    private SettingsDialog dialog;

    SettingsListButtonListener(SettingsDialog dialog) {this.dialog = dialog;}

    /**
     * Every click goes to listButtonActionPerformed, whichever component fired it.
     */
    public final void actionPerformed(ActionEvent evt) {
        dialog.listButtonActionPerformed(evt);
    }
}
