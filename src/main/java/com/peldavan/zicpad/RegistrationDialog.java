/*
 * Modal registration dialog that collects an email and an order reference, works out this
 * machine's MAC address, and holds the license state shared with its listeners. Its
 * package-private fields are read and written directly by the button listeners. The Register
 * listener fills licenseKey from a server reply, while the manual path recomputes the key locally
 * through computeLicenseKey; both persist through saveSettings. loadLicense reads the saved
 * preferences after first merging two older preference nodes into the current one. It then
 * recomputes the expected key from the stored email, order reference and MAC address, leaving
 * storedKey and licenseKey side by side.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class RegistrationDialog
    extends JDialog {

    /**
     * Holds the uppercase hex of the local host's hardware address, or a fixed 12-character value
     * when none is found, or stays empty if the lookup threw. computeLicenseKey indexes its
     * 12-slot arrays by this string's characters, so it must be at most 12 characters long.
     */
    String macAddress = "";
    /**
     * Holds the key read from preferences under "cle", or "-" when nothing is saved. Unlike
     * licenseKey, it is not recomputed.
     */
    String storedKey = "";
    /**
     * Set from the text field, from preferences or from the manual dialog; computeLicenseKey reads
     * it exactly as it stands.
     */
    String email = "";
    String orderRef = "";
    /**
     * Holds either the locally computed key or the key returned by the server; saveSettings stores
     * whichever value was set last.
     */
    String licenseKey = "";
    /**
     * Used to load the dialog icon, to centre the dialog on open and as the owner of the
     * manual-registration dialog.
     */
    Frame owner;
    private JButton closeButton;
    private JButton registerButton;
    private JButton manualRegButton;
    /**
     * Read by RegisterButtonListener only when Register is pressed.
     */
    JTextField emailField;
    private JLabel websiteLabel;
    private JLabel emailLabel;
    private JLabel orderLabel;
    private JLabel instructionLabel;
    private JLabel step2Label;
    private JLabel step1Label;
    private JLabel orderConfirmLabel;
    private JLabel unlockLabel;
    private JLabel offlineLabel;
    private JLabel manualLabel;
    private JPanel bottomPanel;
    private JPanel registrationPanel;
    private JPanel spacerPanel;
    JTextField orderField;

    public RegistrationDialog(Frame owner) {
        // Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
        // hidden or disposed.
        super(owner, true);
        this.owner = owner;
        this.spacerPanel = new JPanel();
        this.bottomPanel = new JPanel();
        this.closeButton = new JButton();
        this.registrationPanel = new JPanel();
        this.emailField = new JTextField();
        this.emailLabel = new JLabel();
        this.orderLabel = new JLabel();
        this.orderField = new JTextField();
        this.instructionLabel = new JLabel();
        this.registerButton = new JButton();
        this.step1Label = new JLabel();
        this.step2Label = new JLabel();
        this.websiteLabel = new JLabel();
        this.orderConfirmLabel = new JLabel();
        this.unlockLabel = new JLabel();
        this.offlineLabel = new JLabel();
        this.manualRegButton = new JButton();
        this.manualLabel = new JLabel();
        GroupLayout layout = new GroupLayout(this.spacerPanel);
        this.spacerPanel.setLayout(layout);
        // Gaps and sizes are given as minimum, preferred and maximum; a maximum of 32767
        // (Short.MAX_VALUE) lets that part stretch without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                               .addGap(0, 100, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addGap(0, 100, 32767));
        this.setTitle("Registration");
        this.setAlwaysOnTop(true);
        // The icon is a classpath resource resolved through the owner's class. If the resource is
        // missing, the URL is null and new ImageIcon(URL) throws NullPointerException.
        URL iconUrl = this.owner.getClass()
            .getResource("/audiobook.png");
        this.setIconImage(new ImageIcon(iconUrl).getImage());
        // Application modality blocks input to every other window of the application while this
        // dialog is showing.
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        this.setResizable(false);
        this.addWindowListener(new DialogWindowListener(this));
        this.bottomPanel.setBackground(new Color(0, 0, 0));
        this.closeButton.setText("Close");
        this.closeButton.addActionListener(new CloseButtonListener(this));
        this.registrationPanel.setBackground(new Color(0, 0, 0));
        // A null border takes the look-and-feel default, the two zeros are the default title
        // justification and position, and font style 0 is plain.
        this.registrationPanel.setBorder(BorderFactory.createTitledBorder(
            null,
            "Internet Registration : ",
            0,
            0,
            new Font("Tahoma", 0, 11),
            new Color(0, 153, 204)));
        this.emailLabel.setBackground(new Color(0, 0, 0));
        this.emailLabel.setForeground(new Color(255, 255, 255));
        this.emailLabel.setText("User email :");
        this.orderLabel.setBackground(new Color(0, 0, 0));
        this.orderLabel.setForeground(new Color(255, 255, 255));
        this.orderLabel.setText("Order reference :");
        this.orderLabel.setToolTipText("This is found on your invoice from Brightlane.example");
        this.instructionLabel.setBackground(new Color(0, 0, 0));
        this.instructionLabel.setForeground(new Color(255, 255, 255));
        this.instructionLabel.setText("Then click on the 'Registrate'' button to verify your license,");
        this.registerButton.setText("Register");
        this.registerButton.addActionListener(new RegisterButtonListener(this));
        this.step1Label.setBackground(new Color(0, 0, 0));
        this.step1Label.setForeground(new Color(255, 255, 255));
        this.step1Label.setText("1) First, buy a license here :");
        this.step2Label.setBackground(new Color(0, 0, 0));
        this.step2Label.setForeground(new Color(255, 255, 255));
        this.step2Label.setText("2)  Enter then the email you gave when buying the license,");
        this.websiteLabel.setBackground(new Color(0, 0, 0));
        this.websiteLabel.setForeground(new Color(153, 204, 255));
        this.websiteLabel.setText("www.brightlane.example/ZicPad");
        // Cursor type 0 is the default arrow, so the clickable label shows no hand cursor.
        this.websiteLabel.setCursor(new Cursor(0));
        // A click opens the purchase page in the system browser through WebsiteClickListener.
        this.websiteLabel.addMouseListener(new WebsiteClickListener(this));
        this.orderConfirmLabel.setBackground(new Color(0, 0, 0));
        this.orderConfirmLabel.setForeground(new Color(255, 255, 255));
        this.orderConfirmLabel.setText("and the order reference written on the confirmation email you received :");
        this.unlockLabel.setBackground(new Color(0, 0, 0));
        this.unlockLabel.setForeground(new Color(255, 255, 255));
        this.unlockLabel.setText("and unlock your software");
        GroupLayout registrationLayout = new GroupLayout(this.registrationPanel);
        this.registrationPanel.setLayout(registrationLayout);
        // Size triples such as (-2, 70, -2) put GroupLayout.PREFERRED_SIZE as minimum and maximum
        // around a fixed preferred width, so the component neither shrinks nor grows. A value of
        // -1 means DEFAULT_SIZE.
        registrationLayout.setHorizontalGroup(registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(registrationLayout.createSequentialGroup()
                                          .addContainerGap()
                                          .addGroup(
                                              registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                              .addGroup(
                                                  registrationLayout.createSequentialGroup()
                                                  .addGap(19, 19, 19)
                                                  .addGroup(
                                                      registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addGroup(
                                                          registrationLayout.createSequentialGroup()
                                                          .addGroup(
                                                              registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                              .addComponent(this.emailLabel, -2, 70,
                                                                            -2)
                                                              .addComponent(this.orderLabel, -2, 127,
                                                                            -2))
                                                          .addPreferredGap(
                                                              LayoutStyle.ComponentPlacement.RELATED)
                                                          .addGroup(
                                                              registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                              .addComponent(this.orderField, -2, 145,
                                                                            -2)
                                                              .addComponent(this.emailField, -2, 201,
                                                                            -2)))
                                                      .addComponent(this.instructionLabel, -2, 311,
                                                                    -2)
                                                      .addGroup(
                                                          registrationLayout.createSequentialGroup()
                                                          .addGap(1, 1, 1)
                                                          .addComponent(this.unlockLabel, -2, 199,
                                                                        -2)
                                                          .addPreferredGap(
                                                              LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                                          .addComponent(this.registerButton))))
                                              .addGroup(
                                                  registrationLayout.createSequentialGroup()
                                                  .addComponent(this.step1Label, -2, 163, -2)
                                                  .addPreferredGap(
                                                      LayoutStyle.ComponentPlacement.UNRELATED)
                                                  .addComponent(this.websiteLabel, -2, 159, -2)
                                                  .addGap(0, 0, 32767))
                                              .addComponent(this.step2Label, -1, -1, 32767))
                                          .addContainerGap())
                                .addGroup(registrationLayout.createSequentialGroup()
                                          .addGap(24, 24, 24)
                                          .addComponent(this.orderConfirmLabel, -2, 384, -2)
                                          .addContainerGap(56, 32767)));
        // Rows run top to bottom: purchase link, two instruction lines, email, order reference,
        // instruction line, then the unlock label beside the Register button. BASELINE groups line
        // up label text with field text.
        registrationLayout.setVerticalGroup(registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addGroup(registrationLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(registrationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(this.step1Label)
                                                  .addComponent(this.websiteLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(this.step2Label)
                                        .addGap(2, 2, 2)
                                        .addComponent(this.orderConfirmLabel)
                                        .addGap(7, 7, 7)
                                        .addGroup(registrationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(this.emailLabel)
                                                  .addComponent(this.emailField, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(registrationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(this.orderLabel)
                                                  .addComponent(this.orderField, -2, -1, -2))
                                        .addGap(18, 18, 18)
                                        .addComponent(this.instructionLabel)
                                        .addGap(2, 2, 2)
                                        .addGroup(registrationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                  .addComponent(this.registerButton)
                                                  .addComponent(this.unlockLabel, -2, 9, -2))
                                        .addContainerGap()));
        this.offlineLabel.setBackground(new Color(0, 0, 0));
        this.offlineLabel.setForeground(new Color(255, 255, 255));
        this.offlineLabel.setText("If you don\'t have or don\'t want Internet access on this computer,");
        this.manualRegButton.setText("Manuel reg");
        this.manualRegButton.addActionListener(new PadDialogActionRelay(this));
        this.manualLabel.setBackground(new Color(0, 0, 0));
        this.manualLabel.setForeground(new Color(255, 255, 255));
        this.manualLabel.setText("please use \'Manual reg\'");
        layout = new GroupLayout(this.bottomPanel);
        this.bottomPanel.setLayout(layout);
        // registrationPanel spans the full width between container gaps. Below it sit the two
        // offline labels and a row with the manual button on the left and Close pushed right by a
        // stretchable gap.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                          .addGap(24, 24, 24)
                                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGroup(layout.createSequentialGroup()
                                                              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                  .addGap(1, 1, 1)
                                                                                  .addComponent(
                                                                                      this.offlineLabel))
                                                                        .addComponent(this.manualLabel,
                                                                                      GroupLayout.Alignment.LEADING))
                                                              .addContainerGap(-1, 32767))
                                                    .addGroup(layout.createSequentialGroup()
                                                              .addComponent(this.manualRegButton)
                                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                                               -1, 32767)
                                                              .addComponent(this.closeButton, -2, 85,
                                                                            -2)
                                                              .addGap(25, 25, 25))))
                                .addGroup(layout.createSequentialGroup()
                                          .addContainerGap()
                                          .addComponent(this.registrationPanel, -1, -1, 32767)
                                          .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(this.registrationPanel, -2, -1, -2)
                                        .addGap(21, 21, 21)
                                        .addComponent(this.offlineLabel)
                                        .addGap(3, 3, 3)
                                        .addComponent(this.manualLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                  .addComponent(this.manualRegButton)
                                                  .addComponent(this.closeButton))
                                        .addContainerGap(33, 32767)));
        // The content pane holds only bottomPanel, which contains registrationPanel, so pack sizes
        // the dialog from these nested layouts.
        layout = new GroupLayout(this.getContentPane());
        this.getContentPane()
            .setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.bottomPanel, -1, -1, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                              .addComponent(this.bottomPanel, -2, -1, -2));
        // Packing comes before the MAC lookup because the early return inside the try would
        // otherwise skip sizing the dialog.
        this.pack();

        try {
            InetAddress localHost = InetAddress.getLocalHost();
            // getByInetAddress returns null when no interface carries the resolved local address.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(localHost);
            byte[] hardwareAddress;
            // No interface for the local host address is handled like a missing hardware address
            if (networkInterface != null && (hardwareAddress = networkInterface.getHardwareAddress()) != null) {
                StringBuilder builder = new StringBuilder();

                // Each byte becomes two uppercase hex digits, and %02X treats a Byte as unsigned,
                // so a 6-byte address gives 12 characters. For example, bytes 0x0A and 0xFF give
                // "0AFF".
                for (int i = 0; i < hardwareAddress.length; ++i) {
                    builder.append(String.format("%02X", new Object[]{hardwareAddress[i]}));
                }

                this.macAddress = builder.toString();
                // Returning here skips the fallback assignment below.
                return;
            }

            // This fixed value is used when no hardware address is available. If either lookup
            // throws instead, macAddress keeps its empty initial value.
            this.macAddress = "A088B479EB38";
        }
        catch (UnknownHostException e) {
            // Lookup failures are only logged, and the dialog is still fully built.
            e.printStackTrace();
        }
        catch (SocketException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds licenseKey from email, orderRef and macAddress. When the input checks fail it
     * returns false and leaves licenseKey empty, and it produces one key letter per MAC character.
     */
    public final boolean computeLicenseKey() {
        boolean valid = false;
        this.licenseKey = "";
        int[] sums = new int[12];
        int[] digits = new int[12];
        // 46 is '.' and 64 is '@'; both must appear after the first character. The email needs at
        // least 8 characters and the order reference at least 9.
        if (this.email.length() >= 8
            && this.email.indexOf(46) > 0
            && this.email.indexOf(64) > 0
            && this.orderRef.length() >= 9) {
            // Email characters are added forwards, order reference characters backwards
            for (int i = 0; i < this.email.length(); ++i) {
                // Positions wrap every 12 characters, so character 12 adds to sums[0] again. For
                // example, "abc" adds 97, 98 and 99 to sums[0], sums[1] and sums[2].
                sums[i % 12] += this.email.charAt(i);
            }

            for (int i = 0; i < this.orderRef.length(); ++i) {
                // Character i goes to slot 11 - i % 12, so characters 0 and 12 both land in
                // sums[11], and character 1 lands in sums[10].
                sums[11 - i % 12] += this.orderRef.charAt(i);
            }

            // Each MAC character is turned into a letter A-Z
            for (int i = 0; i < this.macAddress.length(); ++i) {
                // The slot sum plus the MAC character's code is reduced mod 26 and offset by 65
                // ('A'). For example, a sum of 700 with MAC character '3' (51) gives 751 % 26 =
                // 23, which becomes 'X'.
                digits[i] = (sums[i] + this.macAddress.charAt(i)) % 26;
                this.licenseKey += (char) (digits[i] + 65);
            }

            valid = true;
        }

        return valid;
    }

    /**
     * Reads the stored licence, then computes the key expected for the stored email, order
     * reference and this machine's MAC address.
     */
    final void loadLicense() {
        // loadSettings must run first because computeLicenseKey reads the email and orderRef that
        // it loads.
        this.loadSettings();
        this.computeLicenseKey();
    }

    /**
     * A key is stored once a registration succeeded; loadSettings gives "-" when there is none.
     */
    final boolean hasLicenseFile() {
        // storedKey is whatever loadSettings last read. Before any load it is empty, and an empty
        // value also counts as having no license.
        return !this.storedKey.isEmpty() && !this.storedKey.equals("-");
    }

    final void saveSettings() {
        // The values go to a user-level preferences node; the Preferences API may persist them
        // asynchronously unless flushed.
        Preferences preferences = Preferences.userRoot().node("zicpad");
        preferences.put("cle", this.licenseKey);
        preferences.put("email", this.email);
        preferences.put("oref", this.orderRef);
    }

    public final void loadSettings() {
        // Two older nodes are merged into the current node, and each is removed afterwards. The
        // node processed second wins, because its non-empty values overwrite those copied from the
        // first.
        Preferences legacyPreferences = Preferences.userRoot().node("cbasenotepod");
        // node() creates a missing node, so an absent legacy node just yields defaults and nothing
        // is copied.
        migrateLegacySettings(legacyPreferences);

        try {
            // Removal runs only after copying, so the values already survive in the current node.
            // A failure to remove is only logged.
            legacyPreferences.removeNode();
        }
        catch (BackingStoreException e) {
            e.printStackTrace();
        }

        Preferences olderPreferences = Preferences.userRoot().node("ablenotepod");
        migrateLegacySettings(olderPreferences);

        try {
            olderPreferences.removeNode();
        }
        catch (BackingStoreException e) {
            e.printStackTrace();
        }

        Preferences preferences = Preferences.userRoot().node("zicpad");
        // These values are read after both merges so migrated values are seen; "-" marks that no
        // key is saved.
        this.storedKey = preferences.get("cle", "-");
        this.email = preferences.get("email", "");
        this.orderRef = preferences.get("oref", "");
    }

    /**
     * Each of the three keys is copied only when its legacy value is non-empty, so empty legacy
     * entries never erase current values.
     */
    private static void migrateLegacySettings(Preferences legacyPreferences) {
        Preferences preferences = Preferences.userRoot().node("zicpad");
        String value = legacyPreferences.get("cle", "");
        if (value.length() > 0) {
            preferences.put("cle", value);
        }

        value = legacyPreferences.get("email", "");
        if (value.length() > 0) {
            preferences.put("email", value);
        }

        value = legacyPreferences.get("oref", "");
        if (value.length() > 0) {
            preferences.put("oref", value);
        }

    }

    final void registerManually() {
        // The manual dialog receives the owner frame and this machine's MAC address; its fields
        // are read as soon as setVisible returns.
        RegistrationDialog2 manualDialog = new RegistrationDialog2(this.owner, this.macAddress);
        manualDialog.setVisible(true);
        // RegistrationDialog2 sets confirmed when its Cancel button is pressed
        if (!manualDialog.confirmed) {
            // The entered email and order reference replace this dialog's values in memory even if
            // the check below fails. They are saved only on a match.
            String enteredKey = manualDialog.key;
            this.email = manualDialog.email;
            this.orderRef = manualDialog.orderReference;
            // Non-short-circuit: the key is always recomputed before comparing
            boolean valid = this.computeLicenseKey();
            // The key must equal the recomputed key exactly; on a mismatch nothing is saved and no
            // message is shown.
            if (valid & enteredKey.equals(this.licenseKey)) {
                JOptionPane.showMessageDialog(this,
                                              new HtmlMessage("<p>License successfully added !</p><p>Restart app to remove trial mode</p>"),
                                              "About",
                                              1);
                // At this point licenseKey equals the entered key, so that key is what gets stored
                // under "cle".
                this.saveSettings();
            }
        }
    }

}
