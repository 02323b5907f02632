package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.refreshMenuItemActionPerformed with its owner.
 */
final class RefreshMenuListener implements ActionListener {

    private ZicPad owner;

    RefreshMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.refreshMenuItemActionPerformed(owner, evt);
    }
}
