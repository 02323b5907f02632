package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.refreshButtonActionPerformed with its owner.
 */
final class PadActionRelay900 implements ActionListener {

    private ZicPad owner;

    PadActionRelay900(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.refreshButtonActionPerformed(owner, evt);
    }
}
