/*
 * Writes lists of objects to UTF-8 text files, one toString() line per element, through commons-io
 * FileUtils. One variant replays a signature chain over grand total tickets and records integrity
 * events.
 */
package com.telvozo.pos.util;

import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.ticket.GrandTotalTicket;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CSVUtil {

	/**
	 * A null element throws NullPointerException at toString().
	 */
	private static void writeLineToCSVFile(File file, List lignes,boolean append) throws IOException {

			List<String> l = new ArrayList<String>();
			for (Object ligne : lignes) {
				l.add(ligne.toString());
			}
			 FileUtils.writeLines(file, "UTF-8",l,append);
	}
	public static void writeStringsToCSVFile(File file, List lignes,boolean append) throws IOException {
		writeLineToCSVFile(file,lignes,append);

	}

	/**
	 * Without a flag, this overload appends to the file.
	 */
	public static void writeStringsToCSVFile(File file, List lignes) throws IOException {
		    writeLineToCSVFile(file,lignes,true);
	}
	
	/**
	 * Overwrites the file, with the header as the first line.
	 */
	public static void writeStringsToCSVFile(File file, List lignes, String entete) throws IOException {
		List<String> l = new ArrayList<String>();
		l.add(entete);
		for (Object ligne : lignes) {
			l.add(ligne.toString());
		}
		FileUtils.writeLines(file, "UTF-8", l);
	}

	public static void writeSignedStringsToCSVFile(File file, List<GrandTotalTicket> lignes, String entete,
			String idUser) throws IOException {
		List<String> l = new ArrayList<String>();
		l.add(entete);
		boolean isFirst = true;
		
		if (lignes.size() > 0) {
			GrandTotalTicket previousSigned = lignes.get(0);
			for (GrandTotalTicket ligne : lignes) {
				l.add(ligne.toString());
				// Each ticket after the first is checked against its predecessor: for tickets A,
				// B, C, B is re-signed with A's stored signature and C with B's. A mismatch
				// records event 90 but the line is still written. An empty list yields only the
				// header.
				if (!isFirst) {
					String emprinte = ligne.getEmprinteWithoutPreviousSignature() + ",O,"
							+ previousSigned.getSignature();
					if (!DataLogicSales.signer(emprinte).equals(ligne.getSignature())) {
						Journal.writeToJET(new Event(90, "Détection d'un défaut d'intégrité", idUser,
								"Table contenant le défaut", new Date().getTime(), ligne.getIdAndTable()));
					}
				}
				isFirst = false;
				previousSigned = ligne;
			}
		}
		FileUtils.writeLines(file, "UTF-8", l);
	}

}
