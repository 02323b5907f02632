package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.saveMenuItemActionPerformed with its owner.
 */
final class SaveMenuListener implements ActionListener {

    private ZicPad owner;

    SaveMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.saveMenuItemActionPerformed(owner, evt);
    }
}
