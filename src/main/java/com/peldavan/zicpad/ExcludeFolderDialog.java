/*
 * Modal yes/no dialog that shows a folder path in an editable field and asks whether to exclude
 * it. The constructor stores the proposed folder and the owner. On open, the window listener
 * copies the folder into the field. Ok writes the field back to excludedFolder and sets confirmed,
 * while Cancel or the close box just dispose the dialog. Because the dialog is modal, a caller
 * that shows it waits until one of these disposes it, then reads confirmed and excludedFolder.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class ExcludeFolderDialog extends JDialog {
	private JButton cancelButton;
	private JLabel messageLabel;
	private JButton okButton;
	JTextField folderField;
	private JPanel contentPanel;
	/**
	 * Only the Ok listener sets this; Cancel and the window close box leave it false.
	 */
	boolean confirmed = false;
	/**
	 * Holds the proposed folder until Ok replaces it with the field's text.
	 */
	String excludedFolder = "";
	Frame owner;

	public ExcludeFolderDialog(Frame parent, boolean modal, final String folder) {
		// Passing true makes the dialog modal, so setVisible(true) does not return until the
		// dialog is disposed.
		super(parent, true);
		excludedFolder = folder;
		owner = parent;
		contentPanel = new JPanel();
		messageLabel = new JLabel();
		folderField = new JTextField();
		okButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The field is filled from excludedFolder when the window opens, not here.
		addWindowListener(new ExcludeDialogWindowListener(this));
		contentPanel.setBackground(new Color(0, 0, 0));

		messageLabel.setBackground(new Color(0, 0, 0));
		messageLabel.setForeground(new Color(255, 255, 255));
		messageLabel.setText("Do you want to exclude that folder ?");
		messageLabel.setToolTipText("");

		okButton.setText("Ok");
		okButton.addActionListener(new ExcludeDialogOkListener(this));

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ExcludeDialogCancelListener(this));

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING)
					.addGroup(contentPanelLayout.createSequentialGroup()
						.addComponent(okButton)
						.addGap(34, 34, 34)
						.addComponent(cancelButton))
					.addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE)
						.addComponent(folderField, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(20, Short.MAX_VALUE))
		);
		// Ok and Cancel get the same width.
		contentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {okButton, cancelButton});
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(messageLabel)
				.addGap(26, 26, 26)
				.addComponent(folderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(29, 29, 29)
				.addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE)
					.addComponent(okButton)
					.addComponent(cancelButton))
				.addContainerGap(44, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// pack sizes the window from the preferred sizes above; the window listener then centers
		// it when it opens.
		pack();
	}
}
