package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.tutorialItemActionPerformed with its owner.
 */
final class TutorialMenuListener implements ActionListener {

    private ZicPad owner;

    TutorialMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.tutorialItemActionPerformed(owner, evt);
    }
}
