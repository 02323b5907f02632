/*
 * Applies the dialog's rule to every row. Where the chosen column's text contains the given
 * string, and, if the check box is ticked, the group column equals the base group, it writes the
 * target group into the group column. It then reports how many rows changed.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class GroupAssignSetListener implements ActionListener {
	private GroupAssignDialog dialog;

	GroupAssignSetListener(final GroupAssignDialog d) {
		dialog = d;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		String contains = dialog.containsField.getText();
		// The combo index is used directly as a model column index.
		int colToTest = dialog.columnCombo.getSelectedIndex();
		String targetGroup = dialog.targetGroupCombo.getSelectedItem().toString();
		int affected = 0;
		String baseGroup = "";
		if (dialog.applyToGroupCheck.isSelected()) {
			baseGroup = dialog.baseGroupCombo.getSelectedItem().toString();
		}
		for (int i = 0; i < dialog.tableModel.getRowCount(); i++) {
			boolean doIt = false;
			String colValue = dialog.tableModel.getValueAt(i, colToTest).toString();
			// Case-sensitive substring test, so an empty string matches every row. Example: column
			// 2 with "Drums" and target "A" sets group "A" on each row whose path includes
			// "Drums".
			if (colValue.contains(contains)) {
				if (dialog.applyToGroupCheck.isSelected()) {
					if (dialog.tableModel.getValueAt(i, dialog.groupColumn).toString().equals(baseGroup)) {
						doIt = true;
					}
				} else {
					doIt = true;
				}
				if (doIt) {
					dialog.tableModel.setValueAt(targetGroup, i, dialog.groupColumn);
					affected++;
				}
			}
		}
		JOptionPane.showMessageDialog(dialog, "Number of items assigned : " + affected);
	}
}
