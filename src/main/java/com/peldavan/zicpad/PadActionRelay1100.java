package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.saveMenuItemActionPerformed with its owner.
 */
final class PadActionRelay1100 implements ActionListener {

    private ZicPad owner;

    PadActionRelay1100(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.saveMenuItemActionPerformed(owner, evt);
    }
}
