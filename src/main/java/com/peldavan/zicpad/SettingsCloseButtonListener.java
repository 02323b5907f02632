package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the settings dialog.
 */
final class SettingsCloseButtonListener implements ActionListener {
    private SettingsDialog dialog;

    SettingsCloseButtonListener(SettingsDialog dialog) {this.dialog = dialog;}

    /**
     * Every click goes to closeButtonActionPerformed, whichever component fired it.
     */
    public final void actionPerformed(ActionEvent evt) {
        dialog.closeButtonActionPerformed(evt);
    }
}
