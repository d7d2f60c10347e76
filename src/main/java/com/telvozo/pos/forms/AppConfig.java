/*
 * Holds key-value settings in memory, filled by load and written back by save. Changes made
 * through setProperty reach the file only when save is called.
 */
package com.telvozo.pos.forms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Le fichier de configuration de la caisse (propriétés en clair).
 */
public class AppConfig {

	private final File configfile;
	private final Properties properties = new Properties();

	public AppConfig(File configfile) {
		this.configfile = configfile;
	}

	public void load() throws IOException {
		// A missing file leaves the settings empty. Loading again adds to what is already held
		// rather than clearing it.
		if (configfile.exists()) {
			try (InputStream in = new FileInputStream(configfile)) {
				properties.load(in);
			}
		}
	}

	public void save() throws IOException {
		// Creates any missing parent folders so the first save succeeds; the file is rewritten
		// whole each time.
		configfile.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(configfile)) {
			properties.store(out, "ProCaisse");
		}
	}

	public String getProperty(String key) {
		// Returns null for an unknown key.
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}
}
