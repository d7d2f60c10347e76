/*
 * Tests ArchivageService against two days of seeded sales. Before each test, the sales, archive
 * and total tables are emptied, and the archive directory and journal file are deleted. Two grand
 * totals are then inserted with their tickets, lines, payments, invoices, cash totals and
 * duplicates, with the second total's signature chained to the first. The archiving tests run
 * archiver or archivRecursive, then read back the zips in the archive directory and the
 * ARCHIV_PERIODE rows. Other tests check the cent-rounded fingerprint, the event 90 logged for a
 * broken signature chain, and the journal's numbering and chaining.
 */
package com.telvozo.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.dao.DataLogicSales;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.ticket.GrandTotalTicket;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.CSVUtil;
import com.telvozo.pos.util.Event;
import com.telvozo.pos.util.Journal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ArchivageServiceTest {

	/**
	 * Shared parser for every fixture timestamp in the test, which all use this pattern.
	 */
	private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private Session session;
	private DataLogicSales dlSales;

	private static Date date(String text) throws Exception {
		return DATE.parse(text);
	}

	/**
	 * The id also serves as document number, and cumul fills both cumul fields and the 10% tax
	 * field. The first total is signed on its fingerprint alone, and each later one on fingerprint
	 * + ",O," + previous signature.
	 */
	private static GrandTotalTicket grandTotal(String id, String date, double cumul, String previousSignature) throws Exception {
		GrandTotalTicket total = new GrandTotalTicket(id, id, date(date), cumul, cumul, "T" + id, 0, cumul, 0, null);
		String emprinte = total.getEmprinteWithoutPreviousSignature();
		total.setSignature(DataLogicSales.signer(previousSignature == null ? emprinte : emprinte + ",O," + previousSignature));
		return total;
	}

	/**
	 * Every row is keyed from the total: ticket "T"+id, invoice "F"+id, cash total "E"+id, all
	 * dated at the total's timestamp. The VALUES lists are positional, so they must follow each
	 * table's column order.
	 */
	private void sale(GrandTotalTicket total, String day) throws Exception {
		String id = "T" + total.getId();
		session.exec("INSERT INTO GRAND_TOTAL VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", total.getId(), total.getNum_doc(),
				total.getTimestampGDH(), total.getCumul(), total.getCumulPerpetual(), total.getTicket(), 0, total.getTva10(), 0,
				total.getSignature());
		session.exec("INSERT INTO GRAND_TOTAL_PERIODE VALUES (?, 'j', ?)", day, total.getCumul());
		session.exec("INSERT INTO TICKETS VALUES (?, 1, 'B1', 'Sur Place', ?, 10.0, 1)", id, total.getTimestampGDH());
		session.exec("INSERT INTO TICKETLINES VALUES (?, 0, 1, 'Burger', 1, 10.0, 1, FALSE)", id);
		session.exec("INSERT INTO TICKETLINES_EXTERNE VALUES (?, 0, 3, 'Frites', 1, 2.5, 1, FALSE)", id);
		session.exec("INSERT INTO PAYMENTS VALUES (?, ?, 'Espèces', 10.0, 20.0)", id, id);
		session.exec("INSERT INTO FACTURES VALUES (?, ?, ?, ?, 10.0, 1)", "F" + total.getId(), "1", id, total.getTimestampGDH());
		session.exec("INSERT INTO TOTAL_ENCAISSEMENT VALUES (?, ?, 'Espèces', 10.0)", "E" + total.getId(), total.getTimestampGDH());
		session.exec("INSERT INTO DUPLICATAS (ID_TICKET, ID_DOC, TYPE_DOC, NUM_DOC, USER_OPERATOR, DATENEW) VALUES (?, ?, 'FACTURE', 1, 'admin', ?)",
				id, "F" + total.getId(), total.getTimestampGDH());
	}

	/**
	 * Maps each entry name in <periode>.zip to its content decoded as UTF-8.
	 */
	private static Map<String, String> zip(String periode) throws Exception {
		Map<String, String> files = new HashMap<>();
		try (ZipFile zip = new ZipFile(new File(AppVarUtils.archivDirectoryString, periode + ".zip"))) {
			for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
				files.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return files;
	}

	private List<String> archives() throws Exception {
		// Rows come back as "ID,SIGNATURE", and ORDER BY ID sorts the yyyyMMdd period ids by date.
		return session.list("SELECT ID || ',' || SIGNATURE FROM ARCHIV_PERIODE ORDER BY ID", dr -> dr.getString(1));
	}

	@BeforeEach
	void twoDaysOfSales() throws Exception {
		session = new Session();
		for (String table : Arrays.asList("GRAND_TOTAL", "GRAND_TOTAL_PERIODE", "ARCHIV_PERIODE", "TICKETS", "TICKETLINES",
				"TICKETLINES_EXTERNE", "PAYMENTS", "FACTURES", "DUPLICATAS", "TOTAL_ENCAISSEMENT")) {
			session.exec("DELETE FROM " + table);
		}
		// MERGE keeps exactly one row for tax 1 whether or not an earlier run left it in place.
		session.exec("MERGE INTO TAXES (ID, NAME, RATE) KEY (ID) VALUES (1, 'TVA 10', 0.1)");
		// Zips left by an earlier test would otherwise be found again or block new ones.
		FileUtils.deleteDirectory(new File(AppVarUtils.archivDirectoryString));
		// Deleting the journal restarts its entry ids, which the journal tests expect to begin at
		// 1.
		new File(AppLocal.JOURNAL_FILE).delete();
		GrandTotalTicket first = grandTotal("1", "2026-03-02 10:00:00", 10.0, null);
		sale(first, "20260302");
		sale(grandTotal("2", "2026-03-03 11:00:00", 20.0, first.getSignature()), "20260303");
		// The monthly total is the sum of the two daily totals: 10.0 + 20.0 = 30.0.
		session.exec("INSERT INTO GRAND_TOTAL_PERIODE VALUES ('202603', 'm', 30.0)");
		dlSales = (DataLogicSales) new JRootApp().getBean("com.telvozo.dao.DataLogicSales");
	}

	@Test
	void archivingDaysZipsEachDayAndChainsTheirSignatures() throws Exception {
		// The end date covers both sales, so each day gets its own zip.
		new ArchivageService(dlSales, "admin").archiver("j", date("2026-03-03 23:00:00"));

		Map<String, String> day1 = zip("20260302");
		assertEquals(new TreeSet<>(Arrays.asList("factures.csv", "duplicatas.csv", "tickets.csv", "total_encaissement.csv",
				"grand_total_ticket.csv", "JET_periode.csv", "signature.txt")), new TreeSet<>(day1.keySet()));
		assertTrue(day1.get("duplicatas.csv").contains(",T1,F1,FACTURE,1,admin,2026-03-02 10:00:00"));
		assertFalse(day1.get("duplicatas.csv").contains("F2"));
		assertTrue(day1.get("tickets.csv").contains("T1,1,B1,Sur Place"));
		assertTrue(day1.get("tickets.csv").contains("3 , Frites , 2.5 , TVA 10"));
		assertTrue(day1.get("tickets.csv").contains("Rendu Espèces"));
		assertFalse(day1.get("tickets.csv").contains("T2"));
		assertTrue(day1.get("factures.csv").contains("F1,1,T1"));
		assertTrue(day1.get("total_encaissement.csv").contains("E1,"));
		// The leading newline makes the match start a data row, past the CSV's first line.
		assertTrue(day1.get("grand_total_ticket.csv").contains("\n1,1,2026-03-02 10:00:00"));
		assertTrue(zip("20260303").get("grand_total_ticket.csv").contains("\n2,2,2026-03-03 11:00:00"));

		// Each archive signs "<day>,<period total in cents>": 10.0 becomes 1000 and 20.0 becomes
		// 2000. The second day chains onto the first through ",O,".
		String first = DataLogicSales.signer("20260302,1000");
		String second = DataLogicSales.signer("20260303,2000,O," + first);
		assertEquals(Arrays.asList("20260302," + first, "20260303," + second), archives());
		assertEquals(second + System.lineSeparator(), zip("20260303").get("signature.txt"));

		// A second run with the same end date must not add rows for days already archived.
		new ArchivageService(dlSales, "admin").archiver("j", date("2026-03-03 23:00:00"));
		assertEquals(2, archives().size());
	}

	@Test
	void firstArchiveEndingBeforeTheLastSaleRecordsTheRemainingDayWithItsOwnZip() throws Exception {
		// 09:00 on 3 March is earlier than the 11:00 sale, yet that day is still archived with its
		// own zip.
		new ArchivageService(dlSales, "admin").archiver("j", date("2026-03-03 09:00:00"));
		assertEquals(Arrays.asList("20260302.zip", "20260303.zip"), session.list("SELECT CHEMIN FROM ARCHIV_PERIODE ORDER BY ID",
				dr -> new File(dr.getString(1)).getName()));
		assertTrue(zip("20260303").get("tickets.csv").contains("T2,1,B1"));
	}

	@Test
	void archivingAMonthAlsoArchivesItsDays() throws Exception {
		new ArchivageService(dlSales, "admin").archivRecursive("m", date("2026-03-03 23:00:00"));
		// The ids sort as text, so "202603" comes before the day ids "20260302" and "20260303".
		assertEquals(Arrays.asList("202603", "20260302", "20260303"), session.list("SELECT ID FROM ARCHIV_PERIODE ORDER BY ID", dr -> dr.getString(1)));
		assertTrue(zip("202603").get("tickets.csv").contains("T2,1,B1"));
	}

	@Test
	void aCsvFileOrAZipThatCannotBeWrittenStopsTheArchivingAndLeavesNoArchive() throws Exception {
		// A directory named tickets.csv takes the place of the CSV that archiving writes, so
		// writing it fails with IOException.
		File blocked = new File("archive", "tickets.csv");
		blocked.delete();
		assertTrue(blocked.mkdirs());
		try {
			assertThrows(IOException.class, () -> new ArchivageService(dlSales, "admin").archiver("j", date("2026-03-03 23:00:00")));
		} finally {
			// Removing the directory in finally lets the rest of the test, and later tests, write
			// the file.
			blocked.delete();
		}
		assertEquals(0, archives().size());

		// A directory at the second day's zip path makes that zip fail only after the first day
		// has been recorded.
		new File(AppVarUtils.archivDirectoryString, "20260303.zip").mkdirs();
		assertThrows(IOException.class, () -> new ArchivageService(dlSales, "admin").archivRecursive("j", date("2026-03-03 23:00:00")));
		assertEquals(1, archives().size());
		// The first day's row survives the failure on the second day.
		assertTrue(archives().get(0).startsWith("20260302,"));
	}

	@Test
	void amountsAreSignedInRoundedCents() throws Exception {
		GrandTotalTicket total = new GrandTotalTicket("3", "3", date("2026-03-02 10:00:00"), 0.29, 0.29, "T3", 0, 1.15, 0, null);
		// 1.15 becomes 115 and 0.29 becomes 29 cents, and the date is written as yyyyMMddHHmmss.
		assertEquals("1000:115,29,20260302100000,3", total.getEmprinteWithoutPreviousSignature());
	}

	@Test
	void alteredGrandTotalSignatureWritesEvent90() throws Exception {
		GrandTotalTicket first = grandTotal("1", "2026-03-02 10:00:00", 10.0, null);
		GrandTotalTicket second = grandTotal("2", "2026-03-03 11:00:00", 20.0, first.getSignature());
		// Replacing the second signature breaks its chain to the first, which the CSV writer must
		// report.
		second.setSignature("altered");
		CSVUtil.writeSignedStringsToCSVFile(new File("target/grand_total.csv"), Arrays.asList(first, second), "entete", "admin");
		List<String> journal = Files.readAllLines(new File(AppLocal.JOURNAL_FILE).toPath());
		// The journal holds its first line plus exactly one logged event.
		assertEquals(2, journal.size());
		assertTrue(journal.get(1).startsWith("1,90,Détection d'un défaut d'intégrité,admin,"));
		assertTrue(journal.get(1).contains("GRAND_TOTAL identifie par 2"));
	}

	@Test
	void journalGivesConsecutiveIdsAndChainsTheSignatures() throws Exception {
		Event first = new Event(150, "Imprimante indisponible", "", "type", date("2026-03-02 10:00:00").getTime(), "info");
		Event second = new Event(80, "Archivage", "admin", "type", date("2026-03-02 11:00:00").getTime(), "info");
		Journal.writeToJET(first);
		Journal.writeToJET(second);
		List<String> journal = Files.readAllLines(new File(AppLocal.JOURNAL_FILE).toPath());
		String signature1 = DataLogicSales.signer(first.getEmprinte());
		// The first event carries no previous signature. Its line joins the event fields with the
		// compact date and the signature.
		assertEquals("1,150,Imprimante indisponible,,type,20260302100000,info," + signature1, journal.get(1));
		assertEquals("2,80,Archivage,admin,type,20260302110000,info,"
				+ DataLogicSales.signer(second.getEmprinte() + ",O," + signature1), journal.get(2));
		// The day's events are listed newest first, so indexes 1 and 2 hold the second event and
		// then the first.
		assertEquals(Arrays.asList(journal.get(2), journal.get(1)), new ArchivageService(dlSales, "admin")
				.getListEventByPeriode("j", date("2026-03-02 00:00:00")).subList(1, 3));
	}
}
