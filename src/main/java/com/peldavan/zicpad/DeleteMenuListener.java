package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.deleteMenuItemActionPerformed with its owner.
 */
final class DeleteMenuListener implements ActionListener {

    private ZicPad owner;

    DeleteMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.deleteMenuItemActionPerformed(owner, evt);
    }
}
