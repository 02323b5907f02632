/*
 * Drives the program's project actions the way a user would: launch, open folder, rename, delete
 * and exclude folder, each through its button, menu item and row popup where it has them. Each
 * test writes project files into a fresh search folder, starts the program through start, and
 * waits for the scan to list them. Actions whose handlers can open modal dialogs are fired with
 * later, and the dialogs are then answered from the test thread. Openings are checked by counting
 * lines in the desktop log, and files and preferences are checked on disk.
 */
package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Launch, open folder, rename, delete, exclude folder and the row popup that offers them. */
public class ProjectActionsTest {

    /**
     * Each test gets a fresh directory that is removed afterwards, so project files from one test
     * never show up in another test's scan.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File projects;
    private ZicPad pad;

    @Before
    public void setUp() throws Exception {
        // Preferences are cleared before each test, so the program starts with no search path,
        // filters or settings left by an earlier test, and System.exit is trapped so it cannot end
        // the JVM.
        resetPreferences();
        trapExit();
        projects = folder.newFolder("projects");
    }

    @After
    public void tearDown() throws Exception {
        // Releases the exit trap and disposes every window, including dialogs a failed test left
        // open.
        disposeAll();
    }

    @Test
    public void launchOpensTheSelectedProjectFile() throws Exception {
        // start waits for two rows, so the .als file is listed as a project just like the .cpr
        // one.
        start("Beat.als", "Song.cpr");
        String beat = file("Beat.als").getPath();
        // With no row selected, Launch only shows a message and opens nothing.
        click(pad.getContentPane(), "Launch");
        assertEquals("No project selected !", answer("Message", "OK"));

        select("Beat");
        click(pad.getContentPane(), "Launch");
        // The count is cumulative over the whole log, so each later route (menu item, row popup,
        // double click) must add exactly one more opening of the same path.
        waitForOpened(beat, 1);
        // later rather than onEdt, because a handler that opens a modal dialog would block
        // invokeAndWait.
        later(pad.launchMenuItem::doClick);
        waitForOpened(beat, 2);
        popup("Beat", "Launch");
        waitForOpened(beat, 3);
        // A MOUSE_CLICKED event with a click count of 2 over the row acts as the double click that
        // launches the project.
        onEdt(() -> pad.projectTable.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, row("Beat"), false, 2)));
        waitForOpened(beat, 4);
    }

    @Test
    public void openFolderOpensTheProjectFolder() throws Exception {
        // write creates sub/ first, so the folder that gets opened is the project's parent, sub,
        // and not the search folder.
        start("sub/Song.cpr");
        select("Song");
        later(pad.openFolderMenuItem::doClick);
        waitForOpened(file("sub").getPath(), 1);
        popup("Song", "Open folder");
        waitForOpened(file("sub").getPath(), 2);
    }

    @Test
    public void renameRefusesADotRenamesProjectAndNotesThenRescans() throws Exception {
        // Notes written before the scan are loaded into column 5; the later checks on that cell
        // show that the .xml is renamed together with the project.
        write(file("Old.xml"), "<ZicPadData><Description>notes</Description></ZicPadData>");
        start("Old.cpr");
        select("Old");
        click(pad.getContentPane(), "Rename");
        // A name with a dot is refused behind a message titled "Trial version"; the next rename
        // call reuses the same dialog, whose field still holds "Old.v2".
        rename("Old", "Old.v2", "Ok");
        assertEquals("Please don't put any . in the new file name", answer("Trial version", "OK"));
        rename("Old.v2", "New", "Ok");
        // cell reads model row 0, which is the renamed project because only one project exists.
        waitFor(() -> "New".equals(cell(0, 0)) && "notes".equals(cell(0, 5)));
        // Neither the old pair of files nor the dotted name is left on disk.
        assertFalse(file("Old.cpr").exists() || file("Old.xml").exists() || file("Old.v2.cpr").exists());

        select("New");
        later(pad.renameMenuItem::doClick);
        rename("New", "Newer", "Ok");
        waitFor(() -> "Newer".equals(cell(0, 0)));
        popup("Newer", "Rename");
        rename("Newer", "Newest", "Ok");
        waitFor(() -> "Newest".equals(cell(0, 0)) && "notes".equals(cell(0, 5)));
        assertTrue(file("Newest.cpr").exists() && file("Newest.xml").exists());
        select("Newest");
        click(pad.getContentPane(), "Rename");
        // Cancel closes the dialog without moving either file.
        rename("Newest", "Other", "Cancel");
        assertTrue(file("Newest.cpr").exists() && !file("Other.cpr").exists());
    }

    @Test
    public void renameOntoAnExistingProjectMovesNothingAndUnsavedNotesSurviveARename() throws Exception {
        write(file("Old.xml"), "<ZicPadData><Description>notes</Description></ZicPadData>");
        start("Old.cpr", "Taken.cpr", "Other.cpr");
        // Other gets an edit that is not yet saved; the rescan that follows a successful rename
        // must keep it.
        onEdt(() -> pad.projectTable.setValueAt("unsaved", row("Other"), 5));
        select("Old");
        click(pad.getContentPane(), "Rename");
        // Taken.cpr already exists, so the rename is refused and the dialog stays open with
        // "Taken" in its field.
        rename("Old", "Taken", "Ok");
        assertEquals("Sorry, unable to rename that project file", answer("Message", "OK"));
        // After the refusal, both of Old's files stay in place and no notes file is created for
        // Taken.
        assertTrue(file("Old.cpr").exists() && file("Old.xml").exists() && !file("Taken.xml").exists());
        // The same dialog is retried with a free name.
        rename("Taken", "New", "Ok");
        waitFor(() -> row("New") >= 0 && "unsaved".equals(pad.projectTable.getValueAt(row("Other"), 5)));
        assertEquals("notes", pad.projectTable.getValueAt(row("New"), 5));
    }

    @Test
    public void deleteRemovesProjectAndNotesAfterYesOnly() throws Exception {
        write(file("Gone.xml"), "<ZicPadData><Description>a</Description></ZicPadData>");
        write(file("Keep.xml"), "<ZicPadData><Description>b</Description></ZicPadData>");
        start("Gone.cpr", "Keep.cpr");
        select("Gone");
        later(pad.deleteMenuItem::doClick);
        assertEquals("Are you sure you want to delete Gone ?", answer("Delete", "No"));
        // Answering No leaves both the project and its notes.
        assertTrue(file("Gone.cpr").exists() && file("Gone.xml").exists());
        popup("Gone", "Delete");
        answer("Delete", "Yes");
        assertEquals("Project file successfully deleted", answer("Message", "OK"));
        // Answering Yes removes the project file and its notes file together.
        assertFalse(file("Gone.cpr").exists() || file("Gone.xml").exists());
        waitFor(() -> pad.projectTable.getModel().getRowCount() == 1 && "Keep".equals(cell(0, 0)));

        select("Keep");
        // The project file is removed behind the program's back, so its delete fails, and then its
        // notes file is left in place too.
        assertTrue(file("Keep.cpr").delete());
        later(pad.deleteMenuItem::doClick);
        answer("Delete", "Yes");
        assertEquals("Sorry, unable to delete that project file", answer("Message", "OK"));
        assertTrue(file("Keep.xml").exists());
    }

    @Test
    public void excludeFolderAddsItToTheParametersAndRescans() throws Exception {
        // The projects sit in two subfolders, so excluding a still leaves Two in b.
        start("a/One.cpr", "b/Two.cpr");
        String a = file("a").getPath();
        onEdt(() -> pad.projectTable.setValueAt("unsaved", row("Two"), 5));
        select("One");
        later(pad.excludeFolderMenuItem::doClick);
        ExcludeFolderDialog dialog = waitForWindow(ExcludeFolderDialog.class);
        // The dialog opens with the selected project's folder already filled in.
        waitFor(() -> a.equals(dialog.folderField.getText()));
        click(dialog, "Ok");
        waitFor(() -> pad.projectTable.getModel().getRowCount() == 1 && row("Two") == 0);
        assertEquals("unsaved", cell(0, 5));
        // The exclusion is stored as filter_count and the indexed key filter0.
        assertEquals(1, preferences().getInt("filter_count", 0));
        assertEquals(a, preferences().get("filter0", ""));

        popup("Two", "Exclude folder");
        ExcludeFolderDialog cancelled = waitForWindow(ExcludeFolderDialog.class);
        // Cancel adds no filter and leaves the table unchanged.
        click(cancelled, "Cancel");
        waitFor(() -> !cancelled.isShowing());
        assertEquals(1, preferences().getInt("filter_count", 0));
        assertEquals(1, pad.projectTable.getModel().getRowCount());
    }

    @Test
    public void popupTriggerOverARowSelectsItAndShowsTheMenu() throws Exception {
        start("A.cpr", "B.cpr");
        int b = row("B");
        // A popup trigger on release, and not only on press, opens the menu, and it first selects
        // the row under the mouse.
        onEdt(() -> pad.projectTable.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, b, true, 1)));
        waitFor(() -> pad.rowPopupMenu.isShowing() && pad.projectTable.getSelectedRow() == b);
        onEdt(() -> {
            pad.rowPopupMenu.setVisible(false);
            // Only rows 0 and 1 exist, so row 2 puts the press below the rows and no menu opens;
            // dispatchEvent runs synchronously on the EDT, so the check right after it sees the
            // outcome.
            pad.projectTable.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, 2, true, 1));
        });
        assertFalse(pad.rowPopupMenu.isShowing());
    }

    /**
     * Every name becomes a file under the search folder, which is set as the only search path
     * before main runs, so the scan finds exactly these files.
     */
    private void start(String... files) throws Exception {
        for (String name : files) {
            write(file(name), "project");
        }
        preferences().putInt("searchpath_count", 1);
        preferences().put("searchpath0", projects.getPath());
        preferences().put("splashscreen", "false");
        pad = startProgram();
        waitFor(() -> pad.projectTable.getModel().getRowCount() == files.length);
    }

    private File file(String name) {
        return new File(projects, name);
    }

    private Object cell(int row, int column) {
        return pad.projectTable.getModel().getValueAt(row, column);
    }

    /**
     * Looks up a view row by comparing column 0 with the name and returns -1 when none matches;
     * view indices match what selection and getCellRect expect.
     */
    private int row(String name) {
        return IntStream.range(0, pad.projectTable.getRowCount())
                .filter(r -> name.equals(pad.projectTable.getValueAt(r, 0))).findFirst().orElse(-1);
    }

    private void select(String name) throws Exception {
        onEdt(() -> pad.projectTable.setRowSelectionInterval(row(name), row(name)));
    }

    /** A mouse event over the row; a row past the end lies below the rows. */
    private MouseEvent mouse(int id, int row, boolean popupTrigger, int clicks) {
        // includeSpacing is true, and the event point is 5 pixels in from the row's left edge, at
        // its vertical middle.
        Rectangle cell = pad.projectTable.getCellRect(row, 0, true);
        return new MouseEvent(pad.projectTable, id, System.currentTimeMillis(), 0, cell.x + 5, cell.y + cell.height / 2,
                clicks, popupTrigger, popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
    }

    /** Opens the row popup over the project, as a right click does, and chooses the item. */
    private void popup(String name, String item) throws Exception {
        // A press that carries the popup trigger, as a right click does, opens the menu over that
        // row.
        onEdt(() -> pad.projectTable.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, row(name), true, 1)));
        waitFor(() -> pad.rowPopupMenu.isShowing());
        // The menu is hidden before the item is clicked, as choosing an item would close it; later
        // is used because the action may open a modal dialog.
        later(() -> {
            pad.rowPopupMenu.setVisible(false);
            findButton(pad.rowPopupMenu, item).doClick();
        });
    }

    private void rename(String current, String newName, String button) throws Exception {
        // The dialog opens with the current name in its field, and waiting for that text makes
        // sure it has been filled before the test types over it.
        RenameDialog dialog = (RenameDialog) waitForDialog("Rename");
        waitFor(() -> current.equals(dialog.newNameField.getText()));
        onEdt(() -> dialog.newNameField.setText(newName));
        // A name with a dot, or one a project already has, keeps the dialog open behind a message.
        boolean refused = newName.contains(".") || file(newName + ".cpr").exists();
        click(dialog, button);
        // A refused name leaves the dialog showing, so waiting for it to close would time out; the
        // caller answers the message and reuses the dialog.
        if (!refused) {
            waitFor(() -> !dialog.isShowing());
        }
    }

    /** Waits until the desktop stand-in was asked to open exactly that path so many times. */
    private static void waitForOpened(String path, int times) throws Exception {
        // The log holds one opened path per line, so counting equal lines gives how many times
        // that path has been opened so far in the test.
        waitFor(() -> desktopLog().lines().filter(path::equals).count() == times);
    }
}
