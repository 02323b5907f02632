package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupAssignToggleListener implements ActionListener {

    private GroupAssignDialog owner;

    GroupAssignToggleListener(GroupAssignDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        GroupAssignDialog g = owner;

        // Visibility follows the checkbox, while Set reads the base rows choice only when it is
        // checked.
        if (owner.applyToGroupCheck.isSelected()) {
            g.baseGroupLabel.setVisible(true);
            g.baseGroupCombo.setVisible(true);
        } else {
            g.baseGroupLabel.setVisible(false);
            g.baseGroupCombo.setVisible(false);
        }
    }
}
