package com.peldavan.zicpad;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * HTML message for JOptionPane: looks like a label, and its links open in the browser.
 */
final class HtmlMessage
    extends JEditorPane {

    HtmlMessage(String html) {
        super("text/html", "");
        // The label font is used as the body style of the HTML fragment
        this.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        this.setFont(UIManager.getFont("Label.font"));
        this.setText("<html><body>" + html + "</body></html>");
        this.setEditable(false);
        this.setOpaque(false);
        this.setBackground(UIManager.getColor("Label.background"));
        this.setBorder(null);
        this.addHyperlinkListener(new HtmlMessageLinkListener());
    }
}
