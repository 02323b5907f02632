/*
 * Starts the program in different trial states, set up by writing the install time into the "inst"
 * preference before ZicPad.main runs. It checks the message shown at start, the registration
 * window and the exit that follows an ended trial. A first start records the install time and
 * shows nothing, a later start within ten days shows the days left, and ten days and an hour past
 * or an install time in the future ends the trial. The last test ends the trial through the
 * creation time of a project's notes file instead of through the install time.
 */
package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The trial of an unlicensed program: at start, and when a project's notes are loaded. */
public class LicenceTest {

    /**
     * Milliseconds in a day and in an hour, used to place install and creation times on either
     * side of the ten-day limit.
     */
    private static final long DAY = 86400000L;
    private static final long HOUR = 3600000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        resetPreferences();
        trapExit();
        preferences().put("splashscreen", "false");
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    @Test
    public void firstStartRecordsTheInstallDateAndShowsNothing() throws Exception {
        long before = System.currentTimeMillis();
        // A message at start would block formWindowOpened before it builds the menus.
        startProgram();
        // The stored time must fall between the clock readings before and after the start, so it
        // is the time of this start.
        long inst = Long.parseLong(preferences().get("inst", "0"));
        assertTrue(inst >= before && inst <= System.currentTimeMillis());
        assertFalse(ZicPad.isRegistered);
    }

    @Test
    public void laterStartWithinTheTrialShowsTheWholeDaysLeft() throws Exception {
        // Installed three and a half days ago; the expected "7 days left" is ten minus the three
        // whole days that have passed.
        long inst = System.currentTimeMillis() - 3 * DAY - 12 * HOUR;
        preferences().put("inst", Long.toString(inst));
        ZicPad.main(new String[0]);

        assertTrue(answer("About", "OK").startsWith("Trial version, 7 days left Buy the license here"));
        waitForMainWindow();
        // A later start must leave the recorded install time unchanged.
        assertEquals(Long.toString(inst), preferences().get("inst", ""));
    }

    @Test
    public void trialEndsAfterTenDaysOrWithAFutureInstallDate() throws Exception {
        // Two cases in one loop, ten days and an hour ago and two days ahead; each case gets a
        // fresh exit trap, and its windows are disposed before the next start.
        for (long inst : new long[]{System.currentTimeMillis() - 10 * DAY - HOUR, System.currentTimeMillis() + 2 * DAY}) {
            trapExit();
            preferences().put("inst", Long.toString(inst));
            ZicPad.main(new String[0]);

            assertTrue(answer("About", "OK").startsWith("The trial period ended. Sorry Buy the license here"));
            closeRegistrationAndExpectExit();
            disposeAll();
        }
    }

    @Test
    public void unlicensedLoadOfNotesOverTenDaysOldEndsTheTrial() throws Exception {
        File projects = folder.newFolder("projects");
        // The project file is empty; it only has to be found in the search path so that its notes
        // are loaded.
        write(new File(projects, "Song.cpr"), "");
        // A creation time cannot be set, so the notes are a link to the oldest of a few system
        // files, made long before the test (the trial check reads the creation time through it).
        Path notes = new File(projects, "Song.xml").toPath();
        // Takes the existing regular file with the smallest creation time; a file whose time can't
        // be read counts as Long.MAX_VALUE and so loses, and get() throws if none of the files
        // exists.
        Files.createSymbolicLink(notes, Stream.of("/etc/debian_version", "/usr/lib/os-release", "/etc/passwd")
                .map(Path::of).filter(Files::isRegularFile).min(Comparator.comparing(LicenceTest::creation)).get());
        // Skips the test instead of failing it where even the oldest file is too new to end the
        // trial.
        assumeTrue("the system files were made less than ten days ago",
                creation(notes) < System.currentTimeMillis() - 10 * DAY - HOUR);
        preferences().putInt("searchpath_count", 1);
        preferences().put("searchpath0", projects.getPath());
        ZicPad.main(new String[0]);

        // A first start shows nothing itself, so the message comes from the load of Song.xml.
        assertTrue(answer("About", "OK").startsWith("The trial period ended. Sorry ! Buy the license here"));
        closeRegistrationAndExpectExit();
    }

    private static long creation(Path path) {
        try {
            // Files.getAttribute follows the link by default, so the target's creation time is
            // read; any IOException gives Long.MAX_VALUE, which then fails the assumption.
            return ((FileTime) Files.getAttribute(path, "creationTime")).toMillis();
        } catch (java.io.IOException ex) {
            return Long.MAX_VALUE;
        }
    }

    private static void closeRegistrationAndExpectExit() throws Exception {
        RegistrationDialog registration = waitForWindow(RegistrationDialog.class);
        assertEquals("Registration", registration.getTitle());
        // Nothing may have exited before the registration window is closed, and closing it must
        // end the program with status 0.
        assertNull(EXIT_TRAP.status);
        click(registration, "Close");
        assertEquals(0, waitForExit());
    }
}
