/*
 * Shows the base-group label and combo only while the "apply only" check box is ticked; the Set
 * listener reads the base group only in that state.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupAssignCheckListener implements ActionListener {
	private GroupAssignDialog dialog;

	GroupAssignCheckListener(final GroupAssignDialog d) {
		dialog = d;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (dialog.applyToGroupCheck.isSelected()) {
			dialog.baseGroupLabel.setVisible(true);
			dialog.baseGroupCombo.setVisible(true);
		} else {
			dialog.baseGroupLabel.setVisible(false);
			dialog.baseGroupCombo.setVisible(false);
		}
	}
}
