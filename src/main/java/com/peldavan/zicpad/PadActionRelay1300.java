package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.launchMenuItemActionPerformed with its owner.
 */
final class PadActionRelay1300 implements ActionListener {

    private ZicPad owner;

    PadActionRelay1300(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.launchMenuItemActionPerformed(owner, evt);
    }
}
