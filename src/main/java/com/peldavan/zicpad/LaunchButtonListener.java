package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.launchButtonActionPerformed with its owner.
 */
final class LaunchButtonListener implements ActionListener {

    private ZicPad owner;

    LaunchButtonListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.launchButtonActionPerformed(owner, evt);
    }
}
