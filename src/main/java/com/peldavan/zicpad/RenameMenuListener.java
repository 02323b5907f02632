package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.renameMenuItemActionPerformed with its owner.
 */
final class RenameMenuListener implements ActionListener {

    private ZicPad owner;

    RenameMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.renameMenuItemActionPerformed(owner, evt);
    }
}
