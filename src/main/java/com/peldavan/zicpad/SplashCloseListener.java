/*
 * On Close, saves both splash check boxes to the "zicpad" user preferences node as "true" or
 * "false" strings, which getBoolean reads back, then disposes the splash frame. On Windows, if the
 * startup box differs from startupEnabled, it runs reg to add or delete the program's value under
 * the current user's Run key.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.prefs.Preferences;

final class SplashCloseListener implements ActionListener {

    SplashCloseListener(SplashFrame splashFrame) {
        splash = splashFrame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        boolean showSplash = splash.showSplashCheck.isSelected(), 
                winStartup = splash.startupCheck.isSelected();
        Preferences prefs = Preferences.userRoot().node("zicpad");
        prefs.put("splashscreen", String.valueOf(showSplash));
        prefs.put("win_startup", String.valueOf(winStartup));
        // If the box still matches the setting loaded on open, no registry command runs.
        if (ZicPad.isWindows && winStartup != splash.startupEnabled) {
            String cmd;
            if (winStartup) {
                cmd = "reg ADD HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run /v ZicPad"
                        + " /t REG_SZ /d \"" + System.getProperty("user.dir") + "\\ZicPad.exe\"";
            } else {
                cmd = "reg DELETE HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run /v ZicPad /f";
            }
            try {
                Runtime.getRuntime().exec(cmd);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        splash.dispose();
    }
    private SplashFrame splash;
}
