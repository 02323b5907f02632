package com.peldavan.zicpad;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the row popup menu on the popup trigger, over the row under the pointer, which it selects
 * first so the popup's items act on that row. The trigger is a press on some systems and a release
 * on others, so both are checked.
 */
final class RowPopupMouseListener extends MouseAdapter {

    private ZicPad owner;

    RowPopupMouseListener(ZicPad owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        showPopup(evt);
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        showPopup(evt);
    }

    private void showPopup(MouseEvent evt) {
        int viewRow = owner.projectTable.rowAtPoint(evt.getPoint());

        // A trigger below the last row shows nothing.
        if (evt.isPopupTrigger() && viewRow >= 0) {
            owner.projectTable.setRowSelectionInterval(viewRow, viewRow);
            owner.rowPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
}
