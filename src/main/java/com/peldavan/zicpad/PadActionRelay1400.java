package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.renameMenuItemActionPerformed with its owner.
 */
final class PadActionRelay1400 implements ActionListener {

    private ZicPad owner;

    PadActionRelay1400(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.renameMenuItemActionPerformed(owner, evt);
    }
}
