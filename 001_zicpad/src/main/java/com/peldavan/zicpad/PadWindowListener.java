package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Forwards ZicPad window events
final class PadWindowListener extends WindowAdapter {

    private ZicPad owner;

    PadWindowListener(ZicPad owner) {
        super();
        this.owner = owner;
    }

    /**
     * Closing is handed to ZicPad.access$000; only closing and opening are forwarded.
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        ZicPad.access$000(owner, event);
    }

    @Override
    public final void windowOpened(WindowEvent event) {
        ZicPad.access$100(owner, event);
    }
}
