/*
 * Bridges an action event to a static ZicPad handler, which needs the window passed in explicitly.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.parametersItemActionPerformed with its owner.
 */
final class ParametersMenuListener implements ActionListener {

    /**
     * Set once at construction and passed as the handler's first argument on every event.
     */
    private ZicPad owner;

    ParametersMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.parametersItemActionPerformed(owner, evt);
    }
}
