package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.refreshMenuItemActionPerformed with its owner.
 */
final class PadActionRelay1200 implements ActionListener {

    private ZicPad owner;

    PadActionRelay1200(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.refreshMenuItemActionPerformed(owner, evt);
    }
}
