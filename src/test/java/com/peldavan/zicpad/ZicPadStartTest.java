package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The start: main shows the window with the projects of the configured folder; closing it exits. */
public class ZicPadStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        resetPreferences();
        trapExit();
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    @Test
    public void mainShowsTheProjectsOfTheConfiguredFolderAndClosingExits() throws Exception {
        File projects = folder.newFolder("projects");
        write(new File(projects, "Song.cpr"), "");
        write(new File(projects, "notes.txt"), "");
        preferences().putInt("searchpath_count", 1);
        preferences().put("searchpath0", projects.getPath());
        preferences().put("splashscreen", "false");

        ZicPad pad = startProgram();

        assertEquals("ZicPad", pad.getTitle());
        assertEquals(4, pad.getJMenuBar().getMenuCount());
        assertEquals("File", pad.getJMenuBar().getMenu(0).getText());
        assertEquals("Project", pad.getJMenuBar().getMenu(1).getText());
        assertEquals("Edit", pad.getJMenuBar().getMenu(2).getText());
        assertEquals("Help", pad.getJMenuBar().getMenu(3).getText());
        assertEquals(1, pad.projectTable.getModel().getRowCount());
        assertEquals("Song", pad.projectTable.getModel().getValueAt(0, 0));
        assertEquals("Cubase", pad.projectTable.getModel().getValueAt(0, 1));
        assertEquals(projects.getPath(), pad.projectTable.getModel().getValueAt(0, 2));

        later(() -> pad.dispatchEvent(new WindowEvent(pad, WindowEvent.WINDOW_CLOSING)));
        assertEquals(0, waitForExit());
    }
}
