/*
 * Resets the group-assign dialog on every open. It refills the column combo from columnNames and
 * both group combos with "-" followed by groupNames, unticks the check box, hides the base-group
 * row to match, and centers the dialog over its owner.
 */
package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GroupAssignWindowListener extends WindowAdapter {
	private GroupAssignDialog dialog;

	GroupAssignWindowListener(final GroupAssignDialog d) {
		super();
		dialog = d;
	}

	@Override
	public final void windowOpened(final WindowEvent e) {
		dialog.columnCombo.removeAllItems();
		for (int i = 0; i < dialog.columnNames.size(); i++) {
			dialog.columnCombo.addItem(dialog.columnNames.get(i));
		}
		dialog.targetGroupCombo.removeAllItems();
		dialog.baseGroupCombo.removeAllItems();
		// "-" comes first so that rows still holding the scan's default group can be chosen as
		// target or base.
		dialog.targetGroupCombo.addItem("-");
		dialog.baseGroupCombo.addItem("-");
		for (int i = 0; i < dialog.groupNames.size(); i++) {
			dialog.targetGroupCombo.addItem(dialog.groupNames.get(i));
			dialog.baseGroupCombo.addItem(dialog.groupNames.get(i));
		}
		dialog.applyToGroupCheck.setSelected(false);
		dialog.baseGroupLabel.setVisible(false);
		dialog.baseGroupCombo.setVisible(false);
		dialog.setLocationRelativeTo(dialog.owner);
	}
}
