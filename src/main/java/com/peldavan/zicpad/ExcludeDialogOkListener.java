/*
 * Confirms the exclude-folder dialog: marks it confirmed, copies the field's possibly edited text
 * into excludedFolder for the caller to read, then disposes it.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExcludeDialogOkListener implements ActionListener {
	private ExcludeFolderDialog dialog;

	ExcludeDialogOkListener(final ExcludeFolderDialog d) {
		dialog = d;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		dialog.confirmed = true;
		dialog.excludedFolder = dialog.folderField.getText();
		dialog.dispose();
	}
}
