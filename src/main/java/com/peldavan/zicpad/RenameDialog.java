/*
 * Builds a modal window that shows a file's folder and current name, with an editable field for
 * the new name and Ok and Cancel buttons. The listeners reach into the package-private fields. The
 * window listener fills the labels and the field from actualName and filePath when the window
 * opens. The Ok listener reads newNameField, filePath, actualName and extension to rename the
 * files, then sets cancelled and disposes the window. Those three strings must therefore be set
 * after construction and before the dialog is shown.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

@SuppressWarnings("serial")
public final class RenameDialog extends JDialog{
    public RenameDialog(Frame parent, boolean modal) {
        // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
        // disposed; cancelled can be read after that.
        super(parent, true);
        owner = parent;
        contentPanel = new javax.swing.JPanel();
        filePathLabel = new javax.swing.JLabel();
        actualNameLabel = new javax.swing.JLabel();
        newNameLabel = new javax.swing.JLabel();
        filePathValue = new javax.swing.JLabel();
        actualNameValue = new javax.swing.JLabel();
        newNameField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        setTitle("Rename");
        // The icon is looked up from the classpath root through the parent's class, so parent must
        // not be null.
        setIconImage(new ImageIcon(parent.getClass().getResource("/audiobook.png")).getImage());
        // This listener replaces the initial text of filePathValue when the window opens, and
        // fills actualNameValue and newNameField at the same time.
        addWindowListener(new RenameDialogWindowListener(this));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        contentPanel.setBackground(Color.BLACK);
        filePathLabel.setForeground(new Color(0, 120, 215));
        filePathLabel.setText("File path :");
        actualNameLabel.setForeground(new Color(0, 120, 215));
        actualNameLabel.setText("Actual file name :");
        newNameLabel.setForeground(new Color(0, 120, 215));
        newNameLabel.setText("New file name :");
        filePathValue.setText("jLabel4");
        actualNameValue.setBackground(Color.BLACK);
        actualNameValue.setForeground(Color.WHITE);
        okButton.setText("Ok");
        okButton.addActionListener(new RenameOkListener(this));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new RenameCancelListener(this));

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Horizontally, a stretchable 380-pixel gap runs in parallel with the rows, which gives
        // the panel a preferred width of at least 380; the rows sit between 19-pixel margins that
        // can shrink to zero. The two name labels share one column as wide as the wider label, so
        // the 231-pixel value label and text field both start 18 pixels to its right.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 380, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGap(0, 19, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addComponent(filePathLabel)
                            .addGap(53, 53, 53)
                            .addComponent(filePathValue, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addGap(184, 184, 184)
                            .addComponent(cancelButton)
                            .addGap(18, 18, 18)
                            .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(actualNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(newNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(18, 18, 18)
                            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(actualNameValue, javax.swing.GroupLayout.PREFERRED_SIZE, 231, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(newNameField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 231, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGap(0, 19, Short.MAX_VALUE)))
            );
        // Vertically, the rows start 27 pixels from the top with 11-pixel gaps between them.
        // newNameLabel drops 3 pixels to line up with the taller text field, and 35 pixels
        // separate the field from the buttons; the 182-pixel gap sets a preferred height of at
        // least 182.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 182, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGap(0, 27, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(filePathLabel)
                        .addComponent(filePathValue))
                    .addGap(11, 11, 11)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(actualNameLabel)
                        .addComponent(actualNameValue))
                    .addGap(11, 11, 11)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addGap(3, 3, 3)
                            .addComponent(newNameLabel))
                        .addComponent(newNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(35, 35, 35)
                    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addGap(0, 27, Short.MAX_VALUE)))
            );
        // A width and height of -1 make AbsoluteLayout use the panel's preferred size, so pack()
        // sizes the dialog around it.
        getContentPane().add(contentPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));
        pack();
    }
    /**
     * The Ok listener joins these as filePath + separator + actualName + "." + extension. For
     * example, "/home/u/songs", "tune" and "ext" give "/home/u/songs/tune.ext", and the companion
     * file "/home/u/songs/tune.xml".
     */
    String actualName, filePath, extension;
    /**
     * The window listener centres the dialog over this frame.
     */
    Frame owner;
    /**
     * Starts true. Only an Ok that renames the project file sets it false; Cancel and closing the
     * window leave it true.
     */
    boolean cancelled = true;
    private javax.swing.JButton cancelButton;
    /**
     * Package-private so the window listener can fill them and the Ok listener can read the new
     * name.
     */
    javax.swing.JLabel actualNameValue;
    javax.swing.JLabel filePathValue;
    javax.swing.JTextField newNameField;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel filePathLabel, actualNameLabel, newNameLabel;
    private javax.swing.JPanel contentPanel;
}
