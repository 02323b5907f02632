/*
 * Panel that paints one image at its top-left corner, with no layout manager. Its preferred,
 * minimum, maximum and current size are all fixed to the image's dimensions.
 */
package com.peldavan.zicpad;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class ImagePanel
    extends JPanel {

    private Image image;
    private SplashFrame owner;


    public ImagePanel(SplashFrame owner, Image image) {

        this.owner = owner;
        this.image = image;
        // With a null observer, getWidth and getHeight return -1 while the image is still loading.
        // The image must therefore be fully loaded before this panel is built, or the size turns
        // negative.
        Dimension dimension = new Dimension(image.getWidth(null), image.getHeight(null));
        this.setPreferredSize(dimension);
        this.setMinimumSize(dimension);
        this.setMaximumSize(dimension);
        this.setSize(dimension);
        this.setLayout(null);
    }

    @Override
    public final void paintComponent(Graphics graphics) {
        graphics.drawImage(this.image, 0, 0, null);
    }

}
