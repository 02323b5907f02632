/*
 * Bridges a menu item's action events to a static ZicPad handler, binding each listener instance
 * to the one window given at construction.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.registrationItemActionPerformed with its owner.
 */
final class RegistrationMenuListener implements ActionListener {

    private ZicPad owner;

    RegistrationMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The owner is passed as an argument because the handler is static.
        ZicPad.registrationItemActionPerformed(owner, evt);
    }
}
