package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

// Handles setting of group
final class GroupAssignSetListener implements ActionListener {

    private GroupAssignDialog owner;

    GroupAssignSetListener(GroupAssignDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        GroupAssignDialog g = owner;
        // column holds the text of valueField. An empty text is contained in every cell, so it
        // matches all rows.
        String column = owner.valueField.getText();
        // The combo index is used directly as a model column, so columnItems must follow the
        // model's column order.
        int columnIndex = g.columnCombo.getSelectedIndex();
        String group = g.groupCombo.getSelectedItem().toString();
        boolean selectedOnly = g.selectedOnlyCheck.isSelected();
        int iAffected = 0;

        String selectedContent = "";
        if (selectedOnly) {
            selectedContent = g.baseRowsCombo.getSelectedItem().toString();
        }

        for (int i = 0; i < g.tableModel.getRowCount(); ++i) {
            boolean include = false;

            // The test is a substring match on the cell text, not equality.
            if (g.tableModel.getValueAt(i, columnIndex).toString().contains(column)) {
                if (selectedOnly) {
                    // With the checkbox on, only rows whose current group equals the base rows
                    // choice are changed. Choosing "-" targets rows still marked "-".
                    if (g.tableModel.getValueAt(i, g.groupColumn).toString().equals(selectedContent)) {
                        include = true;
                    }
                } else {
                    include = true;
                }

                if (include == true) {
                    g.tableModel.setValueAt(group, i, g.groupColumn);
                    ++iAffected;
                }
            }
        }

        // Reports how many rows were assigned, which may be zero.
        JOptionPane.showMessageDialog(g, "Number of items assigned : " + iAffected);
    }
}
