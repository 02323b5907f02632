/*
 * Modal dialog for setting a group value in bulk on table rows whose chosen column contains some
 * text. It holds the table model, the column names and the group names. Each time it opens, its
 * window listener fills the three combo boxes from those lists. The Set listener rewrites matching
 * rows directly in the model and reports the count, the check-box listener shows or hides the
 * base-group filter controls, and Close disposes the dialog. The components that the listeners
 * read are package-private fields; the others are private.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public final class GroupAssignDialog extends JDialog {
	/**
	 * Parent frame, used to look up the icon resource and to center the dialog on open.
	 */
	Frame owner;
	DefaultTableModel tableModel;
	/**
	 * Kept by reference and read on each open, so the lists must be current when the dialog is
	 * shown. The position of a name in columnNames becomes the model column index that Set tests,
	 * so their order must match the model's columns.
	 */
	List<String> columnNames, groupNames;
	/**
	 * The model column that Set writes and that the base-group filter reads.
	 */
	int groupColumn;

	public GroupAssignDialog(Frame parent, DefaultTableModel m, int groupCol, List columns, List groups) {
		// Modal, so the caller waits until Close or the window close box disposes the dialog.
		super(parent, true);
		columnNames = columns;
		groupNames = groups;
		owner = parent;
		tableModel = m;
		// Fixed at 8, the first column after the eight that the scanner fills; a fresh scan puts
		// "-" there, which matches the "-" entry listed first in both group combos.
		groupColumn = 8;
		contentPanel = new JPanel();
		columnCombo = new JComboBox<>();
		columnLabel = new JLabel();
		containsLabel = new JLabel();
		containsField = new JTextField();
		targetGroupCombo = new JComboBox<>();
		targetLabel = new JLabel();
		setButton = new JButton();
		closeButton = new JButton();
		titleLabel = new JLabel();
		baseGroupCombo = new JComboBox<>();
		baseGroupLabel = new JLabel();
		applyToGroupCheck = new JCheckBox();
		iconLabel = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Group assign");
		// owner must not be null, since its class is used to load the window icon as a root
		// classpath resource.
		setIconImage(new ImageIcon(owner.getClass().getResource("/audiobook.png")).getImage());
		setResizable(false);
		addWindowListener(new GroupAssignWindowListener(this));
		contentPanel.setBackground(new Color(0, 0, 0));

		columnLabel.setBackground(new Color(0, 0, 0));
		columnLabel.setForeground(new Color(255, 255, 255));
		columnLabel.setText("If column :");

		containsLabel.setBackground(new Color(0, 0, 0));
		containsLabel.setForeground(new Color(255, 255, 255));
		containsLabel.setText("contains :");

		targetLabel.setBackground(new Color(0, 0, 0));
		targetLabel.setForeground(new Color(255, 255, 255));
		targetLabel.setText("then set Group to :");

		setButton.setText("Set");
		// Set can be pressed many times; each press applies the current choices to the whole
		// model.
		setButton.addActionListener(new GroupAssignSetListener(this));

		closeButton.setText("Close");
		closeButton.addActionListener(new GroupAssignCloseListener(this));

		titleLabel.setBackground(new Color(0, 0, 0));
		titleLabel.setForeground(new Color(0, 153, 204));
		titleLabel.setText("Assign group to given column / content :");

		baseGroupLabel.setBackground(new Color(0, 0, 0));
		baseGroupLabel.setForeground(new Color(255, 255, 255));
		baseGroupLabel.setText("Base Group =");

		applyToGroupCheck.setBackground(new Color(0, 0, 0));
		applyToGroupCheck.setForeground(new Color(0, 153, 204));
		applyToGroupCheck.setText("Apply only to the rows whose group is :");
		// This listener shows or hides the base-group row, and the window listener clears this box
		// and hides that row on each open.
		applyToGroupCheck.addActionListener(new GroupAssignCheckListener(this));

		iconLabel.setIcon(new ImageIcon(getClass().getResource("/gears2.jpg")));
		iconLabel.setText("jLabel5");

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Horizontally: the picture on the left, then a column with the title, the three
		// label/control rows with Set to their right, the check box, the base-group row, and Close
		// at the trailing edge.
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addGap(20, 20, 20)
				.addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE)
					.addComponent(closeButton, Alignment.TRAILING)
					.addGroup(contentPanelLayout.createSequentialGroup()
						.addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING, false)
							.addGroup(contentPanelLayout.createSequentialGroup()
								.addGap(21, 21, 21)
								.addComponent(baseGroupLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGap(18, 18, 18)
								.addComponent(baseGroupCombo, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
							)
							.addGroup(contentPanelLayout.createSequentialGroup()
								.addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
									.addComponent(columnLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
									.addGroup(contentPanelLayout.createSequentialGroup()
										.addGap(10, 10, 10)
										.addComponent(containsLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
									)
									.addComponent(targetLabel, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
								)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING, false)
									.addComponent(columnCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(targetGroupCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(containsField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
								)
							)
						)
						.addGap(38, 38, 38)
						.addComponent(setButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
					).addComponent(applyToGroupCheck, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE)
				)
				.addContainerGap(33, Short.MAX_VALUE)
			)
		);
		// Set and Close get the same width.
		contentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {closeButton, setButton});
		// Vertically, the 334-pixel picture runs beside the whole right column; the gap before the
		// check box can grow, and the base-group row sits just under the check box.
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addGap(21, 21, 21)
				.addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(contentPanelLayout.createSequentialGroup()
						.addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(22, Short.MAX_VALUE)
					)
					.addGroup(contentPanelLayout.createSequentialGroup()
						.addComponent(titleLabel)
						.addGap(31, 31, 31)
						.addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING)
							.addComponent(setButton)
							.addGroup(contentPanelLayout.createSequentialGroup()
								.addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(columnCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(columnLabel)
								)
								.addGap(18, 18, 18)
								.addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(containsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(containsLabel)
								)
								.addGap(18, 18, 18)
								.addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE)
									.addComponent(targetGroupCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(targetLabel)
								)
							)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(applyToGroupCheck)
						.addGap(4, 4, 4)
						.addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE)
							.addComponent(baseGroupLabel)
							.addComponent(baseGroupCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						)
						.addGap(22, 22, 22)
						.addComponent(closeButton)
						.addGap(34, 34, 34)
					)
				)
			)
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// The panel keeps its preferred height, and because the dialog is not resizable the packed
		// size stays fixed.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
			.addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);
		pack();
	}

	/**
	 * These component fields are declared after the constructor, but all of them are assigned at
	 * its start, before any use.
	 */
	private JButton closeButton;
	JCheckBox applyToGroupCheck;
	JComboBox baseGroupCombo;
	JComboBox columnCombo;
	JComboBox targetGroupCombo;
	private JLabel columnLabel;
	private JLabel containsLabel;
	private JLabel targetLabel;
	private JLabel titleLabel;
	private JLabel iconLabel;
	JLabel baseGroupLabel;
	private JPanel contentPanel;
	private JButton setButton;
	JTextField containsField;
}
