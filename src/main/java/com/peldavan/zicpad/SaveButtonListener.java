package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.saveButtonActionPerformed with its owner.
 */
final class SaveButtonListener implements ActionListener {

    private ZicPad owner;

    SaveButtonListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.saveButtonActionPerformed(owner, evt);
    }
}
