/*
 * Drives the Help menu items of a freshly started main window and checks each outcome: the
 * printing refusal message, the tutorial address and manual path given to the desktop, the splash
 * preference set by Restore Splash Screen and by the splash's own checkbox, and the About dialog's
 * texts and links. Every test starts with reset preferences, the splash off and exit trapped, and
 * tearDown disposes all windows. Openings are counted in the desktop log before and after a click,
 * so entries already in the log don't affect the result.
 */
package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Print in the trial, Tutorial, User manual, Restore Splash Screen and About. */
public class HelpMenuTest {

    /**
     * Both the tutorial item and the About dialog's tutorial label are expected to open this
     * address, so both tests compare against one string.
     */
    private static final String CHANNEL = "https://www.youtube.com/channel/YOUR_CHANNEL_ID";

    private ZicPad pad;

    @Before
    public void setUp() throws Exception {
        resetPreferences();
        trapExit();
        // Turned off before the start so no splash covers the main window, which also lets the
        // splash test see the value change to "true".
        preferences().put("splashscreen", "false");
        pad = startProgram();
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    @Test
    public void printIsRefusedInTheTrial() throws Exception {
        // The click goes through later, not onEdt, and the test then reads and dismisses the
        // message titled "Trial version" with its OK button.
        later(pad.printItem::doClick);
        assertEquals("Sorry, Printing is only for registered users", answer("Trial version", "OK"));
    }

    @Test
    public void tutorialOpensTheChannelInTheBrowser() throws Exception {
        // The count is taken first because the log may already hold this address; the wait then
        // expects exactly one more.
        int channels = opened(CHANNEL);
        later(pad.tutorialItem::doClick);
        waitFor(() -> opened(CHANNEL) == channels + 1);
    }

    @Test
    public void userManualOpensThePdf() throws Exception {
        // The manual is looked up relative to the working directory and is expected by its
        // absolute path.
        String manual = new File("ZicPad manual.pdf").getAbsolutePath();
        int manuals = opened(manual);
        later(pad.userManualItem::doClick);
        waitFor(() -> opened(manual) == manuals + 1);
    }

    @Test
    public void restoreSplashShowsItAndItsCloseKeepsTheChoice() throws Exception {
        later(pad.restoreSplashItem::doClick);
        SplashFrame splash = waitForWindow(SplashFrame.class);
        assertEquals("true", preferences().get("splashscreen", ""));
        // Unticking the splash's checkbox and closing must store "false" again, so the choice made
        // in the splash outlasts its close.
        onEdt(splash.showSplashCheck::doClick);
        click(splash, "Close");
        waitFor(() -> !splash.isShowing());
        assertEquals("false", preferences().get("splashscreen", ""));
    }

    @Test
    public void aboutShowsVersionAndLicenceAndOpensItsLinks() throws Exception {
        later(pad.aboutItem::doClick);
        AboutDialog about = (AboutDialog) waitForDialog("About");
        // Only JLabel texts of the first component in the content pane are collected, and the
        // assert message prints them all if either line is missing.
        List<String> texts = Stream.of(((Container) about.getContentPane().getComponent(0)).getComponents())
                .filter(JLabel.class::isInstance).map(label -> ((JLabel) label).getText()).collect(Collectors.toList());
        assertTrue(texts.toString(), texts.contains("Version 3.1") && texts.contains("10 days trial version"));

        String site = "http://www.vendor.example/ZicPad";
        // Both counts are taken before either click, so each wait checks for exactly one new
        // opening.
        int sites = opened(site);
        int channels = opened(CHANNEL);
        clickLabel(about.websiteLabel);
        waitFor(() -> opened(site) == sites + 1);
        clickLabel(about.tutorialLabel);
        waitFor(() -> opened(CHANNEL) == channels + 1);
        click(about, "Close");
        waitFor(() -> !about.isShowing());
    }

    /** How many times the desktop stand-in was asked to open exactly that address or path. */
    private static int opened(String address) throws Exception {
        // Whole log lines are compared, so a line that only contains the address as part of a
        // longer text is not counted.
        return (int) desktopLog().lines().filter(address::equals).count();
    }
}
