package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.launchMenuItemActionPerformed with its owner.
 */
final class LaunchMenuListener implements ActionListener {

    private ZicPad owner;

    LaunchMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.launchMenuItemActionPerformed(owner, evt);
    }
}
