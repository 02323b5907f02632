/*
 * Applies the power assign rule when the Set button is pressed. It reads the current choices from
 * the dialog's fields and walks every row of the dialog's table model. It writes the new value
 * into the target column of each row that matches. A row matches when the text of its condition
 * column contains the condition text. While the condition check box is ticked, the row's second
 * chosen column must also contain the second value. The number of rows written is then shown in a
 * message box.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ApplyAction implements ActionListener
{
    /**
     * The dialog whose package-visible fields hold both the user's input and the table model that
     * gets edited.
     */
    private PowerAssignDialog dialog;

    ApplyAction(PowerAssignDialog parent)
    {
        dialog = parent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // All inputs are read once, before the loop, so every row is tested against the same
        // values. Each combo box index is used directly as a model column index, which relies on
        // the boxes listing the columns in model order, as WindowOpenHandler fills them.
        String conditionText = dialog.conditionField.getText();
        int conditionColumn = dialog.conditionColumnBox.getSelectedIndex();
        int targetColumn = dialog.targetColumnBox.getSelectedIndex();
        String newValue = dialog.newValueField.getText();
        int modifiedItems = 0;
        int conditionValueColumn = dialog.conditionValueColumnBox.getSelectedIndex();
        String conditionValue = dialog.conditionValueField.getText();

        // Browse through the table
        for (int i = 0; i < dialog.tableModel.getRowCount(); i++)
        {
            // Check if any value contains the condition
            if (dialog.tableModel.getValueAt(i, conditionColumn).toString().contains(conditionText))
            {
                // Starts false, so the row is written only when one of the two branches below sets
                // it.
                boolean meetCondition = false;
                
                // If the condition value is active check if it meets it
                if (dialog.conditionCheck.isSelected())
                {
                    // The test is a case-sensitive substring match on the cell's toString, e.g. a
                    // cell holding "Hard Rock" contains "Rock" but not "rock".
                    if (dialog.tableModel.getValueAt(i, conditionValueColumn).toString().contains(conditionValue))
                    {
                        meetCondition = true;
                    }
                }
                else
                {
                    meetCondition = true;
                }
                
                // If the condition was met set the new value
                if (meetCondition)
                {
                    // The write goes through the model, so any table listening to it is notified.
                    // The counter counts rows written, even where the cell already held newValue.
                    dialog.tableModel.setValueAt(newValue, i, targetColumn);
                    modifiedItems++;
                }
            }
        }
        
        // The dialog is the parent of the message box, so the box appears over it.
        JOptionPane.showMessageDialog(dialog, "Number of items assigned : " + modifiedItems);
    }
}
