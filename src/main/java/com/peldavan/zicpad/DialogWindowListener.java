/*
 * Window listener for the registration dialog: when the dialog opens it is centred on the dialog's
 * owner frame, and closing the window does no extra work.
 */
package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener
    extends WindowAdapter {

    private RegistrationDialog dialog;


    DialogWindowListener(RegistrationDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        // Nothing to do when the dialog is closed
    }

    @Override
    public final void windowOpened(WindowEvent event) {
        this.dialog.setLocationRelativeTo(this.dialog.owner);
    }
}
