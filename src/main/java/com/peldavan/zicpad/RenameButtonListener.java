package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.renameButtonActionPerformed with its owner.
 */
final class RenameButtonListener implements ActionListener {

    private ZicPad owner;

    RenameButtonListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.renameButtonActionPerformed(owner, evt);
    }
}
