/*
 * Builds a fixed-size black about window with the program name, a version line, licence text, two
 * clickable link labels and a Close button. The constructor wires each control to a small listener
 * object, and each listener calls one of the static handlers here with this dialog. The
 * window-open handler centres the dialog on its owner frame, the two link handlers open a web
 * address through browse, and Close disposes the dialog. browse turns the text into a URI and
 * hands it to the desktop browser, printing any failure instead of throwing it.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About box: version, licence and the links to the website and the tutorials.
 */
public final class AboutDialog
    extends JDialog {

    Frame owner;
    JLabel websiteLabel;
    JLabel tutorialLabel;
    JButton closeButton;
    private JLabel nameLabel;
    private JLabel versionLabel;
    private JLabel licenseLabel;
    private JPanel aboutPanel;

    public AboutDialog(Frame parent, boolean modal, String version, String licenseText) {
        super(parent, modal);
        this.owner = parent;
        this.aboutPanel = new JPanel();
        this.nameLabel = new JLabel();
        this.versionLabel = new JLabel();
        this.licenseLabel = new JLabel();
        this.websiteLabel = new JLabel();
        this.tutorialLabel = new JLabel();
        this.closeButton = new JButton();
        this.setTitle("About");
        // The icon is a classpath resource looked up through the owner's class, so a null parent
        // or a missing image makes construction fail.
        this.setIconImage(new ImageIcon(this.owner.getClass().getResource("/audiobook.png")).getImage());
        this.setResizable(false);
        // Position is set later, when the window opens, after pack below has fixed the size.
        this.addWindowListener(new AboutWindowListener(this));
        this.aboutPanel.setBackground(new Color(0, 0, 0));
        this.nameLabel.setFont(new Font("Tahoma", Font.BOLD, 18));
        this.nameLabel.setForeground(new Color(0, 153, 204));
        this.nameLabel.setText("ZicPad");
        this.versionLabel.setForeground(new Color(255, 255, 255));
        this.versionLabel.setText("Version " + version);
        this.licenseLabel.setForeground(new Color(255, 255, 255));
        this.licenseLabel.setText(licenseText);
        this.websiteLabel.setForeground(new Color(153, 204, 255));
        this.websiteLabel.setText("www.vendor.example/ZicPad");
        this.websiteLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.websiteLabel.addMouseListener(new AboutWebsiteListener(this));
        this.tutorialLabel.setForeground(new Color(153, 204, 255));
        this.tutorialLabel.setText("Video tutorials on YouTube");
        this.tutorialLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.tutorialLabel.addMouseListener(new AboutTutorialListener(this));
        this.closeButton.setText("Close");
        this.closeButton.addActionListener(new AboutCloseListener(this));
        // Every row is centred horizontally; the 260-pixel gap in the parallel group keeps the
        // content at least that wide, and Close is fixed at 85 pixels.
        GroupLayout layout = new GroupLayout(this.aboutPanel);
        this.aboutPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(this.nameLabel)
                                .addComponent(this.versionLabel)
                                .addComponent(this.licenseLabel)
                                .addComponent(this.websiteLabel)
                                .addComponent(this.tutorialLabel)
                                .addComponent(this.closeButton, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                .addGap(260));
        // Rows stack top to bottom, with 12-pixel breaks between the text block, the two links and
        // the button.
        layout.setVerticalGroup(layout.createSequentialGroup()
                              .addComponent(this.nameLabel)
                              .addComponent(this.versionLabel)
                              .addComponent(this.licenseLabel)
                              .addGap(12)
                              .addComponent(this.websiteLabel)
                              .addComponent(this.tutorialLabel)
                              .addGap(12)
                              .addComponent(this.closeButton));
        this.getContentPane().add(this.aboutPanel);
        // pack sets the preferred size from the layout; because the dialog is not resizable, that
        // size stays.
        this.pack();
    }

    /**
     * Called once the window first opens; setLocationRelativeTo centres the dialog over the frame
     * given to the constructor.
     */
    static void formWindowOpened(AboutDialog dialog, WindowEvent evt) {
        dialog.setLocationRelativeTo(dialog.owner);
    }

    static void websiteLabelMouseClicked(AboutDialog dialog, MouseEvent evt) {
        browse("http://www.vendor.example/ZicPad");
    }

    static void tutorialLabelMouseClicked(AboutDialog dialog, MouseEvent evt) {
        browse("https://www.youtube.com/channel/YOUR_CHANNEL_ID");
    }

    static void closeButtonActionPerformed(AboutDialog dialog, ActionEvent evt) {
        dialog.dispose();
    }

    /**
     * Never throws to the caller: a parse failure or any error from the desktop browse call is
     * printed to standard error, and the click then does nothing more.
     */
    private static void browse(String address) {
        URI uri = null;
        try {
            uri = new URI(address);
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        try {
            // A null uri (bad address) ends up here as NullPointerException
            Desktop.getDesktop().browse(uri);
        } catch (NullPointerException | UnsupportedOperationException | IOException | SecurityException
                | IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }
}
