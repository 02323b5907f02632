/*
 * Bridges an action event to a static ZicPad handler, which gets the target window only through
 * this listener.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to ZicPad.excludeFolderMenuItemActionPerformed with its owner.
 */
final class ExcludeFolderMenuListener implements ActionListener {

    /**
     * Set once at construction and passed as the handler's first argument on every event.
     */
    private ZicPad owner;

    ExcludeFolderMenuListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ZicPad.excludeFolderMenuItemActionPerformed(owner, evt);
    }
}
