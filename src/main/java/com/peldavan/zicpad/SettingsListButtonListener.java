package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the settings dialog.
 */
final class SettingsListButtonListener implements ActionListener {
    private SettingsDialog mainWindow;

    SettingsListButtonListener(SettingsDialog mainWindow) {this.mainWindow = mainWindow;}

    /**
     * Every click goes to penButton_Click, whichever component fired it.
     */
    public final void actionPerformed(ActionEvent evt) {
        mainWindow.penButton_Click(evt);
    }
}
