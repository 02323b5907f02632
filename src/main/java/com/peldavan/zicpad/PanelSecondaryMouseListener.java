package com.peldavan.zicpad;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to AboutDialog.tutorialLabelMouseClicked, kept apart from websiteLabelMouseClicked.
 */
final class PanelSecondaryMouseListener extends MouseAdapter {

    private AboutDialog owner;

    PanelSecondaryMouseListener(AboutDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        AboutDialog.tutorialLabelMouseClicked(owner, evt);
    }

}
