package com.telvozo.pos.forms;

import java.io.File;

public class AppLocal {

	/** licence de la caisse : aucune tant qu'elle n'est pas accordée */
	public static String licence = "";

	/** dossier de la configuration, du journal, des archives et de la base */
	public static final String PROPERTIES_DIRECTORY = System.getProperty("user.home") + File.separator + "procaisse-properties";

	public static final String JOURNAL_FILE = PROPERTIES_DIRECTORY + File.separator + "journal.csv";
}
