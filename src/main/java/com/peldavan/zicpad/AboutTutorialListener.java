/*
 * Mouse listener on the about dialog's tutorial label; only clicks reach the handler, since
 * MouseAdapter leaves the other mouse events empty.
 */
package com.peldavan.zicpad;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to AboutDialog.tutorialLabelMouseClicked, kept apart from websiteLabelMouseClicked.
 */
final class AboutTutorialListener extends MouseAdapter {

    private AboutDialog owner;

    AboutTutorialListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        AboutDialog.tutorialLabelMouseClicked(owner, evt);
    }

}
