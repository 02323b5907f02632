/*
 * Builds an undecorated, fixed 400 by 350 splash window with a video-channel button, a Close
 * button, and check boxes for showing the splash and starting with Windows. Each control gets a
 * listener that holds this frame. The window listener adds the background image, places the frame
 * and loads the startup preference when it opens. The close listener saves the check boxes and
 * disposes the frame, and it compares startupEnabled with the startup box to see whether the
 * setting changed.
 */
package com.peldavan.zicpad;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public final class SplashFrame extends javax.swing.JFrame {
    
    public SplashFrame(Frame parent)
    {
        super();
        owner = parent;
        youtubeButton = new javax.swing.JButton();
        startupCheck = new javax.swing.JCheckBox();
        showSplashCheck = new javax.swing.JCheckBox();
        closeButton = new javax.swing.JButton();
        // setUndecorated must run before pack() below, because pack() makes the frame displayable
        // and the call would then throw.
        setUndecorated(true);
        setPreferredSize(new Dimension(400, 350));
        setResizable(false);
        setSize(new Dimension(400, 350));
        addWindowListener(new SplashWindowListener(this));
        youtubeButton.setBackground(Color.BLACK);
        youtubeButton.setIcon(new ImageIcon(getClass().getResource("/youtube.png")));
        youtubeButton.addActionListener(new SplashYoutubeListener(this));
        startupCheck.setBackground(Color.BLACK);
        startupCheck.setForeground(Color.WHITE);
        // Both boxes start selected; on Windows the window listener overwrites startupCheck from
        // the preferences when the frame opens.
        startupCheck.setSelected(true);
        startupCheck.setText("Start ZicPad with Windows");
        startupCheck.addActionListener(new SplashStartupListener(this));
        showSplashCheck.setBackground(Color.BLACK);
        showSplashCheck.setForeground(Color.WHITE);
        showSplashCheck.setSelected(true);
        showSplashCheck.setText("Show this Splash screen");
        showSplashCheck.addActionListener(new SplashShowListener(this));
        closeButton.setBackground(Color.BLACK);
        closeButton.setForeground(Color.WHITE);
        closeButton.setText("Close");
        closeButton.addActionListener(new SplashCloseListener(this));
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the check boxes sit 21 pixels from the left edge. The two buttons share
        // one right-aligned column as wide as the wider button.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(showSplashCheck)
                    .addComponent(startupCheck))
                .addContainerGap(226, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(youtubeButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(closeButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the buttons start 148 pixels down, 18 pixels apart, and a stretchable gap of
        // at least 44 pixels pushes the check boxes toward the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(148, 148, 148)
                .addComponent(youtubeButton)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
                .addComponent(showSplashCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startupCheck)
                .addContainerGap())
        );
        pack();
    }
    Frame owner;
    private javax.swing.JButton youtubeButton;
    /**
     * Package-private so the listeners can read and set the check boxes.
     */
    javax.swing.JCheckBox startupCheck;
    javax.swing.JCheckBox showSplashCheck;
    private javax.swing.JButton closeButton;
    /**
     * Set by the window listener from the win_startup preference on Windows; the close listener
     * compares the check box with it.
     */
    boolean startupEnabled;
}
