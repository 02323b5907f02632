package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.deleteMenuItemActionPerformed with its owner.
 */
final class PadActionRelay1500 implements ActionListener {

    private ZicPad owner;

    PadActionRelay1500(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.deleteMenuItemActionPerformed(owner, evt);
    }
}
