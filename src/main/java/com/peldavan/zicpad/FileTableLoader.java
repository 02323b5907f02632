/*
 * Scans folders recursively for files with chosen extensions and writes one table row per match
 * into a shared DefaultTableModel. loadFiles drives the walk: collectPaths builds a lazy stream of
 * each folder and its descendants and reports I/O errors through a callback that sets the error
 * flags. loadFiles then filters that stream and fills rows. rowIndex carries over between folders,
 * so rows from every folder in one call accumulate in the same model.
 */
package com.peldavan.zicpad;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.swing.table.DefaultTableModel;

public final class FileTableLoader {

    private DefaultTableModel tableModel;
    private SettingsDialog settings;
    private int rowIndex;
    /**
     * Set by the error callback in loadFiles when a reported exception's class name is
     * AccessDeniedException.
     */
    private boolean hasAccessDenied = false;
    private boolean hadError = false;

    public FileTableLoader(DefaultTableModel tableModel, SettingsDialog settings) {
        this.tableModel = tableModel;
        this.settings = settings;
    }

    /**
     * The raw collections are cast element by element, so folders and excludedPaths must hold
     * Strings, while extensions are matched through toString.
     */
    public final void loadFiles(Collection folders, Collection extensions, List excludedPaths) {
        rowIndex = 0;

        for (String folder : (Collection<String>) folders) {
            Path start = Paths.get(folder);
            Stream<Path> stream = collectPaths(start, extensions, (iterator, e) -> {
                if (e.getClass().getCanonicalName().equals("java.nio.file.AccessDeniedException")) {
                    hasAccessDenied = true;
                }
                hadError = true;
            });

            stream.forEach((path) -> {
                // Filter out folders from files
                File f = path.toFile();
                if (f.isDirectory()) {
                    return;
                }

                // MacOS extra-file filter
                if (ZicPad.isMac && path.getFileName().toString().startsWith("._")) {
                    return;
                }

                // Filter out excluded paths
                if (excludedPaths.size() > 0) {
                    String excludedPath;
                    int k;

                    for (k = 0; k < excludedPaths.size(); ++k) {
                        Path filterPath = Paths.get(excludedPath = (String) excludedPaths.get(k));
                        int nameCount = filterPath.getNameCount();

                        // A one-name entry such as "Backup" drops any path with a component
                        // exactly equal to it, like /music/Backup/a.als. A multi-name entry such
                        // as /music/old drops only paths that start with it.
                        if (nameCount == 1) {
                            for (Path entry : path) {
                                String name = entry.toString();

                                if (name.equals(excludedPath)) {
                                    return;
                                }
                            }
                        } else {
                            if (path.startsWith(excludedPath)) {
                                return;
                            }
                        }
                    }
                }

                String projectName;
                String extension;
                DateFormat standardizedDate;
                String createdDate = "";
                String modifiedDate = "";

                // Split the file name into project name and extension
                projectName = path.getFileName().toString();
                int lastIndex = projectName.lastIndexOf(".");

                // "Mix.v2.als" gives project "Mix.v2" and extension "als". "Song." gives an empty
                // extension and is skipped. A name with no dot writes no row.
                if (lastIndex != -1) {
                    try {
                        extension = projectName.substring(lastIndex + 1);
                        projectName = projectName.substring(0, lastIndex);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    }

                    // Ignore files lacking an extension
                    if (extension.length() <= 0) {
                        return;
                    }

                    // Grows the model one row at a time, so the first row written sets the count
                    // to 1 and drops rows left from an earlier load.
                    this.tableModel.setRowCount(this.rowIndex + 1);

                    try {
                        FileTime modTime = Files.getLastModifiedTime(path);
                        FileTime creaTime = (FileTime) Files.getAttribute(path, "creationTime");

                        // If reading either timestamp fails, both dates stay empty strings and the
                        // row is still written.
                        standardizedDate = new SimpleDateFormat("yyyy/MM/dd");
                        createdDate = standardizedDate.format(creaTime.toMillis());
                        modifiedDate = standardizedDate.format(modTime.toMillis());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Columns 0 to 7 get the name without its extension, the name settings returns
                    // for the extension, the parent folder, both dates, an empty string and two
                    // "-" placeholders.
                    this.tableModel.setValueAt(projectName, this.rowIndex, 0);
                    this.tableModel.setValueAt(this.settings.getDawName(extension), this.rowIndex, 1);
                    this.tableModel.setValueAt(path.getParent().toString(), this.rowIndex, 2);
                    this.tableModel.setValueAt(createdDate, this.rowIndex, 3);
                    this.tableModel.setValueAt(modifiedDate, this.rowIndex, 4);
                    this.tableModel.setValueAt("", this.rowIndex, 5);
                    this.tableModel.setValueAt("-", this.rowIndex, 6);
                    this.tableModel.setValueAt("-", this.rowIndex, 7);

                    // Columns after the eight fixed ones come from the settings' custom columns
                    // and start as "-".
                    int columns = this.settings.customColumnCount();
                    for (int j = 0; j < columns; ++j) {
                        this.tableModel.setValueAt("-", this.rowIndex, j + 8);
                    }

                    ++this.rowIndex;
                }
            });
            // Closing the stream releases the root's directory handle.
            stream.close();
        }
    }

    /**
     * Returns the root followed by its descendants. Each level keeps only children whose name ends
     * with an extension, so a subdirectory passes only if its own name matches. A matching file
     * deeper down passes every enclosing filter.
     */
    private static Stream<Path> collectPaths(Path root, Collection extensions, BiConsumer<Path, IOException> onError) {
        Stream<Path> result = Stream.of(root);

        // Check if it is folder
        if (Files.isDirectory(root)) {
            try {
                DirectoryStream<Path> ds = Files.newDirectoryStream(root);

                // flatMap closes each child stream once it has been consumed, which closes that
                // subdirectory's handle. The root handle closes only through onClose, when the
                // caller closes the result.
                result = Stream.concat(result, StreamSupport.stream(ds.spliterator(), false)
                        .flatMap(p -> collectPaths(p, extensions, onError))
                        .filter((path) -> {
                            return extensions.stream().anyMatch(
                                    (extension) -> {
                                        return path.getFileName().toString().endsWith(extension.toString());
                                    });
                        })
                        // Makes sure we close the DirectoryStream and handle
                        // any IOException if thrown.
                        .onClose(() -> {
                            try {
                                ds.close();
                            } catch (IOException e) {
                                onError.accept(root, e);
                            }
                        }));

            } catch (IOException e) {
                // If the directory cannot be opened, only the root itself is returned, and the
                // error goes to the callback.
                onError.accept(root, e);
            }
        }

        return result;
    }
}
