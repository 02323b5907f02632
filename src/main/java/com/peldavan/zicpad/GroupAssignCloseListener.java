/*
 * Closes the group-assign dialog; changes made by earlier Set clicks are already in the model and
 * stay.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupAssignCloseListener implements ActionListener {
	private GroupAssignDialog dialog;

	GroupAssignCloseListener(final GroupAssignDialog d) {
		dialog = d;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}
}
