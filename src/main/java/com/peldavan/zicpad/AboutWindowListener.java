package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the opening of the about dialog to AboutDialog.formWindowOpened.
 */
final class AboutWindowListener extends WindowAdapter {

    private AboutDialog owner;

    AboutWindowListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void windowOpened(WindowEvent evt) {
        AboutDialog.formWindowOpened(owner, evt);
    }
}
