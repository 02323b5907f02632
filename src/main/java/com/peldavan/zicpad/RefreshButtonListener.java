package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.refreshButtonActionPerformed with its owner.
 */
final class RefreshButtonListener implements ActionListener {

    private ZicPad owner;

    RefreshButtonListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.refreshButtonActionPerformed(owner, evt);
    }
}
