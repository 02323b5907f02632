package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the settings dialog.
 */
final class SettingsCloseButtonListener implements ActionListener {
    private SettingsDialog mainWindow;

    SettingsCloseButtonListener(SettingsDialog mainWindow) {this.mainWindow = mainWindow;}

    /**
     * Every click goes to penButtonAlt_Click, whichever component fired it.
     */
    public final void actionPerformed(ActionEvent evt) {
        mainWindow.penButtonAlt_Click(evt);
    }
}
