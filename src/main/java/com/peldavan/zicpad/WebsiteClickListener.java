/*
 * Mouse listener for the registration dialog's website label: any click asks the platform's
 * desktop integration to open a fixed page in the default browser. A failure to open the page
 * leaves the dialog unchanged.
 */
package com.peldavan.zicpad;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class WebsiteClickListener
    extends MouseAdapter {

    private RegistrationDialog dialog;


    WebsiteClickListener(RegistrationDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        try {
            // The URI is a constant literal, so URISyntaxException can come only from a malformed
            // string here.
            Desktop.getDesktop()
                .browse(new URI("https://www.brightlane.example/ZicPad"));
        }
        catch (IOException e) {
            // Ignored: the page simply does not open
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
