/*
 * Checks how table edits flow to notes files, preferences and the next scan: saving, refreshing,
 * cancelling, closing, and the group and assign tools that rewrite cells. setUp defines one search
 * folder and two custom columns, Group with the values Rock and Jazz and Album Name without a
 * value list. Each test writes .cpr files (plus .xml notes where a group is given), starts the
 * program, edits cells through the model, and then checks the model, the written XML or the
 * preferences. Actions that may open modal dialogs or end the program are fired with later, and
 * exits are caught by the exit trap.
 */
package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Save, Refresh, Cancel, Close, Erase Groups, the group filter, Group Assign and Power Assign. */
public class TableDataTest {

    /**
     * The names expected in the assign dialogs' column combos, in model order: 5 is Description, 6
     * Status, 8 Group, and the two custom columns from setUp come last.
     */
    private static final List<Object> COLUMNS = asList("Project name", "DAW", "Path", "Created", "Modified",
            "Description", "Status", "Score", "Group", "Album Name");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File projects;
    private ZicPad pad;

    @Before
    public void setUp() throws Exception {
        resetPreferences();
        trapExit();
        projects = folder.newFolder("projects");
        // Key and value pairs written as strings, counts included; Preferences.getInt parses such
        // strings, so the program reads them as numbers.
        String[] settings = {"searchpath_count", "1", "searchpath0", projects.getPath(), "splashscreen", "false",
            "customcol_count", "2", "customcol0_name", "Group", "customcol0_value_count", "2",
            "customcol0_value0", "Rock", "customcol0_value1", "Jazz", "customcol1_name", "Album Name"};
        for (int i = 0; i < settings.length; i += 2) {
            preferences().put(settings[i], settings[i + 1]);
        }
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    @Test
    public void saveWritesNotesAndWindowSettings() throws Exception {
        // Plain gets no edits, and the check below shows that no notes file is written for it.
        start("Song", "", "Plain", "");
        set("Song", 5, "my notes", 6, "mixing", 7, "\u25ba\u25ba", 8, "Rock", 9, "First");
        onEdt(() -> pad.projectTable.getRowSorter().setSortKeys(asList(new SortKey(0, SortOrder.DESCENDING))));
        click(pad.getContentPane(), "Save");
        // The cells are written as the elements Description, Status, Note, Group and AlbumName in
        // this order, so the custom column's name loses its space.
        waitFor(() -> notes("Song").contains("<Description>my notes</Description><Status>mixing</Status>"
                + "<Note>\u25ba\u25ba</Note><Group>Rock</Group><AlbumName>First</AlbumName>"));
        assertFalse(new File(projects, "Plain.xml").exists());
        // The descending sort on column 0 is saved as sortcol "0" and sortord "Dsc".
        assertEquals("0/Dsc", preferences().get("sortcol", "") + "/" + preferences().get("sortord", ""));
        assertEquals(pad.getX() + "/" + pad.getY(), preferences().get("winpos", ""));
        int last = pad.projectTable.getColumnCount() - 1;
        // The width of the last column is stored under "col" followed by its index.
        assertEquals(pad.projectTable.getColumnModel().getColumn(last).getWidth() + "", preferences().get("col" + last, ""));

        set("Song", 5, "from the menu");
        later(pad.saveMenuItem::doClick);
        waitFor(() -> notes("Song").contains("<Description>from the menu</Description>"));
    }

    @Test
    public void refreshSavesThenRescansInTheSameOrder() throws Exception {
        start("Song", "", "Alpha", "");
        onEdt(() -> pad.projectTable.getRowSorter().setSortKeys(asList(new SortKey(0, SortOrder.DESCENDING))));
        set("Song", 5, "edited");
        // Extra.cpr is written after startup, so only the rescan can list it.
        write(new File(projects, "Extra.cpr"), "x");
        rescan(findButton(pad.getContentPane(), "Refresh"));
        assertEquals(asList("edited"), column(5, "Song"));
        // The descending sort carries over to the new table, with Extra placed between Song and
        // Alpha.
        assertEquals(asList("Song", "Extra", "Alpha"), asList(pad.projectTable.getValueAt(0, 0),
                pad.projectTable.getValueAt(1, 0), pad.projectTable.getValueAt(2, 0)));

        set("Song", 5, "again");
        rescan(pad.refreshMenuItem);
        assertEquals(asList("again"), column(5, "Song"));
    }

    @Test
    public void notesMissingFromAFileAreNotTakenFromTheProjectLoadedBefore() throws Exception {
        // The second folder is scanned after the first, so Old is loaded after Song.
        File later = folder.newFolder("later");
        preferences().putInt("searchpath_count", 2);
        preferences().put("searchpath1", later.getPath());
        write(new File(projects, "Song.cpr"), "project");
        // Song's notes hold a Status and a Group, while Old's hold only a Description.
        write(new File(projects, "Song.xml"), "<ZicPadData><Status>mixing</Status><Group>Rock</Group></ZicPadData>");
        write(new File(later, "Old.cpr"), "project");
        write(new File(later, "Old.xml"), "<ZicPadData><Description>old</Description></ZicPadData>");
        pad = startProgram();
        waitFor(() -> pad.projectTable.getModel().getRowCount() == 2);
        // Old shows "-" for the Status and Group its file lacks, not Song's values.
        assertEquals(asList("old", "-", "-"), asList(column(5, "Old").get(0), column(6, "Old").get(0), column(8, "Old").get(0)));
    }

    @Test
    public void cancelExitsWithoutSavingCloseAndClosingTheWindowSaveFirst() throws Exception {
        start("Song", "");
        set("Song", 5, "unsaved");
        click(pad.getContentPane(), "Cancel");
        assertEquals(0, waitForExit());
        // trapExit clears the recorded status, so the next waitForExit waits for a new exit
        // instead of returning the earlier 0.
        trapExit();
        later(pad.cancelMenuItem::doClick);
        assertEquals(0, waitForExit());
        // The concatenation is empty only if neither cancel saved the notes file or the window
        // position.
        assertEquals("", notes("Song") + preferences().get("winpos", ""));

        trapExit();
        set("Song", 5, "button");
        click(pad.getContentPane(), "Close");
        assertEquals(0, waitForExit());
        assertTrue(notes("Song").contains("<Description>button</Description>"));
        assertNotNull(preferences().get("winpos", null));
        assertNotNull(preferences().get("groupfilter", null)); // from the parameters
        // Removing groupfilter lets the next close show that it writes the setting again.
        preferences().remove("groupfilter");

        trapExit();
        set("Song", 5, "menu");
        later(pad.closeMenuItem::doClick);
        assertEquals(0, waitForExit());
        assertTrue(notes("Song").contains("<Description>menu</Description>"));
        assertNotNull(preferences().get("groupfilter", null));
        preferences().remove("groupfilter");
        trapExit();
        set("Song", 5, "window");
        // A WINDOW_CLOSING event acts like pressing the window's close box.
        later(() -> pad.dispatchEvent(new WindowEvent(pad, WindowEvent.WINDOW_CLOSING)));
        assertEquals(0, waitForExit());
        assertTrue(notes("Song").contains("<Description>window</Description>"));
        assertNotNull(preferences().get("groupfilter", null));
    }

    @Test
    public void eraseGroupsSetsEveryGroupToDashAfterYes() throws Exception {
        start("A", "Rock", "B", "Jazz");
        // With the filter on Rock, B is hidden; answering No then leaves both groups unchanged.
        onEdt(() -> pad.groupFilterCombo.setSelectedItem("Rock"));
        later(pad.eraseGroupsItem::doClick);
        answer("Erase Groups", "No");
        assertEquals(asList("Rock", "Jazz"), column(8, "A", "B"));

        later(pad.eraseGroupsItem::doClick);
        answer("Erase Groups", "Yes");
        // The count of 2 includes B, which the filter hides; column reads the model, so hidden
        // rows can be checked too.
        assertEquals("Number of items resetted : 2", answer("Message", "OK"));
        assertEquals(asList("-", "-"), column(8, "A", "B"));
    }

    @Test
    public void groupFilterKeepsTheChosenGroupAndCountsIt() throws Exception {
        preferences().put("groupfilter", "Jazz");
        start("A", "Rock", "B", "Jazz", "C", "");
        // The saved groupfilter is applied at startup, so only B is visible.
        assertEquals("B 1/3 projects found", filtered());
        onEdt(() -> pad.groupFilterCombo.setSelectedItem("Rock"));
        assertEquals("A 1/3 projects found", filtered());
        onEdt(() -> pad.groupFilterCombo.setSelectedItem("-"));
        // "-" shows the rows that have no group, here C, which has no notes file.
        assertEquals("C 1/3 projects found", filtered());
        rescan(findButton(pad.getContentPane(), "Refresh"));
        // The chosen filter carries over to the new table after a rescan.
        assertEquals("C 1/3 projects found", filtered());
        onEdt(() -> pad.groupFilterCombo.setSelectedItem("All groups"));
        assertTrue(filtered().endsWith(" 3/3 projects found"));
    }

    @Test
    public void groupAssignSetsTheGroupOfMatchingRows() throws Exception {
        // With the custom column inactive, the filter combo stays hidden until Group assign is
        // opened.
        preferences().putBoolean("customcol0_active", false);
        start("Song1", "", "Song2", "", "Other", "");
        assertFalse(pad.groupFilterCombo.isVisible());
        set("Other", 5, "unsaved");
        later(pad.groupAssignItem::doClick);
        GroupAssignDialog dialog = (GroupAssignDialog) waitForDialog("Group assign");
        waitFor(() -> items(dialog.columnCombo).equals(COLUMNS));
        assertEquals(asList("-", "Rock", "Jazz"), items(dialog.targetGroupCombo));
        assertTrue(pad.groupFilterCombo.isVisible());
        // Opening the dialog keeps the unsaved edit.
        assertEquals(asList("unsaved"), column(5, "Other"));

        onEdt(() -> {
            // Column 0 containing "Song" matches Song1 and Song2, which become Rock.
            dialog.columnCombo.setSelectedIndex(0);
            dialog.containsField.setText("Song");
            dialog.targetGroupCombo.setSelectedItem("Rock");
        });
        click(dialog, "Set");
        assertEquals("Number of items assigned : 2", answer("Message", "OK"));
        onEdt(() -> {
            // The group check limits the change to rows in base group "-"; empty text matches
            // every name, so only Other, still without a group, becomes Jazz.
            dialog.applyToGroupCheck.doClick();
            dialog.baseGroupCombo.setSelectedItem("-");
            dialog.containsField.setText("");
            dialog.targetGroupCombo.setSelectedItem("Jazz");
        });
        click(dialog, "Set");
        assertEquals("Number of items assigned : 1", answer("Message", "OK"));
        assertEquals(asList("Rock", "Rock", "Jazz"), column(8, "Song1", "Song2", "Other"));
        click(dialog, "Close");
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void powerAssignSetsTheColumnOfMatchingRows() throws Exception {
        start("Song1", "Rock", "Song2", "Jazz", "Other", "Rock");
        later(pad.powerAssignItem::doClick);
        PowerAssignDialog dialog = (PowerAssignDialog) waitForDialog("Power assign");
        waitFor(() -> items(dialog.conditionValueColumnBox).equals(COLUMNS));

        onEdt(() -> {
            // The rows whose name contains "Song" get the Description "tagged".
            dialog.conditionColumnBox.setSelectedIndex(0);
            dialog.conditionField.setText("Song");
            dialog.targetColumnBox.setSelectedIndex(5);
            dialog.newValueField.setText("tagged");
        });
        click(dialog, "Set");
        assertEquals("Number of items assigned : 2", answer("Message", "OK"));
        onEdt(() -> {
            // The second condition, Group equal to Rock, is added to the name condition, so only
            // Song1 matches; Other is Rock but its name lacks "Song".
            dialog.conditionCheck.doClick();
            dialog.conditionValueColumnBox.setSelectedIndex(8);
            dialog.conditionValueField.setText("Rock");
            dialog.targetColumnBox.setSelectedIndex(6);
            dialog.newValueField.setText("mixing");
        });
        click(dialog, "Set");
        assertEquals("Number of items assigned : 1", answer("Message", "OK"));
        // Other was never assigned, so its Description stays "" and the Status cells not set keep
        // "-".
        assertEquals(asList("tagged", "tagged", ""), column(5, "Song1", "Song2", "Other"));
        assertEquals(asList("mixing", "-", "-"), column(6, "Song1", "Song2", "Other"));
        click(dialog, "Close");
        waitFor(() -> !dialog.isShowing());
    }

    /** Writes NAME.cpr (and notes with the group, if one is given) for each name/group pair, then starts. */
    private void start(String... namesAndGroups) throws Exception {
        // The arguments are read as name and group pairs; an empty group writes no notes file, so
        // that project starts without a group.
        for (int i = 0; i < namesAndGroups.length; i += 2) {
            write(new File(projects, namesAndGroups[i] + ".cpr"), "project");
            if (!namesAndGroups[i + 1].isEmpty()) {
                write(new File(projects, namesAndGroups[i] + ".xml"),
                        "<ZicPadData><Group>" + namesAndGroups[i + 1] + "</Group></ZicPadData>");
            }
        }
        pad = startProgram();
        waitFor(() -> pad.projectTable.getModel().getRowCount() == namesAndGroups.length / 2);
    }

    /** Presses the button and waits until the table was replaced by a new scan. */
    private void rescan(AbstractButton button) throws Exception {
        // A scan builds a new JTable, so a change of reference shows that the rescan has finished.
        JTable before = pad.projectTable;
        later(button::doClick);
        waitFor(() -> pad.projectTable != before);
    }

    /** Sets cells of the project's row: column, value, column, value... */
    private void set(String name, Object... columnsAndValues) throws Exception {
        onEdt(() -> {
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                // Cells are set in model coordinates; the column index is passed as a boxed
                // Integer and cast back.
                pad.projectTable.getModel().setValueAt(columnsAndValues[i + 1], row(name), (Integer) columnsAndValues[i]);
            }
        });
    }

    private String notes(String name) throws Exception {
        File file = new File(projects, name + ".xml");
        // Whitespace between tags is removed, so the contains checks ignore line breaks and
        // indentation; a missing file reads as "".
        return file.exists() ? Files.readString(file.toPath()).replaceAll(">\\s+<", "><") : "";
    }

    private int row(String name) {
        TableModel model = pad.projectTable.getModel();
        // Returns a model row, unlike the view row that filtered() reads, so it finds rows the
        // filter hides.
        return IntStream.range(0, model.getRowCount()).filter(r -> name.equals(model.getValueAt(r, 0))).findFirst().orElse(-1);
    }

    private List<Object> column(int column, String... names) {
        return Stream.of(names).map(name -> pad.projectTable.getModel().getValueAt(row(name), column)).collect(toList());
    }

    private static List<Object> items(JComboBox<?> combo) {
        return IntStream.range(0, combo.getItemCount()).mapToObj(combo::getItemAt).collect(toList());
    }

    /** The first visible project and the count label. */
    private String filtered() throws Exception {
        return waitFor(() -> {
            // The count label is the sibling of the filter combo whose text ends with "found"; the
            // probe returns null until it exists.
            for (Component child : pad.groupFilterCombo.getParent().getComponents()) {
                if (child instanceof JLabel && ((JLabel) child).getText().endsWith("found")) {
                    return pad.projectTable.getValueAt(0, 0) + " " + ((JLabel) child).getText();
                }
            }
            return null;
        });
    }
}
