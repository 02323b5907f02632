/*
 * Builds the modal power assign dialog over a table model. The user picks a column and the text it
 * must contain, a column to change and the new value to put there. Optionally, the user also picks
 * a second column that must contain a given value. The constructor stores the model, column names
 * and owner before building the widgets, because initComponents and the listeners read them. The
 * widgets the listeners need are package-visible fields: ApplyAction does the edits,
 * ConditionToggleAction enables the second condition, WindowOpenHandler fills the column boxes on
 * opening, and CloseAction disposes the dialog.
 */
package com.peldavan.zicpad;

import java.awt.Color;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog responsible for the power assign, a feature that lets you change any column
 * with a value according to an other column & content
 * 
 */
public final class PowerAssignDialog extends JDialog
{
    /**
     * The model edited in place by ApplyAction; rows are matched and written by model column
     * index.
     */
    DefaultTableModel tableModel;
    /**
     * Names listed in all three column boxes when the window opens. Their order must match the
     * model's columns, because ApplyAction uses a box's selected index as the column index.
     */
    List columnNames;
    /**
     * The parent frame; it is used to look up the window icon and to centre the dialog when it
     * opens.
     */
    Frame owner;
    private List groupNames;
    private int spacing;
    
    public PowerAssignDialog(Frame parent, DefaultTableModel tmodel, int id, List columns, List groups)
    {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is closed.
        super(parent, true);
        
        // Save the items
        columnNames = columns;
        // The lists are kept by reference, so WindowOpenHandler sees the caller's list as it
        // stands when the window opens.
        groupNames = groups;
        
        // Save the parent
        owner = parent;
        
        // Save the table model
        tableModel = tmodel;
        
        // Set the spacing
        spacing = 8;
                
        // Must run after owner is set, because initComponents resolves the window icon through
        // owner.getClass().
        initComponents();
    }

    /**
     * Creates every widget, wires the listeners, lays the dialog out with three nested
     * GroupLayouts and then packs it to their preferred sizes.
     */
    @SuppressWarnings("unchecked")
	private void initComponents() {//GEN-BEGIN:initComponents
        // All widgets are created before any is configured, so the layouts below can refer to any
        // of them.
        mainPanel = new JPanel();
        closeButton = new JButton();
        descriptionLabel = new JLabel();
        conditionValueColumnBox = new JComboBox();
        thatColumnLabel = new JLabel();
        conditionCheck = new JCheckBox();
        iconLabel = new JLabel();
        containsValueLabel = new JLabel();
        conditionValueField = new JTextField();
        conditionPanel = new JPanel();
        containsLabel = new JLabel();
        thenLabel = new JLabel();
        toValueLabel = new JLabel();
        ifLabel = new JLabel();
        newValueField = new JTextField();
        targetColumnBox = new JComboBox();
        conditionField = new JTextField();
        conditionColumnBox = new JComboBox();
        setButton = new JButton();

        // Closing from the title bar disposes the dialog, the same as the Close button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Power assign");
        // The icon path starts with a slash, so Class.getResource searches from the classpath root
        // rather than from the owner class's package.
        setIconImage(new ImageIcon(owner.getClass().getResource("/audiobook.png")).getImage());
        // The dialog is not resizable, so the fixed sizes in the layouts below stay as packed.
        setResizable(false);
        // The column boxes are filled in windowOpened rather than here. That event fires once, the
        // first time the dialog is shown.
        addWindowListener(new WindowOpenHandler(this));

        // The background is black; the labels below use white or blue text so they stay readable
        // on it.
        mainPanel.setBackground(new Color(0, 0, 0));

        closeButton.setText("Close");
        // Each listener is handed this dialog, so it can read and change the package-visible
        // widgets.
        closeButton.addActionListener(new CloseAction(this));

        // The description label is shown in the blue text colour that the check box also uses.
        descriptionLabel.setBackground(new Color(0, 0, 0));
        descriptionLabel.setForeground(new Color(0, 153, 204));
        descriptionLabel.setText("Assign any column a value, according to other column & content :");

        thatColumnLabel.setBackground(new Color(0, 0, 0));
        thatColumnLabel.setForeground(new Color(255, 255, 255));
        thatColumnLabel.setText("That column :");

        // The check box uses the blue text of the description label, setting it apart from the
        // white labels of the rules.
        conditionCheck.setBackground(new Color(0, 0, 0));
        conditionCheck.setForeground(new Color(0, 153, 204));
        conditionCheck.setText("Apply only if this condition is met :");
        // Each click switches the second-condition controls on or off; WindowOpenHandler starts
        // them disabled.
        conditionCheck.addActionListener(new ConditionToggleAction(this));

        // The gears image fills the left column of the main panel, laid out 79 pixels wide and 334
        // high.
        iconLabel.setIcon(new ImageIcon(getClass().getResource("/gears3.jpg"))); // NOI18N
        iconLabel.setText("jLabel5");

        // This label and thatColumnLabel are package-visible because ConditionToggleAction and
        // WindowOpenHandler enable and disable them.
        containsValueLabel.setBackground(new Color(0, 0, 0));
        containsValueLabel.setForeground(new Color(255, 255, 255));
        containsValueLabel.setText("contains that value :");

        conditionPanel.setBackground(new Color(0, 0, 0));

        containsLabel.setBackground(new Color(0, 0, 0));
        containsLabel.setForeground(new Color(255, 255, 255));
        containsLabel.setText("contains :");

        thenLabel.setBackground(new Color(0, 0, 0));
        thenLabel.setForeground(new Color(255, 255, 255));
        thenLabel.setText("then set this column :");

        toValueLabel.setBackground(new Color(0, 0, 0));
        toValueLabel.setForeground(new Color(255, 255, 255));
        toValueLabel.setText("to this value :");

        ifLabel.setBackground(new Color(0, 0, 0));
        ifLabel.setForeground(new Color(255, 255, 255));
        ifLabel.setText("If that column :");

        // Enter in the condition field goes to ConditionFieldAction; only the Set button starts
        // the assignment.
        conditionField.addActionListener(new ConditionFieldAction(this));

        setButton.setText("Set");
        // Set runs ApplyAction, which edits the table model using the values in the fields at that
        // moment.
        setButton.addActionListener(new ApplyAction(this));

        // The condition panel holds the main rule as a two-column grid, with the four labels on
        // the left. On the right are the input boxes and fields, each 115 pixels wide, and the Set
        // button sits beside the new-value field.
        GroupLayout conditionPanelLayout = new GroupLayout(conditionPanel);
        conditionPanel.setLayout(conditionPanelLayout);
        // The labels share one parallel group and the inputs another, with a fixed 17-pixel gap
        // between them. The stretchable gap before Set, at least 35 pixels, pushes the 60-pixel
        // button to the right edge.
        conditionPanelLayout.setHorizontalGroup(
            conditionPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(conditionPanelLayout.createSequentialGroup()
                    .addGroup(conditionPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(conditionPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(containsLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                        .addComponent(thenLabel, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                        .addGroup(conditionPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(toValueLabel, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                        .addComponent(ifLabel, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
                    .addGap(17, 17, 17)
                    .addGroup(conditionPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(conditionPanelLayout.createSequentialGroup()
                            .addGroup(conditionPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(conditionColumnBox, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                .addComponent(conditionField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                .addComponent(targetColumnBox, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(conditionPanelLayout.createSequentialGroup()
                            .addComponent(newValueField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
                            .addComponent(setButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Each label sits on the same baseline as its input, and rows are separated by
        // unrelated-size gaps. The final gap (minimum 0, preferred 49) leaves space below the Set
        // row and can shrink if the panel is squeezed.
        conditionPanelLayout.setVerticalGroup(
            conditionPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(conditionPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(conditionPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(ifLabel)
                        .addComponent(conditionColumnBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(conditionPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(containsLabel)
                        .addComponent(conditionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(conditionPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(targetColumnBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(thenLabel))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(conditionPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(newValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(toValueLabel)
                        .addComponent(setButton))
                    .addGap(0, 49, Short.MAX_VALUE))
        );

        // The main panel puts the icon on the left. To its right, stacked top to bottom, are the
        // description, the condition panel, the check box, the two second-condition rows and the
        // Close button.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The second-condition labels are indented 21 pixels under the check box, with their
        // inputs pushed right by a stretchable gap. The Close button sits in its own trailing
        // group, 55 pixels from the right edge.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(conditionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 415, GroupLayout.PREFERRED_SIZE)
                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                                    .addComponent(conditionCheck, GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(mainPanelLayout.createSequentialGroup()
                                        .addGap(21, 21, 21)
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(thatColumnLabel, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(containsValueLabel, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(conditionValueField, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(conditionValueColumnBox, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)))))
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(closeButton)
                            .addGap(55, 55, 55))))
        );
        // Vertically, the icon column and the content column run side by side below a 19-pixel top
        // gap. The stretchable gap above Close keeps the button 26 pixels from the bottom.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(19, 19, 19)
                    .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 334, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addComponent(descriptionLabel)
                            .addGap(45, 45, 45)
                            .addComponent(conditionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(conditionCheck)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(mainPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(thatColumnLabel)
                                .addComponent(conditionValueColumnBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(mainPanelLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(conditionValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(containsValueLabel))
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(closeButton)
                            .addGap(26, 26, 26))))
        );

        // The content pane holds only the main panel, at its preferred size and with zero gaps, so
        // the dialog's size is the main panel's size.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // pack sizes the dialog to the preferred sizes computed by the layouts above.
        pack();
    }//GEN-END:initComponents

    /**
     * Widgets without private are read or changed by the listener classes in this package; the
     * private ones are only used in initComponents.
     */
    private JButton closeButton;
    /**
     * Decides whether ApplyAction also tests the second column; ConditionToggleAction enables the
     * second-condition controls from its state.
     */
    JCheckBox conditionCheck;
    /**
     * Its selected index is the model column whose text is searched for the contents of
     * conditionField.
     */
    JComboBox conditionColumnBox;
    private JPanel conditionPanel;
    /**
     * Column for the second condition; ApplyAction uses it only while conditionCheck is ticked.
     */
    JComboBox conditionValueColumnBox;
    /**
     * The text the second column must contain; it is enabled only while conditionCheck is ticked.
     */
    JTextField conditionValueField;
    /**
     * The text the condition column must contain; ApplyAction uses a case-sensitive substring
     * test.
     */
    JTextField conditionField;
    private JLabel descriptionLabel;
    private JLabel iconLabel;
    private JLabel ifLabel;
    private JLabel containsLabel;
    private JLabel thenLabel;
    private JLabel toValueLabel;
    JLabel thatColumnLabel;
    JLabel containsValueLabel;
    private JPanel mainPanel;
    /**
     * Its text is written unchanged into the target column of every matching row.
     */
    JTextField newValueField;
    private JButton setButton;
    /**
     * Its selected index is the model column that ApplyAction overwrites.
     */
    JComboBox targetColumnBox;
}
