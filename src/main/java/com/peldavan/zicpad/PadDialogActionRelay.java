package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays registration dialog action events to RegistrationDialog.registerManually on the owning
 * dialog.
 */
final class PadDialogActionRelay implements ActionListener {

    private RegistrationDialog owner;

    PadDialogActionRelay(RegistrationDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.registerManually();
    }

}
