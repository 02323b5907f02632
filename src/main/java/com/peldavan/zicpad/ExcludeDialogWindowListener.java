/*
 * When the dialog opens, fills the folder field from excludedFolder and centers the dialog over
 * its owner frame, which pack has already sized.
 */
package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExcludeDialogWindowListener extends WindowAdapter {
	private ExcludeFolderDialog dialog;

	ExcludeDialogWindowListener(final ExcludeFolderDialog d) {
		super();
		dialog = d;
	}

	@Override
	public final void windowOpened(final WindowEvent e) {
		dialog.folderField.setText(dialog.excludedFolder);
		dialog.setLocationRelativeTo(dialog.owner);
	}
}
