/*
 * Opens a fixed video-channel address in the system's default browser when the splash frame's
 * video button is clicked.
 */
package com.peldavan.zicpad;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class SplashYoutubeListener implements ActionListener {

    SplashYoutubeListener(SplashFrame splashFrame) {
        splash = splashFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // If the address fails to parse, url stays null, and browse throws a NullPointerException
        // that the catch below handles.
        URI url = null;
        try {
            url = new URI("https://www.youtube.com/channel/UC0000000000000000000000");
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        // Any failure to browse, such as a desktop without browse support, is only printed, so the
        // click then has no visible effect.
        try {
            Desktop.getDesktop().browse(url);
        } catch (NullPointerException | UnsupportedOperationException | IOException | SecurityException | IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }
    private SplashFrame splash;
}
