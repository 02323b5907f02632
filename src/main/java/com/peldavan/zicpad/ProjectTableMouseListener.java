package com.peldavan.zicpad;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends every click on the project table to ZicPad.projectTableMouseClicked with its owner.
 */
final class ProjectTableMouseListener extends MouseAdapter {

    private ZicPad owner;

    ProjectTableMouseListener(ZicPad owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        ZicPad.projectTableMouseClicked(owner, evt);
    }
}
