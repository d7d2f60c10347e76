/*
 * Builds a zip archive from the plain files of one folder.
 */
package com.telvozo.pos.config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JPanelConfigBack {

	/**
	 * Compresse les fichiers du dossier dans zipFile.
	 */
	public static void zipFolder(String folder, String zipFile) throws Exception {
		// Creates zipFile, or overwrites it if it already exists.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			// Only regular files at the top level are stored, each named by its file name without
			// a path; subfolders are skipped.
			for (File file : new File(folder).listFiles(File::isFile)) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				Files.copy(file.toPath(), zip);
				zip.closeEntry();
			}
		}
	}
}
