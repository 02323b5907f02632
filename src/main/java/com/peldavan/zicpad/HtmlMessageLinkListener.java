package com.peldavan.zicpad;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a clicked link of an HtmlMessage in the desktop browser.
 */
final class HtmlMessageLinkListener
    implements HyperlinkListener {

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent event) {
        // Only a click opens the link, not hovering
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                Desktop.getDesktop().browse(event.getURL().toURI());
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
