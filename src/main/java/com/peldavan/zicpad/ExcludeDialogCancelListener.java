/*
 * Closes the exclude-folder dialog without touching its fields, so confirmed stays false and
 * excludedFolder keeps the value passed in.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExcludeDialogCancelListener implements ActionListener {
	private ExcludeFolderDialog dialog;

	ExcludeDialogCancelListener(final ExcludeFolderDialog d) {
		dialog = d;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}
}
