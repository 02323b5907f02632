/*
 * Shows a panel fixed at the size of the given image, painting the image at its top-left corner.
 * The image's size must already be known at construction, because getWidth(null) returns -1 while
 * an image is still loading.
 */
package com.peldavan.zicpad;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class SplashImagePanel extends JPanel {

    public SplashImagePanel(SplashFrame splashFrame, Image image) {
        super();
        splash = splashFrame;
        this.image = image;
        Dimension size = new Dimension(image.getWidth(null), image.getHeight(null));
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setSize(size);
        setLayout(null);
    }

    @Override
    public final void paintComponent(Graphics g) {
        g.drawImage(image, 0, 0, null);
    }
    private Image image;
    private SplashFrame splash;
}
