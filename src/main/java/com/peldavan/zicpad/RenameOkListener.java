package com.peldavan.zicpad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

final class RenameOkListener implements ActionListener {

    RenameOkListener(RenameDialog renameDialog) {
        dialog = renameDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String newName;
        newName = dialog.newNameField.getText();
        // A dot is refused because the extension is appended separately. An empty name passes this
        // check.
        if (newName.indexOf('.') < 0)//Only do it if no dot present
        {
        }
        else
        {
        	JOptionPane.showMessageDialog(dialog, "Please don't put any . in the new file name", "Trial version",
        	JOptionPane.WARNING_MESSAGE);
        	return;
        	
        }
        String oldPathString, newPathString;
        // These paths have no extension, so the same base names serve for the .xml companion
        // below.
        oldPathString = dialog.filePath + File.separator + dialog.actualName;
        newPathString = dialog.filePath + File.separator + newName;
        File oldFile, newFile;
        oldFile = new File(oldPathString + "." + dialog.extension);
        newFile = new File(newPathString + "." + dialog.extension);
        try {
            // If the target exists or the rename fails, the old file keeps its name, the user is told
            // and the dialog stays open, with the .xml companion left in place.
            if (newFile.exists()) {
                throw new IOException("file exists");
            } else if (!oldFile.renameTo(newFile)) {
                throw new IOException("rename failed");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(dialog, "Sorry, unable to rename that project file");
            return;
        }
        // The .xml companion is renamed the same way, with the same rule for an existing target.
        if (oldPathString.length() > 4) {
            oldFile = new File(oldPathString + ".xml");
            newFile = new File(newPathString + ".xml");
            try {
                if (newFile.exists()) {
                    throw new IOException("file exists");
                } else {
                    oldFile.renameTo(newFile);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Reached once the project file was renamed, even when the .xml rename failed or was skipped.
        dialog.cancelled = false;
        dialog.dispose();
    }
    private RenameDialog dialog;
}
