/*
 * Drives the settings dialog from Edit > Parameters on a started main window, with project files
 * written into temporary folders. It checks what OK and Cancel do to the project table, the group
 * filter, the Group assign dialog and the stored preferences. Helpers click buttons and edit
 * tables on the event thread, pick folders by putting a ChosenFolder into ZicPad.fileChooser
 * before each add click, and read lists, combos, headers and rows back as plain lists. Search
 * paths and custom columns are set up by writing preferences directly before the start, under the
 * keys that the assertions show the program reading.
 */
package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Edit > Parameters: the scan, the columns, the group values, Cancel and the kept settings. */
public class ParametersDialogTest {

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
    public void twoFoldersAndOneDawListTheMatchingFilesOutsideExcludedFolders() throws Exception {
        // Folder c is added and then removed, and a/old becomes an excluded folder, so Four.cpr
        // and Three.cpr must not appear.
        File a = folder.newFolder("a"), b = folder.newFolder("b"), c = folder.newFolder("c");
        write(new File(a, "One.cpr"), "");
        write(new File(a, "Other.als"), "");
        write(new File(a, "old/Three.cpr"), "");
        write(new File(b, "Two.cpr"), "");
        write(new File(c, "Four.cpr"), "");
        ZicPad pad = startProgram();
        // No search path is stored before this start, so the table begins with no rows.
        assertEquals(0, pad.projectTable.getModel().getRowCount());

        SettingsDialog d = openParameters(pad);
        // Adding a, c, b in that order means removing index 1 takes out c and leaves a then b.
        addFolder(d.addSearchPathButton, a, c, b);
        removeAt(d.searchPathList, 1, d.removeSearchPathButton);
        // In the same way, adding old then b and removing index 1 leaves only old excluded.
        addFolder(d.addFilterButton, new File(a, "old"), b);
        removeAt(d.filterList, 1, d.removeFilterButton);
        onEdt(() -> {
            // Only the first DAW stays ticked; the expected rows show Cubase for the .cpr files,
            // and Other.als must drop out.
            for (int i = 1; i < d.dawChecks.length; i++) {
                d.dawChecks[i].setSelected(false);
            }
        });
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), items(d.searchPathList));
        assertEquals(Arrays.asList(new File(a, "old").getPath()), items(d.filterList));
        ok(d);

        // rows sorts its lines, so the scan order doesn't matter here.
        assertEquals(Arrays.asList("One Cubase " + a, "Two Cubase " + b), rows(pad));
    }

    @Test
    public void hidingStandardColumnsHidesThemAndKeepsTheModel() throws Exception {
        File a = folder.newFolder("a");
        write(new File(a, "One.cpr"), "");
        usePaths(a);
        ZicPad pad = startProgram();
        // With no custom column preferences, the view starts with nine columns.
        assertEquals(9, pad.projectTable.getColumnCount());

        SettingsDialog d = openParameters(pad);
        onEdt(() -> {
            // Two standard columns are unticked. Afterwards the view shows seven while the model
            // keeps all nine, so hiding only removes view columns.
            d.columnChecks[2].setSelected(false);
            d.columnChecks[5].setSelected(false);
        });
        ok(d);

        assertEquals(Arrays.asList("Project name", "DAW", "Created", "Modified", "Status", "Score", "Group"),
                headers(pad.projectTable));
        assertEquals(9, pad.projectTable.getModel().getColumnCount());
    }

    @Test
    public void customColumnsAreRenamedWithTheirSavedValuesAddedAndRemovedButGroupStays() throws Exception {
        File a = folder.newFolder("a");
        write(new File(a, "One.cpr"), "");
        // With Group, Mood and Tempo stored as custom columns before the start, Group is model
        // column 8, Mood 9 and Tempo 10, which holds Fast from the notes.
        File xml = write(new File(a, "One.xml"), "<ZicPadData><Description>d</Description><Status>-</Status>"
                + "<Note>-</Note><Mood>Calm</Mood><Tempo>Fast</Tempo></ZicPadData>");
        usePaths(a);
        useColumns("Group", "Mood", "Tempo");
        ZicPad pad = startProgram();
        assertEquals("Fast", pad.projectTable.getModel().getValueAt(0, 10));

        SettingsDialog d = openParameters(pad);
        // Three renames are tried and all must be refused: Group to Genre, Mood to a blank name,
        // and Tempo to "Key (BPM)". The next assert checks that the names stay unchanged.
        editName(d, 0, "Genre");
        editName(d, 1, "  ");
        editName(d, 2, "Key (BPM)");
        assertEquals(Arrays.asList("Group", "Mood", "Tempo"), names(d));
        // Removing row 0 must leave Group in place, so row 1 is still Mood when it is removed, and
        // Tempo moves up to row 1 before being renamed.
        select(d, 0);
        onEdt(d.removeColumnButton::doClick);
        select(d, 1);
        onEdt(d.removeColumnButton::doClick);
        editName(d, 1, "Speed Feel");
        // Adding a blank name and "Key (BPM)" is refused, and only "Key" becomes row 2.
        onEdt(() -> d.columnNameField.setText("  "));
        onEdt(d.addColumnButton::doClick);
        onEdt(() -> d.columnNameField.setText("Key (BPM)"));
        onEdt(d.addColumnButton::doClick);
        onEdt(() -> d.columnNameField.setText("Key"));
        onEdt(d.addColumnButton::doClick);
        // Clearing Key's checkbox in column 1 is what keeps Key out of the view headers while the
        // model still holds it at column 10.
        onEdt(() -> d.customColumnsTable.editCellAt(2, 1));
        onEdt(() -> {
            ((JCheckBox) d.customColumnsTable.getEditorComponent()).setSelected(false);
            d.customColumnsTable.getCellEditor().stopCellEditing();
        });
        assertEquals(Arrays.asList("Group", "Speed Feel", "Key"), names(d));
        ok(d);

        TableModel model = pad.projectTable.getModel();
        assertEquals(11, model.getColumnCount());
        assertEquals(Arrays.asList("Group", "Speed Feel", "Key"),
                Arrays.asList(model.getColumnName(8), model.getColumnName(9), model.getColumnName(10)));
        // The renamed column keeps Tempo's saved value Fast, while Group and the new Key show "-".
        assertEquals(Arrays.asList("-", "Fast", "-"),
                Arrays.asList(model.getValueAt(0, 8), model.getValueAt(0, 9), model.getValueAt(0, 10)));
        assertFalse(headers(pad.projectTable).contains("Key"));
        // A second OK with no edits must keep Fast; by then the notes file holds it under
        // SpeedFeel, without the space, and no longer has Mood or Tempo.
        ok(openParameters(pad));
        assertEquals("Fast", pad.projectTable.getModel().getValueAt(0, 9));
        String saved = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
        assertTrue(saved, saved.contains("<SpeedFeel>Fast</SpeedFeel>"));
        assertFalse(saved, saved.contains("Mood") || saved.contains("Tempo"));
    }

    @Test
    public void groupValuesReachTheGroupFilterAndGroupAssign() throws Exception {
        File a = folder.newFolder("a");
        write(new File(a, "One.cpr"), "");
        usePaths(a);
        ZicPad pad = startProgram();

        SettingsDialog d = openParameters(pad);
        // Row 0 is Group; Rock and Pop are added and Pop, at index 1, is removed.
        select(d, 0);
        addValues(d, "Rock", "Pop");
        removeAt(d.valueList, 1, d.removeValueButton);
        onEdt(() -> d.columnNameField.setText("Mood"));
        onEdt(d.addColumnButton::doClick);
        // The new Mood row shows an empty value list, so values are kept for each column
        // separately; Calm goes to Mood and Group still has only Rock.
        select(d, 1);
        assertEquals(new ArrayList<>(), items(d.valueList));
        addValues(d, "Calm");
        select(d, 0);
        assertEquals(Arrays.asList("Rock"), items(d.valueList));
        ok(d);

        // The filter lists "All groups" and "-" followed by Group's values only; Mood's Calm does
        // not appear.
        assertEquals(Arrays.asList("All groups", "-", "Rock"), items(pad.groupFilterCombo));
        later(pad.groupAssignItem::doClick);
        JDialog dialog = waitForDialog("Group assign");
        GroupAssignDialog assign = (GroupAssignDialog) dialog;
        List<Object> columns = new ArrayList<>();
        for (int k = 0; k < pad.projectTable.getModel().getColumnCount(); k++) {
            columns.add(pad.projectTable.getModel().getColumnName(k));
        }
        // Ten model columns: the standard ones plus Group and Mood. The combo may be filled after
        // the dialog shows, so the wait goes on until it has items and then compares them with
        // every model column name in order.
        assertEquals(10, columns.size());
        assertEquals(columns, waitFor(() -> assign.columnCombo.getItemCount() > 0 ? items(assign.columnCombo) : null));
        // The targets are "-" and Group's values, without "All groups".
        assertEquals(Arrays.asList("-", "Rock"), items(assign.targetGroupCombo));
        click(dialog, "Close");
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void cancelKeepsNoneOfTheChanges() throws Exception {
        File a = folder.newFolder("a"), b = folder.newFolder("b");
        write(new File(a, "One.cpr"), "");
        write(new File(a, "Two.als"), "");
        write(new File(b, "Three.cpr"), "");
        usePaths(a);
        // One stored custom column, Group, with the single value Rock, so the dialog opens with
        // existing values that the test can change.
        preferences().putInt("customcol_count", 1);
        preferences().put("customcol0_name", "Group");
        preferences().putInt("customcol0_value_count", 1);
        preferences().put("customcol0_value0", "Rock");
        ZicPad pad = startProgram();
        List<Object> before = rows(pad);

        SettingsDialog d = openParameters(pad);
        // Preferences as they stood when the dialog opened; after Cancel, every key and value must
        // be equal.
        Map<String, String> saved = snapshot();
        addFolder(d.addSearchPathButton, b);
        removeAt(d.searchPathList, 0, d.removeSearchPathButton);
        addFolder(d.addFilterButton, b);
        onEdt(() -> {
            d.dawChecks[1].setSelected(false);
            d.columnChecks[0].setSelected(false);
            d.openLastProjectCheck.setSelected(true);
            d.columnNameField.setText("Mood");
        });
        onEdt(d.addColumnButton::doClick);
        editName(d, 1, "Feel");
        select(d, 0);
        addValues(d, "Pop");
        // A cell edit is left open when Cancel is clicked, so an unfinished edit must not be kept
        // either.
        onEdt(() -> d.customColumnsTable.editCellAt(1, 0));
        onEdt(d.cancelButton::doClick);
        waitFor(() -> !d.isShowing());

        // Besides the cancelled flag, the rows, the nine view columns and the group filter must
        // match their state before the dialog.
        assertTrue(d.columnSettings.cancelled);
        assertEquals(saved, snapshot());
        assertEquals(before, rows(pad));
        assertEquals(9, pad.projectTable.getColumnCount());
        assertEquals(Arrays.asList("All groups", "-", "Rock"), items(pad.groupFilterCombo));
        // Reopening must show the stored settings, not the abandoned edits.
        SettingsDialog again = openParameters(pad);
        assertEquals(Arrays.asList(a.getPath()), items(again.searchPathList));
        assertEquals(0, again.filterList.getModel().getSize());
        assertTrue(again.dawChecks[1].isSelected() && again.columnChecks[0].isSelected());
        assertFalse(again.openLastProjectCheck.isSelected());
        assertEquals(Arrays.asList("Group"), names(again));
        select(again, 0);
        assertEquals(Arrays.asList("Rock"), items(again.valueList));
        onEdt(again.cancelButton::doClick);
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        File a = folder.newFolder("a"), b = folder.newFolder("b");
        File one = write(new File(a, "One.cpr"), "");
        write(new File(a, "Skip.als"), "");
        write(new File(a, "old/Old.cpr"), "");
        write(new File(b, "Two.cpr"), "");
        // lastproject points at One.cpr, which must be opened only at the restart, once
        // open-last-project is ticked.
        preferences().put("lastproject", one.getPath());
        ZicPad pad = startProgram();

        SettingsDialog d = openParameters(pad);
        addFolder(d.addSearchPathButton, a, b);
        addFolder(d.addFilterButton, new File(a, "old"));
        onEdt(() -> {
            // DAW 1 is turned off so that Skip.als is left out, a standard column is hidden,
            // open-last-project is ticked, and Rock is then added to Group.
            d.dawChecks[1].setSelected(false);
            d.columnChecks[3].setSelected(false);
            d.openLastProjectCheck.setSelected(true);
        });
        select(d, 0);
        addValues(d, "Rock");
        ok(d);
        onEdt(() -> {
            TableModel model = pad.projectTable.getModel();
            // Row order isn't fixed, so Rock is set on whichever model row holds One; filtering by
            // Rock then shows one row.
            model.setValueAt("Rock", "One".equals(model.getValueAt(0, 0)) ? 0 : 1, 8);
            pad.groupFilterCombo.setSelectedItem("Rock");
        });
        assertEquals(1, pad.projectTable.getRowCount());
        // Another OK must keep the filter's selection and must not open the last project, which
        // the log check below confirms.
        ok(openParameters(pad));
        assertEquals(1, pad.projectTable.getRowCount());
        assertFalse(desktopLog().contains(one.getPath()));

        onEdt(pad::dispose);
        // This start finds an install time already recorded, so a message titled About appears and
        // is answered before the main window comes.
        ZicPad.main(new String[0]);
        answer("About", "OK");
        ZicPad restarted = waitForMainWindow();
        // One.cpr's path reaches the desktop log because open-last-project was kept.
        waitForDesktopLog(one.getPath());
        assertEquals("Rock", restarted.groupFilterCombo.getSelectedItem());
        // The model holds One and Two while the kept Rock filter shows only One; Old.cpr stays
        // excluded and Skip.als stays filtered out by DAW.
        assertEquals(2, restarted.projectTable.getModel().getRowCount());
        assertEquals(Arrays.asList("One Cubase " + a), rows(restarted));
        // The column hidden through columnChecks[3] is expected to be Created.
        assertFalse(headers(restarted.projectTable).contains("Created"));
        SettingsDialog again = openParameters(restarted);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), items(again.searchPathList));
        assertEquals(Arrays.asList(new File(a, "old").getPath()), items(again.filterList));
        assertFalse(again.dawChecks[1].isSelected() || again.columnChecks[3].isSelected());
        assertTrue(again.dawChecks[0].isSelected() && again.openLastProjectCheck.isSelected());
        select(again, 0);
        assertEquals(Arrays.asList("Rock"), items(again.valueList));
        onEdt(again.cancelButton::doClick);
    }

    // ----- helpers -----

    private static SettingsDialog openParameters(ZicPad pad) throws Exception {
        later(pad.parametersItem::doClick);
        // The supplier returns the dialog only once it shows, and the wait ends with that value.
        SettingsDialog d = waitFor(() -> pad.settingsDialog.isShowing() ? pad.settingsDialog : null);
        onEdt(() -> { }); // the window-opened event, queued when it showed, has run
        return d;
    }

    /** Clicks OK; the main window rebuilds its table in the same event, before the next one. */
    private static void ok(SettingsDialog d) throws Exception {
        // The click runs on the event thread, then the wait ends once the dialog is hidden.
        onEdt(d.okButton::doClick);
        waitFor(() -> !d.isShowing());
    }

    private static void addFolder(JButton add, File... dirs) throws Exception {
        for (File dir : dirs) {
            // The chooser is replaced before every click, so each click adds exactly that folder.
            ZicPad.fileChooser = new ChosenFolder(dir);
            onEdt(add::doClick);
        }
    }

    private static void removeAt(JList list, int index, JButton remove) throws Exception {
        // The selection is made in its own event first, so the remove button acts on that index.
        onEdt(() -> list.setSelectedIndex(index));
        onEdt(remove::doClick);
    }

    private static void addValues(SettingsDialog d, String... values) throws Exception {
        for (String value : values) {
            onEdt(() -> d.valueField.setText(value));
            onEdt(d.addValueButton::doClick);
        }
    }

    private static void select(SettingsDialog d, int row) throws Exception {
        // Selects one row of the custom columns table; the value list tests show the value list
        // follows this selection.
        onEdt(() -> d.customColumnsTable.setRowSelectionInterval(row, row));
    }

    /** A real cell edit: the tracker records the cell once editing started, then the edit stops. */
    private static void editName(SettingsDialog d, int row, String text) throws Exception {
        onEdt(() -> d.customColumnsTable.editCellAt(row, 0));
        onEdt(() -> {
            ((JTextField) d.customColumnsTable.getEditorComponent()).setText(text);
            d.customColumnsTable.getCellEditor().stopCellEditing();
        });
    }

    private static List<Object> names(SettingsDialog d) {
        List<Object> names = new ArrayList<>();
        // Column 0 of the custom columns table holds the names.
        for (int row = 0; row < d.customColumnsTable.getRowCount(); row++) {
            names.add(d.customColumnsTable.getValueAt(row, 0));
        }
        return names;
    }

    private static List<Object> items(JList list) {
        return items(list.getModel());
    }

    private static List<Object> items(JComboBox combo) {
        return items(combo.getModel());
    }

    private static List<Object> items(ListModel model) {
        List<Object> items = new ArrayList<>();
        // Reads the model directly, so the result doesn't depend on selection.
        for (int i = 0; i < model.getSize(); i++) {
            items.add(model.getElementAt(i));
        }
        return items;
    }

    private static List<Object> headers(JTable table) {
        List<Object> headers = new ArrayList<>();
        // View columns only, so hidden columns are left out, unlike the model's names.
        for (int k = 0; k < table.getColumnCount(); k++) {
            headers.add(table.getColumnName(k));
        }
        return headers;
    }

    /** The shown rows, sorted by name: name, DAW and folder. */
    private static List<Object> rows(ZicPad pad) {
        List<Object> rows = new ArrayList<>();
        TableModel model = pad.projectTable.getModel();
        for (int view = 0; view < pad.projectTable.getRowCount(); view++) {
            // The view may be sorted or filtered, so each shown row is converted to its model
            // index before its cells are read; filtered-out rows are skipped.
            int row = pad.projectTable.convertRowIndexToModel(view);
            rows.add(model.getValueAt(row, 0) + " " + model.getValueAt(row, 1) + " " + model.getValueAt(row, 2));
        }
        // Natural string order, so the result doesn't depend on scan or view order.
        rows.sort(null);
        return rows;
    }

    private static void usePaths(File... dirs) {
        // Writes a count followed by searchpath0, searchpath1 and so on.
        preferences().putInt("searchpath_count", dirs.length);
        for (int i = 0; i < dirs.length; i++) {
            preferences().put("searchpath" + i, dirs[i].getPath());
        }
    }

    private static void useColumns(String... names) {
        // Only names are written; values need their own customcolK_value keys, as
        // cancelKeepsNoneOfTheChanges stores them.
        preferences().putInt("customcol_count", names.length);
        for (int k = 0; k < names.length; k++) {
            preferences().put("customcol" + k + "_name", names[k]);
        }
    }

    private static Map<String, String> snapshot() throws Exception {
        Preferences prefs = preferences();
        Map<String, String> map = new HashMap<>();
        // Every key of the node is read as a string, so equal maps mean no key was added, removed
        // or changed.
        for (String key : prefs.keys()) {
            map.put(key, prefs.get(key, null));
        }
        return map;
    }
}
