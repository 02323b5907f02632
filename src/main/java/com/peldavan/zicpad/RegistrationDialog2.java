/*
 * Shows a modal registration form that displays a MAC string and collects a 12-character key, a
 * user email and an order reference. The constructor stores the owner frame and MAC, then builds
 * all components. The MAC goes into its label, and the dialog is centered on the owner, when the
 * window first opens. Register copies the three text fields into the string fields and checks them
 * in order, shows a message for the first failure and disposes the dialog once all pass. Cancel
 * disposes without checks, and each button sets the confirmed flag.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class RegistrationDialog2 extends JDialog {
    /**
     * These three are filled from the text fields at every Register click, whether the checks pass
     * or not, and stay empty strings until the first click.
     */
    String email = "";
    String orderReference = "";
    String key = "";
    String mac;

    /*
    RegistrationDialog2 constructor. Accepts parent frame as owner and mac string as parameter.
     */
    public RegistrationDialog2(Frame parent, String mac) {
        // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
        // disposed or hidden.
        super(parent, true);
        // Kept so windowOpened can center the dialog on this frame.
        this.parent = parent;
        this.mac = mac;
        initComponents();
    }

    Frame parent;
    /**
     * Starts false. A passing Register sets it false and Cancel sets it true. Closing from the
     * title bar uses JDialog's default hide-on-close and leaves it unchanged.
     */
    boolean confirmed = false;

    private void initComponents() {
        this.outerPanel = new JPanel();
        this.formPanel = new JPanel();
        this.step1Label = new JLabel();
        this.macLabel = new JLabel();
        this.step2Label = new JLabel();
        this.keyField = new JTextField();
        this.registerButton = new JButton();
        this.cancelButton = new JButton();
        this.step3Label = new JLabel();
        this.emailLabel = new JLabel();
        this.emailField = new JTextField();
        this.orderLabel = new JLabel();
        this.orderField = new JTextField();
        this.hintLabel = new JLabel();
        this.unlockLabel = new JLabel();

        setTitle("Registration");
        setAlwaysOnTop(true);
        // With APPLICATION_EXCLUDE this window is not blocked by other application-modal dialogs.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

        addWindowListener(new WindowAdapter() {
            /* Gets called when registration window opens. */
            public final void windowOpened(WindowEvent evt) {
                // Runs on the first showing only, and until then macLabel shows the "-"
                // placeholder. Centering happens after pack, so it uses the packed size.
                macLabel.setText(mac);
                setLocationRelativeTo(parent);
            }

        });
        this.outerPanel.setBackground(new Color(0, 0, 0));

        this.formPanel.setBackground(new Color(0, 0, 0));
        // A null border lets the look and feel supply its default, and the two zeros select the
        // default title justification and position.
        this.formPanel.setBorder(BorderFactory.createTitledBorder(
                null, "Manual Registration", 0, 0, new Font("Tahoma", 0, 11), new Color(0, 153, 204)));

        this.step1Label.setBackground(new Color(0, 0, 0));
        this.step1Label.setForeground(new Color(255, 255, 255));
        // The <html> prefix makes Swing render the text as HTML, breaking lines at each <br>.
        this.step1Label.setText("<html>1) Buy your license (with another computer) at www.vendor.example,<br>and then get go at www.vendor.example/getkey.html to get your key<br>Please write down the MAC below.");

        this.macLabel.setBackground(new Color(0, 0, 0));
        this.macLabel.setForeground(new Color(255, 255, 255));
        this.macLabel.setText("-");

        this.step2Label.setBackground(new Color(0, 0, 0));
        this.step2Label.setForeground(new Color(255, 255, 255));
        this.step2Label.setText("2) Enter the key your received at www.vendor.example/getkey.html :");

        this.registerButton.setText("Register");
        this.registerButton.addActionListener(new ActionListener() {
            /* Register button clicked. Verifies fields are properly entered. */
            public final void actionPerformed(ActionEvent evt) {
                boolean checksOK = true;
                // All three fields are read before any check, so a failed attempt still overwrites
                // the stored values.
                key = keyField.getText();
                email = emailField.getText();
                orderReference = orderField.getText();

                // Only the exact length is checked, not the content. For example, "ABCD-EFGH-IJ"
                // has 12 characters and passes, while "ABCDEFGH" has 8 and fails here, so email
                // and order are never checked.
                if (key.length() != 12) {
                    JOptionPane.showMessageDialog(RegistrationDialog2.this, new HtmlMessage(
                            "Please enter the 12 caracters key"), "About", JOptionPane.INFORMATION_MESSAGE);
                    checksOK = false;
                }

                // Each later check runs only while checksOK is still true, so a click shows at
                // most one message.
                if (checksOK) {
                    if (email.length() < 5) {
                        JOptionPane.showMessageDialog(RegistrationDialog2.this, new HtmlMessage(
                                "Please enter user email"), "About", JOptionPane.INFORMATION_MESSAGE);
                        checksOK = false;
                    }
                }

                if (checksOK) {
                    if (orderReference.length() < 5) {
                        JOptionPane.showMessageDialog(RegistrationDialog2.this, new HtmlMessage(
                                "Please enter order reference"), "About", JOptionPane.INFORMATION_MESSAGE);
                        checksOK = false;
                    }
                }

                if (checksOK) {
                    confirmed = false;
                    // Disposing ends the modal block, and the entered values stay in key, email
                    // and orderReference.
                    dispose();
                }
            }

        });

        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new ActionListener() {
            /* Cancel button clicked. */
            public final void actionPerformed(ActionEvent evt) {
                // This path reads and checks no field, so the stored strings keep whatever the
                // last Register click left.
                confirmed = true;
                dispose();
            }

        });

        this.step3Label.setBackground(new Color(0, 0, 0));
        this.step3Label.setForeground(new Color(255, 255, 255));
        this.step3Label.setText("<html>3) Enter then the email you gave when buying the license,<br>and the order reference written on the confirmation email you received :");

        this.emailLabel.setBackground(new Color(0, 0, 0));
        this.emailLabel.setForeground(new Color(255, 255, 255));
        this.emailLabel.setText("User email :");

        this.orderLabel.setBackground(new Color(0, 0, 0));
        this.orderLabel.setForeground(new Color(255, 255, 255));
        this.orderLabel.setText("Order reference :");
        this.orderLabel.setToolTipText("This is found on your invoice from vendor.example");

        this.hintLabel.setBackground(new Color(0, 0, 0));
        this.hintLabel.setForeground(new Color(255, 255, 255));
        this.hintLabel.setText("Then click on the 'Registrate'' button to verifiy your license,");

        this.unlockLabel.setBackground(new Color(0, 0, 0));
        this.unlockLabel.setForeground(new Color(255, 255, 255));
        this.unlockLabel.setText("and unlock your software");

        // In these calls -1 is GroupLayout.DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE. So (-2, 210, -2) fixes a component at 210 pixels, while (-1, -1, 32767)
        // lets it stretch.
        GroupLayout formLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(formLayout);
        // This group sets only x positions. Text labels start at the container gap, with macLabel
        // indented 24. keyField is indented 36, and the email, order and button rows 35. An
        // 11-pixel gap closes the right edge.
        formLayout.setHorizontalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(formLayout.createSequentialGroup().addContainerGap().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.hintLabel, -1, -1, 32767).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(formLayout.createSequentialGroup().addGap(24).addComponent(this.macLabel, -2, 210, -2)).addComponent(this.step2Label, -1, -1, 32767).addComponent(this.step1Label, -1, 373, 32767).addComponent(this.unlockLabel, -2, 163, -2).addComponent(this.step3Label)).addGap(0, 0, 32767)))).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addGap(36).addComponent(this.keyField, -2, 151, -2)).addGroup(formLayout.createSequentialGroup().addGap(35).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(formLayout.createSequentialGroup().addComponent(this.registerButton).addGap(56).addComponent(this.cancelButton, -2, 73, -2)).addGroup(formLayout.createSequentialGroup().addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.emailLabel, -2, 70, -2).addComponent(this.orderLabel, -2, 127, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.orderField, -2, 145, -2).addComponent(this.emailField, -2, 201, -2))))))).addGap(11)));

        // Top to bottom: step1, MAC, step2, key field, step3, the email row, the order row, the
        // two hint lines, then the buttons. Rows with a label beside a field share a baseline, and
        // the final gap is at least 23 and takes any extra height.
        formLayout.setVerticalGroup(formLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(formLayout.createSequentialGroup().addContainerGap().addComponent(this.step1Label, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.macLabel).addGap(13).addComponent(this.step2Label).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.keyField, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.step3Label, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.emailLabel).addComponent(this.emailField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.orderLabel).addComponent(this.orderField, -2, -1, -2)).addGap(18).addComponent(this.hintLabel).addGap(1).addComponent(this.unlockLabel).addGap(18).addGroup(formLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.registerButton).addComponent(this.cancelButton)).addContainerGap(23, 32767)));

        GroupLayout outerLayout = new GroupLayout(this.outerPanel);
        this.outerPanel.setLayout(outerLayout);
        // formPanel stretches across the width between the container gaps. Vertically it keeps its
        // preferred height, with spare space going below it.
        outerLayout.setHorizontalGroup(outerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(outerLayout.createSequentialGroup().addContainerGap().addComponent(this.formPanel, -1, -1, 32767).addContainerGap()));

        outerLayout.setVerticalGroup(outerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(outerLayout.createSequentialGroup().addContainerGap().addComponent(this.formPanel, -2, -1, -2).addContainerGap(-1, 32767)));

        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        // outerPanel keeps its preferred width but fills the content pane's height, and pack then
        // sizes the dialog to these preferred sizes.
        contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.outerPanel, -2, -1, -2));

        contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.outerPanel, -1, -1, 32767));

        pack();
    }


    // Variables declaration - do not modify
    private JButton cancelButton;
    private JPanel formPanel;
    private JLabel hintLabel;
    /**
     * emailField, macLabel, orderField and keyField have package visibility, unlike the other
     * components.
     */
    JTextField emailField;
    private JLabel emailLabel;
    JLabel macLabel;
    private JPanel outerPanel;
    private JLabel unlockLabel;
    private JLabel orderLabel;
    JTextField orderField;
    JTextField keyField;
    private JButton registerButton;
    private JLabel step1Label;
    private JLabel step2Label;
    private JLabel step3Label;
    // End of variables declaration                   
}
