package com.peldavan.zicpad;

import java.awt.Frame;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

// Class that handles dialog to assign group for a given column and content
public final class GroupAssignDialog extends JDialog {

    Frame owner;
    DefaultTableModel tableModel;
    /**
     * This is the model column that Set compares base rows against and writes groups into.
     */
    int groupColumn;
    List columnItems;
    List valueItems;
    private JButton closeButton;
    JComboBox columnCombo;
    private JLabel columnLabel;
    private JLabel valueLabel;
    JTextField valueField;
    JComboBox groupCombo;
    private JLabel groupLabel;
    private JButton setButton;
    private JLabel headerLabel;
    JComboBox baseRowsCombo;
    JLabel baseRowsLabel;
    JCheckBox selectedOnlyCheck;
    private JPanel mainPanel;

    public GroupAssignDialog(final Frame owner, final DefaultTableModel tableModel, final int groupColumn, final List columnItems, final List valueItems) {
        // The dialog is modal, so showing it blocks the caller until it is disposed.
        super(owner, true);

        this.columnItems = columnItems;
        this.valueItems = valueItems;
        this.owner = owner;
        this.tableModel = tableModel;
        this.groupColumn = 8;

        // The combos are left empty here and are filled each time the window opens.
        this.initComponents();
    }

    private void initComponents() {
        this.mainPanel = new JPanel();
        this.columnCombo = new JComboBox();
        this.columnLabel = new JLabel();
        this.valueLabel = new JLabel();
        this.valueField = new JTextField();
        this.groupCombo = new JComboBox();
        this.groupLabel = new JLabel();
        this.setButton = new JButton();
        this.closeButton = new JButton();
        this.headerLabel = new JLabel();
        this.baseRowsCombo = new JComboBox();
        this.baseRowsLabel = new JLabel();
        this.selectedOnlyCheck = new JCheckBox();

        // Disposing on close matches the Close button, so both paths end the same way.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Group assign");
        // The icon is looked up through the owner's class, so /audiobook.png must be on its
        // classpath.
        setIconImage(new ImageIcon(this.owner.getClass().getResource("/audiobook.png")).getImage());
        setResizable(false);

        // Opening resets the combos and hides the base rows controls.
        addWindowListener(new GroupAssignWindowListener(this));

        mainPanel.setBackground(new java.awt.Color(0, 0, 0));
        columnLabel.setBackground(new java.awt.Color(0, 0, 0));
        columnLabel.setForeground(new java.awt.Color(255, 255, 255));
        columnLabel.setText("Column :");
        valueLabel.setBackground(new java.awt.Color(0, 0, 0));
        valueLabel.setForeground(new java.awt.Color(255, 255, 255));
        valueLabel.setText("Value :");
        groupLabel.setBackground(new java.awt.Color(0, 0, 0));
        groupLabel.setForeground(new java.awt.Color(255, 255, 255));
        groupLabel.setText("Group to set to :");
        setButton.setText("Set");
        setButton.addActionListener(new GroupAssignSetListener(this));
        closeButton.setText("Close");
        closeButton.addActionListener(new GroupAssignCloseListener(this));
        headerLabel.setBackground(new java.awt.Color(0, 0, 0));
        headerLabel.setForeground(new java.awt.Color(0, 153, 204));
        headerLabel.setText("Assign group to given column / content :");
        baseRowsLabel.setBackground(new java.awt.Color(0, 0, 0));
        baseRowsLabel.setForeground(new java.awt.Color(255, 255, 255));
        baseRowsLabel.setText("Base rows :");
        selectedOnlyCheck.setBackground(new java.awt.Color(0, 0, 0));
        selectedOnlyCheck.setForeground(new java.awt.Color(0, 153, 204));
        selectedOnlyCheck.setText("Apply only to selected rows");
        // Toggling the checkbox shows or hides the base rows controls.
        selectedOnlyCheck.addActionListener(new GroupAssignToggleListener(this));
        
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(columnLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addComponent(valueLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                .addGap(26, 26, 26))
                .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addComponent(groupLabel, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(columnCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(groupCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(valueField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 69, Short.MAX_VALUE)
                .addComponent(setButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(headerLabel, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(baseRowsLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(baseRowsCombo, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(closeButton)))
                .addGap(21, 21, 21))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(selectedOnlyCheck)
                .addContainerGap(-1, Short.MAX_VALUE)))));
        // Close and Set are kept at the same width.
        mainPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{closeButton, setButton});
        
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(headerLabel)
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(setButton)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(columnCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(columnLabel))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(valueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(valueLabel))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(groupCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(groupLabel))))
                .addGap(16, 16, 16)
                .addComponent(selectedOnlyCheck)
                .addGap(4, 4, 4)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(baseRowsLabel)
                .addComponent(baseRowsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(22, 22, 22)
                .addComponent(closeButton)
                .addContainerGap(23, Short.MAX_VALUE)));
        
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Packing sizes the dialog to the layout's preferred sizes; it is not resizable
        // afterwards.
        this.pack();
    }
}
