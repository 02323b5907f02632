package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GroupAssignWindowListener extends WindowAdapter {

    private GroupAssignDialog owner;

    GroupAssignWindowListener(GroupAssignDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * Runs on every open, so the lists reflect columnItems and valueItems at that moment. Both
     * group combos always start with "-", so they are never empty.
     */
    @Override
    public final void windowOpened(WindowEvent event) {
        GroupAssignDialog g = owner;
        g.columnCombo.removeAllItems();

        for (int i = 0; i < g.columnItems.size(); ++i) {
            g.columnCombo.addItem(g.columnItems.get(i));
        }

        g.groupCombo.removeAllItems();
        g.baseRowsCombo.removeAllItems();

        g.groupCombo.addItem("-");
        g.baseRowsCombo.addItem("-");

        for (int i = 0; i < g.valueItems.size(); ++i) {
            g.groupCombo.addItem(g.valueItems.get(i));
            g.baseRowsCombo.addItem(g.valueItems.get(i));
        }

        g.selectedOnlyCheck.setSelected(false);
        // Base rows stay hidden until "Apply only to selected rows" is checked.
        g.baseRowsLabel.setVisible(false);
        g.baseRowsCombo.setVisible(false);
        // The dialog is centred on its owner frame.
        g.setLocationRelativeTo(g.owner);
    }
}
