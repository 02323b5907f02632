package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.cancelMenuItemActionPerformed with its owner.
 */
final class PadActionRelay1600 implements ActionListener {

    private ZicPad owner;

    PadActionRelay1600(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.cancelMenuItemActionPerformed(owner, evt);
    }
}
