package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.aboutItemActionPerformed with its owner.
 */
final class AboutMenuListener implements ActionListener {

    private ZicPad owner;

    AboutMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.aboutItemActionPerformed(owner, evt);
    }
}
