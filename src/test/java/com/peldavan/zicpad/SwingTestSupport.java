package com.peldavan.zicpad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program the way a user does: starts it through main, waits for windows, reads and
 * answers its dialogs on the event dispatch thread, and records System.exit instead of ending the
 * test JVM.
 */
final class SwingTestSupport {

    static final long TIMEOUT_MS = 15000;

    private SwingTestSupport() {
    }

    /** Records the status of System.exit and stops the exit; everything else is allowed. */
    static final class ExitTrap extends SecurityManager {
        volatile Integer status;

        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkPermission(Permission permission, Object context) {
        }

        @Override
        public void checkExit(int exitStatus) {
            // JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too; only a real exit is stopped.
            if (!StackWalker.getInstance().walk(frames -> frames.anyMatch(
                    frame -> frame.getClassName().equals("java.lang.Runtime") && frame.getMethodName().equals("exit")))) {
                return;
            }
            status = exitStatus;
            throw new SecurityException("System.exit(" + exitStatus + ") trapped by the test");
        }
    }

    static final ExitTrap EXIT_TRAP = new ExitTrap();

    /** Installs the exit trap and forgets any earlier exit. */
    static void trapExit() {
        if (System.getSecurityManager() != EXIT_TRAP) {
            System.setSecurityManager(EXIT_TRAP);
        }
        EXIT_TRAP.status = null;
    }

    /** Lets System.exit end the JVM again, as the test runner needs at its end. */
    static void releaseExit() {
        System.setSecurityManager(null);
    }

    /** Waits until the program called System.exit, and gives its status. */
    static int waitForExit() throws Exception {
        return waitFor(() -> EXIT_TRAP.status);
    }

    /** A file chooser that picks the given folder without showing itself. */
    static final class ChosenFolder extends JFileChooser {
        private final File folder;

        ChosenFolder(File folder) {
            this.folder = folder;
        }

        @Override
        public int showOpenDialog(Component parent) {
            setSelectedFile(folder);
            return APPROVE_OPTION;
        }
    }

    /** Removes the program's preference nodes, so a test starts as a first installation. */
    static void resetPreferences() throws Exception {
        for (String node : new String[]{"zicpad", "cbasenotepod", "ablenotepod"}) {
            Preferences.userRoot().node(node).removeNode();
        }
        Preferences.userRoot().flush();
    }

    static Preferences preferences() {
        return Preferences.userRoot().node("zicpad");
    }

    /** Starts the program through main and waits until formWindowOpened has built its menus. */
    static ZicPad startProgram() throws Exception {
        ZicPad.main(new String[0]);
        return waitForMainWindow();
    }

    static ZicPad waitForMainWindow() throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof ZicPad && window.isShowing() && ((ZicPad) window).getJMenuBar() != null) {
                    return (ZicPad) window;
                }
            }
            return null;
        });
    }

    /** Closes every window left by a test and releases the exit trap. */
    static void disposeAll() throws Exception {
        releaseExit();
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** Polls the probe on the event dispatch thread until it gives a value other than null or false. */
    static <T> T waitFor(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            AtomicReference<T> result = new AtomicReference<>();
            AtomicReference<Exception> failure = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(probe.call());
                } catch (Exception ex) {
                    failure.set(ex);
                }
            });
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        fail("Timed out waiting on the GUI");
        return null;
    }

    /** Runs the code on the event dispatch thread and waits for it. */
    static void onEdt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
    }

    /** Runs the code on the event dispatch thread without waiting: for handlers that open modal dialogs. */
    static void later(Runnable code) {
        SwingUtilities.invokeLater(code);
    }

    /** Waits for a showing window of that class. */
    static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    /** Waits for a showing dialog with that title. */
    static JDialog waitForDialog(String title) throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    /** The text of the option pane in the dialog, without HTML tags. */
    static String messageOf(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class);
        Object message = pane.getMessage();
        String text = message instanceof JEditorPane ? ((JEditorPane) message).getText() : String.valueOf(message);
        return text.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** Waits for the dialog with that title, reads its message and presses the button with that text. */
    static String answer(String title, String buttonText) throws Exception {
        JDialog dialog = waitForDialog(title);
        String message = messageOf(dialog);
        click(dialog, buttonText);
        waitFor(() -> !dialog.isShowing());
        return message;
    }

    /** Clicks the button with that text inside the container, later on the event dispatch thread. */
    static void click(Container container, String text) throws Exception {
        AbstractButton button = waitFor(() -> findButton(container, text));
        later(button::doClick);
    }

    static AbstractButton findButton(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = findButton((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JLabel findLabel(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel && text.equals(((JLabel) component).getText())) {
                return (JLabel) component;
            }
            JLabel found = component instanceof Container ? findLabel((Container) component, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a label as the mouse does, for the links. */
    static void clickLabel(JLabel label) throws Exception {
        onEdt(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                2, 2, 1, false, MouseEvent.BUTTON1)));
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the desktop stand-in was asked to open so far. */
    static String desktopLog() throws IOException {
        Path log = Path.of(System.getenv("ZICPAD_DESKTOP_LOG"));
        return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }

    /** Waits until the desktop stand-in was asked to open something containing that text. */
    static void waitForDesktopLog(String expected) throws Exception {
        waitFor(() -> desktopLog().contains(expected));
    }

    /**
     * Starts the server stand-in (stubs/StandInServer.java) on a free local port, answering that
     * latest version; adds it to the started processes and gives its base URL.
     */
    static String startStandIn(String version, List<Process> started) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/StandInServer.java", Integer.toString(port), version).redirectErrorStream(true).start();
        started.add(server);
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        do {
            line = out.readLine();
            assertNotNull("the stand-in server did not start", line);
        } while (!line.contains("listening"));
        return "http://127.0.0.1:" + port;
    }

    /** Stops the started stand-in servers. */
    static void stopStandIns(List<Process> started) throws InterruptedException {
        for (Process server : started) {
            server.destroy();
            server.waitFor();
        }
        started.clear();
    }

    /** Writes a file, creating its folders. */
    static File write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
