/*
 * Listener attached to the condition text field; pressing Enter in that field calls it, and its
 * handler does nothing.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConditionFieldAction implements ActionListener
{
    private PowerAssignDialog dialog;

    ConditionFieldAction(PowerAssignDialog parent)
    {
        dialog = parent;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae)
    {

    }
}
