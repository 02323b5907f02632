package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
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
        for (Process server : servers) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void checkUpdateReportsANewVersionOrThatTheVersionIsUpToDate() throws Exception {
        System.setProperty("zicpad.updateServer", startStandIn("3.2"));
        String recent = Long.toString(System.currentTimeMillis() - DAY);
        preferences().put("updt", recent);
        // A check at start would stop it on the "Update" message before the menus are built.
        ZicPad pad = startProgram();
        assertEquals(recent, preferences().get("updt", ""));

        later(pad.checkUpdateItem::doClick);
        assertTrue(answer("Update", "OK").startsWith("A new version is available (v3.2) ! Download it here"));

        System.setProperty("zicpad.updateServer", startStandIn("3.1"));
        later(pad.checkUpdateItem::doClick);
        assertEquals("Your version is up-to-date !", answer("Update", "OK"));
    }

    @Test
    public void startChecksWhenTheLastCheckIsAbsentOrOverTenDaysOld() throws Exception {
        System.setProperty("zicpad.updateServer", startStandIn("3.2"));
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

    private String startStandIn(String version) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/StandInServer.java", Integer.toString(port), version).redirectErrorStream(true).start();
        servers.add(server);
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        do {
            line = out.readLine();
            assertNotNull("the stand-in server did not start", line);
        } while (!line.contains("listening"));
        return "http://127.0.0.1:" + port;
    }
}
