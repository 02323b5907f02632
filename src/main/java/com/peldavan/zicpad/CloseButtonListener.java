/*
 * Disposes the registration dialog when its Close button is pressed; the only state it holds is
 * the dialog reference given at construction.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener
    implements ActionListener {

    private RegistrationDialog dialog;


    CloseButtonListener(RegistrationDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
    }
}
