package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.cancelButtonActionPerformed with its owner.
 */
final class CancelButtonListener implements ActionListener {

    private ZicPad owner;

    CancelButtonListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.cancelButtonActionPerformed(owner, evt);
    }
}
