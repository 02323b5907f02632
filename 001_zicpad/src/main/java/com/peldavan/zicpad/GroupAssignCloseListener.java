package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupAssignCloseListener implements ActionListener {

    private GroupAssignDialog owner;

    GroupAssignCloseListener(GroupAssignDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        GroupAssignDialog g = owner;
        // Same effect as closing from the title bar under DISPOSE_ON_CLOSE.
        owner.dispose();
    }
}
