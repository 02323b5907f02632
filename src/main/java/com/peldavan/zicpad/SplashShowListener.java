/*
 * Holds the splash frame for the show-splash check box; a click does nothing, and the box's state
 * is read on Close.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SplashShowListener implements ActionListener {

    SplashShowListener(SplashFrame splashFrame) {
        splash = splashFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
    private SplashFrame splash;
}
