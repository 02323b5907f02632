package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.closeButtonActionPerformed with its owner.
 */
final class MainCloseButtonListener implements ActionListener {

    private ZicPad owner;

    MainCloseButtonListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.closeButtonActionPerformed(owner, evt);
    }
}
