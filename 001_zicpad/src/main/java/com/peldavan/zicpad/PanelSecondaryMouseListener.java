package com.peldavan.zicpad;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to AboutDialog.access$200, kept apart from access$100.
 */
final class PanelSecondaryMouseListener extends MouseAdapter {

    private AboutDialog owner;

    PanelSecondaryMouseListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        AboutDialog.access$200(owner, evt);
    }

}
