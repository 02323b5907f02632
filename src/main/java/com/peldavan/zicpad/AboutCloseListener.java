/*
 * Ties the about dialog's Close button to the static handler, keeping the dialog given at
 * construction so the handler knows which dialog to dispose.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to AboutDialog.closeButtonActionPerformed, together with the event.
 */
final class AboutCloseListener implements ActionListener {

    private AboutDialog owner;

    AboutCloseListener(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        AboutDialog.closeButtonActionPerformed(owner, evt);
    }
}
