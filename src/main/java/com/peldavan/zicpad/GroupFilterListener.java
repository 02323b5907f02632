package com.peldavan.zicpad;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every item event of the group filter combo to ZicPad.groupFilterComboItemStateChanged
 * with its owner.
 */
final class GroupFilterListener implements ItemListener {

    private ZicPad owner;

    GroupFilterListener(ZicPad owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        ZicPad.groupFilterComboItemStateChanged(owner, evt);
    }
}
