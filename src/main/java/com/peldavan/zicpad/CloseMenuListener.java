package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.closeMenuItemActionPerformed with its owner.
 */
final class CloseMenuListener implements ActionListener {

    private ZicPad owner;

    CloseMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.closeMenuItemActionPerformed(owner, evt);
    }
}
