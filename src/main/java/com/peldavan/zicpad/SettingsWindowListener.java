package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for the settings dialog opening event.
 */
final class SettingsWindowListener extends WindowAdapter {
    private SettingsDialog dialog;

    SettingsWindowListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Passes the open event unchanged to the settings dialog's formWindowOpened.
     */
    public final void windowOpened(WindowEvent evt) {
        dialog.formWindowOpened(evt);
    }

    /**
     * windowOpened fires on the first showing only, so every close (OK, Cancel or the window's
     * close box) refills the dialog from the applied settings for the next showing.
     */
    public final void windowClosed(WindowEvent evt) {
        dialog.formWindowOpened(evt);
    }

}
