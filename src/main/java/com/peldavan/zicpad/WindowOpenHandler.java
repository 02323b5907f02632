/*
 * Prepares the power assign dialog when its window first opens. It refills the three column boxes
 * from the dialog's column names and resets the optional second condition to unticked and
 * disabled. It then centres the dialog on its owner frame.
 */
package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowOpenHandler extends WindowAdapter
{
    private PowerAssignDialog dialog;
    
    WindowOpenHandler(PowerAssignDialog parent)
    {
        dialog = parent;
    }
    
    @Override
    public final void windowOpened(WindowEvent we)
    {
        // Clear the boxes
        dialog.conditionColumnBox.removeAllItems();
        // The boxes are emptied first, so if this runs again the names are not added twice.
        dialog.targetColumnBox.removeAllItems();
        dialog.conditionValueColumnBox.removeAllItems();
        
        // Add column names
        for (int i = 0; i < dialog.columnNames.size(); i++)
        {
            // Each box gets the same names in the same order, so a given selected index means the
            // same model column in every box.
            dialog.conditionColumnBox.addItem((String) dialog.columnNames.get(i));
            dialog.targetColumnBox.addItem((String) dialog.columnNames.get(i));
            dialog.conditionValueColumnBox.addItem((String) dialog.columnNames.get(i));
        }
        
        // Prepare for the condition options
        dialog.conditionCheck.setSelected(false);
        // setSelected does not fire the check box's action listener, so the dependent controls are
        // disabled here directly, to match the unticked box.
        dialog.thatColumnLabel.setEnabled(false);
        dialog.containsValueLabel.setEnabled(false);
        dialog.conditionValueColumnBox.setEnabled(false);
        dialog.conditionValueField.setEnabled(false);
        
        // Place the window in the middle of the main window
        dialog.setLocationRelativeTo(dialog.owner);
    }
}
