/*
 * Mouse listener on the about dialog's website label; each click and the stored dialog go to the
 * static handler, which opens the site through browse.
 */
package com.peldavan.zicpad;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to AboutDialog.websiteLabelMouseClicked, together with the event.
 */
final class AboutWebsiteListener extends MouseAdapter {

    private AboutDialog owner;

    AboutWebsiteListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        AboutDialog.websiteLabelMouseClicked(owner, evt);
    }
}
