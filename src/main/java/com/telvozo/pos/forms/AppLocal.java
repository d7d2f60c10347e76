package com.telvozo.pos.forms;

import java.io.File;

public class AppLocal {

	/** licence de la caisse : aucune tant qu'elle n'est pas accordée */
	public static String licence = "";

	public static final String JOURNAL_FILE = System.getProperty("user.home") + File.separator + "procaisse-properties"
			+ File.separator + "journal.csv";
}
