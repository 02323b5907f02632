package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.cancelMenuItemActionPerformed with its owner.
 */
final class CancelMenuListener implements ActionListener {

    private ZicPad owner;

    CancelMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.cancelMenuItemActionPerformed(owner, evt);
    }
}
