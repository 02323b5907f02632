package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.printItemActionPerformed with its owner.
 */
final class PrintMenuListener implements ActionListener {

    private ZicPad owner;

    PrintMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.printItemActionPerformed(owner, evt);
    }
}
