/*
 * Connects the User manual menu item to ZicPad's static handler, which opens the PDF manual from a
 * folder that depends on the OS.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.userManualItemActionPerformed with its owner.
 */
final class UserManualMenuListener implements ActionListener {

    private ZicPad owner;

    UserManualMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The handler is static, so the owner frame is passed in explicitly.
        ZicPad.userManualItemActionPerformed(owner, evt);
    }
}
