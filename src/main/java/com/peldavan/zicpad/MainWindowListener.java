package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Forwards ZicPad window events
final class MainWindowListener extends WindowAdapter {

    private ZicPad owner;

    MainWindowListener(ZicPad owner) {
        super();
        this.owner = owner;
    }

    /**
     * Closing is handed to ZicPad.formWindowClosing; only closing and opening are forwarded.
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        ZicPad.formWindowClosing(owner, event);
    }

    @Override
    public final void windowOpened(WindowEvent event) {
        ZicPad.formWindowOpened(owner, event);
    }
}
