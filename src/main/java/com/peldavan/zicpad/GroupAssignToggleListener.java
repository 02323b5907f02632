/*
 * Shows the base group label and combo box only while the apply-to-group check box is selected,
 * and hides them when it is cleared.
 */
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
        // Reads the box state on every action, so the two controls always follow it.
        if (owner.applyToGroupCheck.isSelected()) {
            owner.baseGroupLabel.setVisible(true);
            owner.baseGroupCombo.setVisible(true);
        } else {
            owner.baseGroupLabel.setVisible(false);
            owner.baseGroupCombo.setVisible(false);
        }
    }
}
