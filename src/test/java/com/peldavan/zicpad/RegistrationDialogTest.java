/*
 * Exercises Edit > Registration: the Internet registration, which sends email and order reference
 * to a local server the test starts, and the manual registration, which takes a 12-character key.
 * Each check is driven by filling the fields on the EDT, clicking Register, and reading every
 * message dialog titled "About" in order. Afterwards the tests assert that no "cle" preference was
 * stored and that ZicPad.isRegistered stayed false. tearDown restores the server property and
 * stops the started processes.
 */
package com.peldavan.zicpad;

import static com.peldavan.zicpad.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Edit > Registration: the Internet registration against the licence stand-in, and the manual one. */
public class RegistrationDialogTest {

    /**
     * These values pass the field checks in both dialogs, so only the server reply or the key
     * decides the result.
     */
    private static final String EMAIL = "user@mail.example";
    private static final String ORDER = "ORDER-12345";

    /**
     * Server processes started by a test, all destroyed in tearDown.
     */
    private final List<Process> servers = new ArrayList<>();
    private String licenseServer;

    @Before
    public void setUp() throws Exception {
        resetPreferences();
        trapExit();
        preferences().put("splashscreen", "false");
        // The server property is saved here so tearDown can restore it after a test has pointed it
        // at its own server.
        licenseServer = System.getProperty("zicpad.licenseServer");
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        System.setProperty("zicpad.licenseServer", licenseServer);
        stopStandIns(servers);
    }

    @Test
    public void registerChecksBothFieldsThenTheLicenceServerRefusesAndCloseCloses() throws Exception {
        // A local server on a free port is started, and its base URL goes into the property the
        // program reads for its requests.
        System.setProperty("zicpad.licenseServer", startStandIn("3.1", servers));
        RegistrationDialog dialog = openRegistration();

        // A check that let the request go on would show the server's reply before the next message.
        String noOrder = "Please enter order reference (from your Brightlane.example license order)";
        register(dialog, "", ORDER, "Please enter customer email");
        register(dialog, EMAIL, "", noOrder);
        // With both fields empty, both checks report in turn, email first.
        register(dialog, "", "", "Please enter customer email", noOrder);
        // Once both fields are set, the request reaches the server, and its refusal is shown.
        register(dialog, EMAIL, ORDER, "Sorry, the email / order ref are not correct, or no more licenses are left");
        assertNull(preferences().get("cle", null));
        assertTrue(dialog.isShowing());

        // The log length is taken before the click, so only what the link opened afterwards is
        // searched.
        int logged = desktopLog().length();
        clickLabel(findLabel(dialog, "www.brightlane.example/ZicPad"));
        waitFor(() -> desktopLog().substring(logged).contains("https://www.brightlane.example/ZicPad"));

        click(dialog, "Close");
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void manualRegistrationChecksItsFieldsAndAWrongKeyRegistersNothing() throws Exception {
        RegistrationDialog dialog = openRegistration();
        click(dialog, "Manuel reg");
        RegistrationDialog2 manual = waitForWindow(RegistrationDialog2.class);
        assertEquals("Registration", manual.getTitle());
        // The manual dialog shows the same MAC address as the registration dialog.
        waitFor(() -> dialog.macAddress.equals(manual.macLabel.getText()));

        // Not a key the program computes: its keys are made of letters only.
        String wrongKey = "0123456789-0";
        // Each call gets one field wrong (an 11-character key, the email "a@b", the order "ORD1")
        // while the others are valid.
        manualRegister(manual, "ABCDEFGHIJK", EMAIL, ORDER, "Please enter the 12 caracters key");
        manualRegister(manual, wrongKey, "a@b", ORDER, "Please enter user email");
        manualRegister(manual, wrongKey, EMAIL, "ORD1", "Please enter order reference");
        // All checks pass: the dialog closes, and the wrong key stores nothing.
        manualRegister(manual, wrongKey, EMAIL, ORDER);
        // Once it is closed, registerManually has ended or shows its success message.
        Optional<Window> message = waitFor(() -> manual.isShowing() ? null : Arrays.stream(Window.getWindows())
                .filter(w -> w.isShowing() && w instanceof Dialog && "About".equals(((Dialog) w).getTitle())).findAny());
        assertFalse(message.isPresent());
        assertNull(preferences().get("cle", null));
        assertTrue(dialog.isShowing());
        assertFalse(ZicPad.isRegistered);
    }

    private static RegistrationDialog openRegistration() throws Exception {
        ZicPad pad = startProgram();
        // later, because the registration dialog is modal and would block invokeAndWait.
        later(pad.registrationItem::doClick);
        RegistrationDialog dialog = waitForWindow(RegistrationDialog.class);
        assertEquals("Registration", dialog.getTitle());
        return dialog;
    }

    /**
     * Each expected message is answered with OK in order; with no messages given, it returns right
     * after the click.
     */
    private static void register(RegistrationDialog dialog, String email, String order, String... messages)
            throws Exception {
        onEdt(() -> {
            dialog.emailField.setText(email);
            dialog.orderField.setText(order);
        });
        click(dialog, "Register");
        for (String message : messages) {
            assertEquals(message, answer("About", "OK"));
        }
    }

    private static void manualRegister(RegistrationDialog2 manual, String key, String email, String order,
            String... messages) throws Exception {
        onEdt(() -> {
            manual.keyField.setText(key);
            manual.emailField.setText(email);
            manual.orderField.setText(order);
        });
        click(manual, "Register");
        for (String message : messages) {
            assertEquals(message, answer("About", "OK"));
            // A refused input must leave the manual dialog open for the next try.
            assertTrue(manual.isShowing());
        }
    }
}
