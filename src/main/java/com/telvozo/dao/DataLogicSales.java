/*
 * Reads and writes sales records through one Session: print and reprint counts, period listings of
 * tickets, invoices, reprints, takings and grand totals, and the payments and lines of a ticket.
 * Every period listing goes through listByPeriode, which compares a date column formatted with the
 * shared patterns below. Archiving pairs getLastArchivPeriode with insertArchivagePeriode: the
 * signature read from the last archive of a type is passed to the next insert, so the records form
 * a chain.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.Duplicata;
import com.telvozo.data.loader.SerializerRead;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.payment.PaymentInfo;
import com.telvozo.pos.ticket.ArchivPeriode;
import com.telvozo.pos.ticket.Facture;
import com.telvozo.pos.ticket.GrandTotalPeriode;
import com.telvozo.pos.ticket.GrandTotalTicket;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.TotaleEncaissement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class DataLogicSales {

	/**
	 * Shared static formats; listByPeriode uses the last three both as the pattern sent to the
	 * database and as the formatter for the requested date.
	 */
	public static SimpleDateFormat dateSignatureFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public static SimpleDateFormat idJoursPeriode = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat idMoisPeriode = new SimpleDateFormat("yyyyMM");
	public static SimpleDateFormat idAnnePeriode = new SimpleDateFormat("yyyy");

	/**
	 * Ten columns in the order GrandTotalTicket's reader reads them; each caller appends its own
	 * ORDER BY or WHERE.
	 */
	private static final String GRAND_TOTAL_SELECT = "SELECT ID, NUM_DOC, TIMESTAMPGDH, CUMUL, CUMUL_PERPETUAL, TICKET,"
			+ " TVA5, TVA10, TVA20, SIGNATURE FROM GRAND_TOTAL";

	private final Session session;

	public DataLogicSales(Session session) {
		this.session = session;
	}

	/**
	 * Signature d'un texte : SHA-256 en Base64.
	 */
	public static String signer(String text) {
		// SHA-256 gives 32 bytes, which Base64 renders as 44 characters. Every Java platform is
		// required to provide SHA-256, so the catch is not expected to run.
		try {
			// The text is encoded as UTF-8, so accented characters hash the same whatever the
			// default charset is.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(hash);
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public void incrementPrinter(String idTicket) throws BasicException {
		// An id that matches no row leaves every count untouched and raises nothing.
		session.exec("UPDATE TICKETS SET NB_PRINT = NB_PRINT + 1 WHERE ID = ?", idTicket);
	}

	public void incrementPrinterFacture(String idFacture) throws BasicException {
		session.exec("UPDATE FACTURES SET NB_PRINT = NB_PRINT + 1 WHERE ID = ?", idFacture);
	}

	/**
	 * Enregistre un duplicata du document et renvoie le nombre de ses duplicatas.
	 */
	public int addDuplicataAndReturnNumberPrint(String idTicket, String idDoc, String typeDoc, String user, int numDoc)
			throws BasicException {
		// DATENEW gets the current time; Session sends the Date as a timestamp.
		session.exec("INSERT INTO DUPLICATAS (ID_TICKET, ID_DOC, TYPE_DOC, NUM_DOC, USER_OPERATOR, DATENEW) VALUES (?, ?, ?, ?, ?, ?)",
				idTicket, idDoc, typeDoc, numDoc, user, new Date());
		// The count runs after the insert and includes it, so the first reprint of a document
		// returns 1 and the second returns 2. It counts by document id and type, not by ticket.
		return (Integer) session.find("SELECT COUNT(*) FROM DUPLICATAS WHERE ID_DOC = ? AND TYPE_DOC = ?",
				dr -> dr.getInt(1), idDoc, typeDoc);
	}

	public TaxInfo getTaxById(int id) throws BasicException {
		return (TaxInfo) session.find("SELECT NAME, RATE FROM TAXES WHERE ID = ?",
				dr -> new TaxInfo(dr.getString(1), dr.getDouble(2)), id);
	}

	public GrandTotalTicket getFirstTotalTicket() throws BasicException {
		// Ascending order plus find's first row give the earliest grand total, or null when the
		// table is empty.
		return (GrandTotalTicket) session.find(GRAND_TOTAL_SELECT + " ORDER BY TIMESTAMPGDH", GrandTotalTicket.getSerializerRead());
	}

	public ArchivPeriode getLastArchivPeriode(String typePeriode) throws BasicException {
		// Returns the highest ID of that type, or null before the first archive. Its signature is
		// what insertArchivagePeriode expects as previousSignature.
		return (ArchivPeriode) session.find("SELECT ID, SIGNATURE FROM ARCHIV_PERIODE WHERE TYPE = ? ORDER BY ID DESC",
				dr -> new ArchivPeriode(dr.getString(1), dr.getString(2)), typePeriode);
	}

	/**
	 * Enregistre la période archivée, signée et chaînée à la signature de l'archive précédente.
	 */
	public void insertArchivagePeriode(GrandTotalPeriode periode, String previousSignature, String chemin, String idUser)
			throws BasicException {
		// Fingerprint of the period id and its cumul in whole cents: a period P with cumul 1234.56
		// gives "P,123456".
		String emprinte = periode.getId() + "," + Math.round(periode.getCumul() * 100);
		// With no previous archive the fingerprint alone is signed. Otherwise ",O," and the
		// previous signature are appended, so each signature depends on the whole chain before it.
		String signature = signer(previousSignature == null ? emprinte : emprinte + ",O," + previousSignature);
		session.exec("INSERT INTO ARCHIV_PERIODE (ID, TYPE, DATE_ARCHIVAGE, CHEMIN, ID_USER, SIGNATURE) VALUES (?, ?, ?, ?, ?, ?)",
				periode.getId(), periode.getType(), new Date(), chemin, idUser, signature);
	}

	public void deleteLigneById(String table, String id) throws BasicException {
		// Only id is bound as a parameter; table becomes part of the SQL text, so it must name a
		// table with an ID column.
		session.exec("DELETE FROM " + table + " WHERE ID = ?", id);
	}

	public GrandTotalPeriode getGrandTotalPeriodeById(String id) throws BasicException {
		return (GrandTotalPeriode) session.find("SELECT ID, TYPE, CUMUL FROM GRAND_TOTAL_PERIODE WHERE ID = ?",
				dr -> new GrandTotalPeriode(dr.getString(1), dr.getString(2), dr.getDouble(3)), id);
	}

	public List<Facture> getFacturesByPeriode(String typePeriode, Date date) throws BasicException {
		// The column order matches the order of the Facture constructor arguments.
		return listByPeriode("SELECT ID, NUM_DOC, ID_TICKET, DATENEW, TOTAL, NB_PRINT FROM FACTURES", "DATENEW", typePeriode, date,
				dr -> new Facture(dr.getString(1), dr.getString(2), dr.getString(3), dr.getTimestamp(4), dr.getDouble(5), dr.getInt(6)));
	}

	public List<Duplicata> getDuplicataByPeriode(String typePeriode, Date date) throws BasicException {
		return listByPeriode("SELECT ID, ID_TICKET, ID_DOC, TYPE_DOC, NUM_DOC, USER_OPERATOR, DATENEW FROM DUPLICATAS", "DATENEW",
				typePeriode, date, dr -> new Duplicata(dr.getInt(1), dr.getString(2), dr.getString(3), dr.getString(4),
						dr.getInt(5), dr.getString(6), dr.getTimestamp(7)));
	}

	public List<GrandTotalTicket> getGrandTotalTicketByPeriode(String typePeriode, Date date) throws BasicException {
		return listByPeriode(GRAND_TOTAL_SELECT, "TIMESTAMPGDH", typePeriode, date, GrandTotalTicket.getSerializerRead());
	}

	public List<TicketInfo> getTicketsByPeriode(String typePeriode, Date date) throws BasicException {
		return listByPeriode("SELECT ID, NUMERO_ORDER, NUM_ORDER_BORNE, TYPE, DATENEW, TOTAL, NB_PRINT FROM TICKETS", "DATENEW",
				typePeriode, date, dr -> new TicketInfo(dr.getString(1), dr.getInt(2), dr.getString(3), dr.getString(4),
						dr.getTimestamp(5), dr.getDouble(6), dr.getInt(7)));
	}

	public List<TotaleEncaissement> getTotalEncaissementByPeriode(String typePeriode, Date date) throws BasicException {
		return listByPeriode("SELECT ID, DATENEW, PAYMENT, TOTAL FROM TOTAL_ENCAISSEMENT", "DATENEW", typePeriode, date,
				dr -> new TotaleEncaissement(dr.getString(1), dr.getTimestamp(2), dr.getString(3), dr.getDouble(4)));
	}

	public List<PaymentInfo> findPaymetsByIdTicket(String idTicket) throws BasicException {
		// Payments are returned ordered by their ID.
		return session.list("SELECT NAME, TOTAL, TENDERED FROM PAYMENTS WHERE TICKET = ? ORDER BY ID",
				dr -> new PaymentInfo(dr.getString(1), dr.getDouble(2), dr.getDouble(3)), idTicket);
	}

	public List<TicketLineInfo> loadLines(String idTicket) throws BasicException {
		return listLines("TICKETLINES", idTicket);
	}

	public List<TicketLineInfo> getTicketLineExterne(String idTicket) throws BasicException {
		return listLines("TICKETLINES_EXTERNE", idTicket);
	}

	/**
	 * Both line tables share this query and mapping. The LEFT JOIN keeps lines with no matching
	 * tax; for those the tax name is null and the rate reads as 0.
	 */
	private List<TicketLineInfo> listLines(String table, String idTicket) throws BasicException {
		// The product is rebuilt from the line itself: its price is the line price, menu is false
		// and it has no printers. The tax rate fills both TaxInfo and taxRate, the lists start
		// empty, the discount is 0 and NEXT sets the next flag.
		return session.list("SELECT L.PRODUCT, L.NAME, L.MULTIPLY, L.PRICE, L.TAXID, T.NAME, T.RATE, L.NEXT FROM " + table
				+ " L LEFT JOIN TAXES T ON L.TAXID = T.ID WHERE L.TICKET = ? ORDER BY L.LINE",
				dr -> new TicketLineInfo(new ProductInfoExt(dr.getInt(1), dr.getString(2), dr.getDouble(4), dr.getInt(5), false, null, null),
						dr.getDouble(3), dr.getDouble(4), new TaxInfo(dr.getString(6), dr.getDouble(7)), new ArrayList<>(),
						new ArrayList<>(), false, dr.getDouble(7), new ArrayList<>(), null, null, 0.0, null, dr.getBoolean(8),
						null, null, null), idTicket);
	}

	/**
	 * Les lignes dont la date tombe dans le jour ("j"), le mois ("m") ou l'année ("a") de date.
	 */
	private List listByPeriode(String select, String dateColumn, String typePeriode, Date date, SerializerRead serializer)
			throws BasicException {
		// "a" selects the year and "m" the month; anything else, null included, selects the day.
		SimpleDateFormat format = "a".equals(typePeriode) ? idAnnePeriode : "m".equals(typePeriode) ? idMoisPeriode : idJoursPeriode;
		// Both sides use the same pattern, via H2's FORMATDATETIME. With "m" the column becomes
		// yyyyMM and is matched against date's month, so every row of that calendar month comes
		// back, in date order.
		return session.list(select + " WHERE FORMATDATETIME(" + dateColumn + ", ?) = ? ORDER BY " + dateColumn, serializer,
				format.toPattern(), format.format(date));
	}
}
