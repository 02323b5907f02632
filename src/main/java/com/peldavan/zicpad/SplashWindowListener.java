/*
 * When the splash frame opens, loads quickstart.png from the classpath, adds it to the frame in an
 * image panel, then repacks and centres the frame over its owner. On Windows it shows the startup
 * box and sets both the box and startupEnabled from win_startup, defaulting to true. If that
 * preference was never stored, it also adds the program to the current user's Run registry key. On
 * other systems the box is hidden. The activated, closing and closed handlers do nothing.
 */
package com.peldavan.zicpad;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;

final class SplashWindowListener extends WindowAdapter {

    SplashWindowListener(SplashFrame splashFrame) {
        super();
        splash = splashFrame;
    }

    @Override
    public final void windowActivated(WindowEvent e) {
    }

    @Override
    public final void windowClosed(WindowEvent e) {
    }

    @Override
    public final void windowClosing(WindowEvent e) {
    }

    @Override
    public final void windowOpened(WindowEvent e) {
        ImageIcon icon = null;
        boolean startupPrefSet = false;
        // ClassLoader.getResource takes a name without a leading slash and resolves it from the
        // classpath root.
        URL imgURL = splash.getClass().getClassLoader().getResource("quickstart.png");
        System.out.println("Resource URL = " + imgURL);
        if (imgURL != null) {
            icon = new ImageIcon(imgURL);
        }
        SplashImagePanel splashPanel = new SplashImagePanel(splash, icon.getImage());
        splash.getContentPane().add(splashPanel);
        splash.pack();
        splash.setLocationRelativeTo(splash.owner);
        splash.repaint();
        if (ZicPad.isWindows) {
            splash.startupCheck.setVisible(true);
            Preferences prefs = Preferences.userRoot().node("zicpad");
            // The "x" default tells whether win_startup was ever stored, which getBoolean cannot
            // do, since it returns true both for a stored true and for a missing key.
            String exists = prefs.get("win_startup", "x");
            if (!exists.equals("x"))
                startupPrefSet = true;
            boolean startEnabled = prefs.getBoolean("win_startup", true);
            splash.startupEnabled = startEnabled;
            splash.startupCheck.setSelected(startEnabled);
            // First run: register the program to start with Windows
            if(!startupPrefSet)
            {
                String cmd = "reg ADD HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run /v ZicPad"
                        + " /t REG_SZ /d \"" + System.getProperty("user.dir") + "\\ZicPad.exe\"";
                try {
                    Runtime.getRuntime().exec(cmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            splash.startupCheck.setVisible(false);
        }
    }
    private SplashFrame splash;
}
