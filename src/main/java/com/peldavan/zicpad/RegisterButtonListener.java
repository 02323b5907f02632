/*
 * Handles the Register button. It copies the email and order reference from the dialog's text
 * fields and checks that neither is empty. It then posts both, with the machine's MAC address, as
 * a URL-encoded form to a license server and reads the whole text reply. Two known error prefixes
 * show a message. Any other reply supplies the license key, which is saved through the dialog's
 * saveSettings before the dialog is disposed. All state lives in RegistrationDialog fields, which
 * this listener reads and writes directly.
 */
package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

final class RegisterButtonListener
    implements ActionListener {

    private RegistrationDialog dialog;


    RegisterButtonListener(RegistrationDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Both empty checks run, so the user sees one message per missing field. valid is reused
        // later to record failures reported by the server.
        boolean valid = true;
        // The values are copied into the dialog fields first because saveSettings persists these
        // fields, not the text boxes.
        this.dialog.email = this.dialog.emailField.getText();
        this.dialog.orderRef = this.dialog.orderField.getText();
        if (this.dialog.email.isEmpty()) {
            JOptionPane.showMessageDialog(this.dialog, new HtmlMessage("Please enter customer email"), "About", 1);
            valid = false;
        }

        if (this.dialog.orderRef.isEmpty()) {
            JOptionPane.showMessageDialog(this.dialog,
                                          new HtmlMessage("Please enter order reference (from your Brightlane.example license order)"),
                                          "About",
                                          1);
            valid = false;
        }

        if (valid) {
            try {
                // The zicpad.licenseServer system property can replace the default base address;
                // /checkdb.php is appended to whichever base is used.
                URL url = new URL(System.getProperty("zicpad.licenseServer", "https://www.brightlane.example") + "/checkdb.php");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                // Parameter order in the body follows HashMap iteration, so it is not fixed.
                Map<String, String> params = new HashMap<>();
                params.put("email", this.dialog.email);
                params.put("ref", this.dialog.orderRef);
                params.put("mac", this.dialog.macAddress);
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // An ampersand goes before every pair except the first, e.g.
                    // email=a%40b.cd&ref=123456789.
                    if (query.length() != 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    query.append('=');
                    // String.valueOf turns a null value into the text "null" instead of handing
                    // null to URLEncoder.
                    query.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                // The body is turned into UTF-8 bytes, matching the charset used for the URL
                // encoding.
                byte[] body = query.toString().getBytes("UTF-8");
                connection.setDoOutput(true);

                // Writing the body and reading the reply share this try block, so the finally
                // disconnects the connection whichever step fails.
                try (DataOutputStream stream = new DataOutputStream(connection.getOutputStream())) {
                    stream.write(body);
                    stream.flush();
                    StringBuilder response = new StringBuilder();
                    // For HTTP error statuses getInputStream throws IOException, which ends in the
                    // outer catch with only a stack trace.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                            // Each line is rejoined with the platform separator. Only the start of
                            // the reply matters for the prefix checks and the key cut below.
                            response.append(System.lineSeparator());
                        }
                    }

                    String reply = response.toString();
                    // The two prefix checks run independently; because the prefixes differ, at
                    // most one can match.
                    if (reply.startsWith("Connect error")) {
                        JOptionPane.showMessageDialog(
                            this.dialog,
                            new HtmlMessage("Sorry, there is a server error when trying to connect the Brightlane database"),
                            "About",
                            1);
                        valid = false;
                    }

                    if (reply.startsWith("No license")) {
                        JOptionPane.showMessageDialog(
                            this.dialog,
                            new HtmlMessage("Sorry, the email / order ref are not correct, or no more licenses are left"),
                            "About",
                            1);
                        valid = false;
                    }

                    if (valid) {
                        // Any other reply counts as success, and its first 12 characters become
                        // the key, so the reply must be at least 12 characters long. For example,
                        // a reply of "ABCDEFGHIJKLrest" stores "ABCDEFGHIJKL".
                        this.dialog.licenseKey = reply.substring(0, 12);
                        // saveSettings writes licenseKey, email and orderRef together, so all
                        // three must be set before this call.
                        this.dialog.saveSettings();
                        JOptionPane.showMessageDialog(this.dialog,
                                                      new HtmlMessage("<p>License successfully added !</p><p>Restart app to remove trial mode</p>"),
                                                      "About",
                                                      1);
                        this.dialog.dispose();
                    }
                }
                finally {
                    connection.disconnect();
                }
            }
            catch (MalformedURLException e) {
                // Failures here are only printed; the dialog stays open and shows the user no
                // message.
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
