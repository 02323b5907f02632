/*
 * Fills a Swing table model with one row per project file found under a set of root folders.
 * populateTable walks each root through walkFiles, a lazy recursive stream of the paths whose
 * names end with a searched extension. It drops directories, "._" entries on macOS and anything
 * under an excluded folder, then writes each file's name, DAW name, parent folder and dates into
 * the next row. rowIndex carries on from one root to the next, so rows from later roots follow
 * those of earlier ones. Walk errors are not thrown; they are recorded in accessDenied and
 * hadError.
 */
package com.peldavan.zicpad;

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

public final class FileScanner {
	private DefaultTableModel tableModel;
	private SettingsDialog settings;
	private int rowIndex;
	private boolean accessDenied = false;
	private boolean hadError = false;

	public FileScanner(final DefaultTableModel m, final SettingsDialog t) {
		tableModel = m;
		settings = t;
	}

	public final void populateTable(final Collection paths, final Collection searchedExtensions, final List excludedFolders) {
		// Restarts at row 0; the first stored file sets the row count to 1, which drops rows left
		// from an earlier scan.
		rowIndex = 0;

		// search folders
		for (String pathName : (Collection<String>) paths) {
			Path rPath = Paths.get(pathName);
			Stream<Path> s = walkFiles(rPath, searchedExtensions, (BiConsumer<Path, IOException>) (Path p, IOException e) -> {
				// Only the exact AccessDeniedException class counts here, not subclasses; every
				// reported error sets hadError.
				if (e.getClass().getCanonicalName().equals("java.nio.file.AccessDeniedException")) {
					accessDenied = true;
				}
				hadError = true;
			});
			// found an entry
			s.forEach(entry -> {
				if (entry.toFile().isDirectory()) return; // exclude directories
				if (ZicPad.isMac && entry.getFileName().toString().startsWith("._")) {
					return; // exclude "._" files on mac
				}
				// check for excluded folders
				if (excludedFolders.size() > 0) {
					for (int i = 0; i < excludedFolders.size(); i++) {
						String exPathName = (String) excludedFolders.get(i);
						Path exPath = Paths.get(exPathName);
						// Example: the exclusion "Backup" skips /music/Backup/a.als at any depth,
						// while "/music/Backup" is matched with Path.startsWith, which compares
						// whole components, so /music/Backup2/a.als is kept.
						if (exPath.getNameCount() == 1) {
							// a single name was entered as exclusion:
							// check if any component of the path matches it
							for (Path component : entry) {
								String componentName = component.toString();
								if (componentName.equals(exPathName)) {
									return;
								}
							}
						} else {
							// given exclusion is a full path: test by startswith
							if (entry.startsWith(exPathName)) {
								return;
							}
						}
					}
				}
				String fileName = entry.getFileName().toString();
				int pointPosition = fileName.lastIndexOf(".");
				// A name without a dot gets no row. Example: "Song.v2.als" splits at the last dot
				// into project "Song.v2" and extension "als".
				if (pointPosition != -1) {
					String extension;
					String projectName;
					try {
						extension = fileName.substring(pointPosition+1);
						projectName = fileName.substring(0, pointPosition);
					} catch (IndexOutOfBoundsException e2) {
						e2.printStackTrace();
						return;
					}

					// A name ending in a dot has an empty extension and is skipped.
					if (extension.length() > 0) {
						tableModel.setRowCount(rowIndex+1);
						
						String entryCreationDateStr = "";
						String entryModificationDateStr = "";
						// The dates are formatted only after both reads succeed, so a failed
						// creationTime read leaves both date columns empty.
						try {
							FileTime entryModificationDate = Files.getLastModifiedTime(entry);
							FileTime entryCreationDate = (FileTime) Files.getAttribute(entry, "creationTime");

							DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
							entryCreationDateStr = dateFormat.format(entryCreationDate.toMillis());
							entryModificationDateStr = dateFormat.format(entryModificationDate.toMillis());
						} catch (IOException e2) {
							e2.printStackTrace();
						}

						// store scanned data in table
						tableModel.setValueAt(projectName, rowIndex, 0);
						tableModel.setValueAt(settings.getDawName(extension), rowIndex, 1);
						tableModel.setValueAt(entry.getParent().toString(), rowIndex, 2);
						tableModel.setValueAt(entryCreationDateStr, rowIndex, 3);
						tableModel.setValueAt(entryModificationDateStr, rowIndex, 4);
						tableModel.setValueAt("", rowIndex, 5);
						tableModel.setValueAt("-", rowIndex, 6);
						tableModel.setValueAt("-", rowIndex, 7);
						// additional columns after the fixed ones
						for (int k = 0; k < settings.customColumnCount(); k++) {
							tableModel.setValueAt("-", rowIndex, k+8);
						}
						rowIndex++;
					}
				}
			});
			// Closing the stream releases the root's directory handle.
			s.close();
		}
	}

	/**
	 * Returns the given path followed lazily by every descendant whose file name ends with a
	 * searched extension; the root itself is never filtered. A subdirectory passes only if its own
	 * name matches, but its matching files still come through the recursive flatMap. A directory
	 * that cannot be opened is reported to consumer and yields only itself. The directory handle
	 * closes when the returned stream is closed.
	 */
	private static Stream walkFiles(Path path, final Collection searchedExtensions, final BiConsumer consumer) {
		Stream<Path> retval = Stream.of(path);
		if (Files.isDirectory(path)) {
			try {
				final DirectoryStream<Path> ds = Files.newDirectoryStream(path);
				retval = Stream.concat(retval, StreamSupport.stream(ds.spliterator(), false)
					.flatMap(p -> (Stream<Path>) walkFiles(p, searchedExtensions, consumer))
					.filter(path2 -> {
						return ((Collection<String>) searchedExtensions).stream().anyMatch(path2.getFileName().toString()::endsWith);
					}).onClose(() -> {try {ds.close(); } catch (IOException e) {consumer.accept(path, e);}}));
			} catch (IOException e) {
				consumer.accept(path, e);
			}
		}
		return retval;
	}
}
