package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the opening of the about dialog to AboutDialog.access$000.
 */
final class PanelOpenedListener extends WindowAdapter {

    private AboutDialog owner;

    PanelOpenedListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void windowOpened(WindowEvent evt) {
        AboutDialog.access$000(owner, evt);
    }
}
