/*
 * Appends one event to the technical event journal CSV, writing the header first if the file is
 * absent. Each event gets the id after the last line's id and is signed over a fingerprint that is
 * chained to the previous signature. The method is synchronized so writers in one JVM cannot reuse
 * an id.
 */
package com.telvozo.pos.util;

import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.forms.AppLocal;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Journal des événements techniques (JET), chaque ligne signée et chaînée à la précédente.
 */
public class Journal {

	public static synchronized void writeToJET(Event event) throws IOException {
		File file = new File(AppLocal.JOURNAL_FILE);
		if (!file.exists()) {
			FileUtils.writeLines(file, "UTF-8", Collections.singletonList(
					"ID,Code evenement,Descriptif,Code Operateur,Type,Horodatage,Informations,Signature"));
		}
		List<String> lines = FileUtils.readLines(file, "UTF-8");
		String emprinte;
		// With only the header line present, the event gets id 1 and an unchained fingerprint.
		if (lines.size() > 1) {
			// The last field is taken as the previous signature, so a signature must hold no
			// comma. For example, the line "7,...,abc" gives id 8 and the fingerprint event
			// fingerprint + ",O,abc".
			String[] last = lines.get(lines.size() - 1).split(",");
			event.setId(Integer.parseInt(last[0]) + 1);
			emprinte = event.getEmprinte() + ",O," + last[last.length - 1];
		} else {
			event.setId(1);
			emprinte = event.getEmprinte();
		}
		// The file is appended to, not rewritten. The stored line is the event's text followed by
		// the signature of the chained fingerprint.
		FileUtils.writeLines(file, "UTF-8", Collections.singletonList(event + "," + DataLogicSales.signer(emprinte)), true);
	}
}
