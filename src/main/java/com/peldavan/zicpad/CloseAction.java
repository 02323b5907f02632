/*
 * Closes the power assign dialog when its Close button is pressed, releasing the window through
 * dispose.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAction implements ActionListener
{
    private PowerAssignDialog dialog;
    
    CloseAction(PowerAssignDialog parent)
    {
        dialog = parent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.dispose();
    }
}
