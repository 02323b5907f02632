package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays registration dialog action events to RegistrationDialog.access$500, passing the owning
 * dialog and the event unchanged.
 */
final class PadDialogActionRelay implements ActionListener {

    private RegistrationDialog owner;

    PadDialogActionRelay(RegistrationDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        RegistrationDialog.access$500(owner, evt);
    }

}
