package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Help > Check update and the automatic check at start, against the update stand-in. */
public class UpdateCheckTest {

    private static final long DAY = 86400000L;

    private final List<Process> servers = new ArrayList<>();
    private String updateServer;

    @Before
    public void setUp() throws Exception {
        resetPreferences();
        trapExit();
        preferences().put("splashscreen", "false");
        updateServer = System.getProperty("zicpad.updateServer");
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        System.setProperty("zicpad.updateServer", updateServer);
        stopStandIns(servers);
    }

    @Test
    public void checkUpdateReportsANewVersionOrThatTheVersionIsUpToDate() throws Exception {
        System.setProperty("zicpad.updateServer", startStandIn("3.2", servers));
        String recent = Long.toString(System.currentTimeMillis() - DAY);
        preferences().put("updt", recent);
        // A check at start would stop it on the "Update" message before the menus are built.
        ZicPad pad = startProgram();
        assertEquals(recent, preferences().get("updt", ""));

        later(pad.checkUpdateItem::doClick);
        assertTrue(answer("Update", "OK").startsWith("A new version is available (v3.2) ! Download it here"));

        System.setProperty("zicpad.updateServer", startStandIn("3.1", servers));
        later(pad.checkUpdateItem::doClick);
        assertEquals("Your version is up-to-date !", answer("Update", "OK"));
    }

    @Test
    public void startChecksWhenTheLastCheckIsAbsentOrOverTenDaysOld() throws Exception {
        System.setProperty("zicpad.updateServer", startStandIn("3.2", servers));
        for (String updt : new String[]{null, Long.toString(System.currentTimeMillis() - 11 * DAY)}) {
            trapExit();
            preferences().remove("inst");
            if (updt != null) {
                preferences().put("updt", updt);
            }
            long before = System.currentTimeMillis();
            ZicPad.main(new String[0]);

            assertTrue(answer("Update", "OK").startsWith("A new version is available (v3.2)"));
            waitForMainWindow();
            assertTrue(Long.parseLong(preferences().get("updt", "0")) >= before);
            disposeAll();
        }
    }
}
