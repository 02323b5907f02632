/*
 * Keeps the optional second-condition controls in step with the condition check box. On each click
 * it enables the column label, value label, column box and value field when the box is ticked, and
 * disables them when it is not.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConditionToggleAction implements ActionListener
{
    private PowerAssignDialog dialog;
    
    ConditionToggleAction(PowerAssignDialog parent)
    {
        dialog = parent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Toggle the extra options for the value condition
        if (dialog.conditionCheck.isSelected())
        {
            dialog.thatColumnLabel.setEnabled(true);
            dialog.containsValueLabel.setEnabled(true);
            dialog.conditionValueColumnBox.setEnabled(true);
            dialog.conditionValueField.setEnabled(true);
        }  
        else
        {
            dialog.thatColumnLabel.setEnabled(false);
            dialog.containsValueLabel.setEnabled(false);
            dialog.conditionValueColumnBox.setEnabled(false);
            dialog.conditionValueField.setEnabled(false);
        } 
    }
}
