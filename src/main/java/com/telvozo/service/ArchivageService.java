/*
 * Builds one archive per day, month or year, from the first grand-total ticket (or from the last
 * archived period) up to an end date. For each period, archivPeriod writes CSV exports into a
 * relative "archive" folder: invoices, duplicates, tickets with their lines and payments, payment
 * totals, grand totals and matching journal events. archiver then inserts an ARCHIV_PERIODE row
 * chained to the previous row's signature. signerZipFile adds that signature to the folder and
 * zips it into the archive directory under the user's home. The period granularity lives in the
 * instance fields PERIODE_INCREMENT, dateFormatterId and calendar, which every archiver call
 * overwrites.
 */
package com.telvozo.service;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.Duplicata;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.format.Formats;
import com.telvozo.pos.config.JPanelConfigBack;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.payment.PaymentInfo;
import com.telvozo.pos.ticket.ArchivPeriode;
import com.telvozo.pos.ticket.Facture;
import com.telvozo.pos.ticket.GrandTotalPeriode;
import com.telvozo.pos.ticket.GrandTotalTicket;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.TotaleEncaissement;
import com.telvozo.pos.util.CSVUtil;
import com.telvozo.pos.util.DateUtils;
import com.telvozo.pos.util.LogToFile;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

import org.apache.commons.io.FileUtils;

public class ArchivageService {

	
	
	/**
	 * Absolute destination of the zip files; the CSVs themselves are staged in a folder named
	 * "archive" relative to the working directory.
	 */
	private String archivDirectoryString = System.getProperty("user.home")
			+ File.separator +"procaisse-properties"+ File.separator +"archive";
	private DataLogicSales dlSales;
	private File directoryArchive;
	/**
	 * Shared cursor that archiver steps forward one period at a time; it is only positioned inside
	 * archiver.
	 */
	private Calendar calendar = Calendar.getInstance();
	private List<String> files = new ArrayList<>();
	File fileJournal = new File(AppLocal.JOURNAL_FILE);
	/**
	 * Holds the Calendar field (YEAR, MONTH or DATE) that archiver passes to calendar.add to move
	 * to the next period.
	 */
	int PERIODE_INCREMENT;
	SimpleDateFormat dateSignatureFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	SimpleDateFormat idJoursPeriode = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat idMoisPeriode = new SimpleDateFormat("yyyyMM");
	SimpleDateFormat idAnnePeriode = new SimpleDateFormat("yyyy");
	/**
	 * Id pattern of the current granularity (yyyy, yyyyMM or yyyyMMdd). Ids of one pattern have
	 * the same digit count with the largest unit first, so comparing them as integers follows
	 * calendar order.
	 */
	SimpleDateFormat dateFormatterId;
	private String idUser;

	/**
	 * forceMkdir creates missing parent folders too and throws IOException if the directory cannot
	 * be made.
	 */
	public ArchivageService(DataLogicSales dataLogicSales, String idUser) throws IOException {
		this.idUser = idUser;
		dlSales = dataLogicSales;
		directoryArchive = new File(archivDirectoryString);
		if (!directoryArchive.exists()) {
			FileUtils.forceMkdir(directoryArchive);
		}
	}

	public void archiver(String typePeriode, Date dateFinArchivage) throws BasicException, IOException, ParseException, Exception {
		
		// Any letter other than "a", "j" or "m" is archived as daily.
		switch (typePeriode) {
		case "a":
			PERIODE_INCREMENT = Calendar.YEAR;
			dateFormatterId = idAnnePeriode;
			break;
		case "j":
			PERIODE_INCREMENT = Calendar.DATE;
			dateFormatterId = idJoursPeriode;
			break;
		case "m":
			PERIODE_INCREMENT = Calendar.MONTH;
			dateFormatterId = idMoisPeriode;
			break;

		default:
			PERIODE_INCREMENT = Calendar.DATE;
			dateFormatterId = idJoursPeriode;
			break;
		}
		
		// Without any grand-total ticket there is no start point, so nothing is archived.
		GrandTotalTicket firstGrandTotalTicket = dlSales.getFirstTotalTicket();
		if (firstGrandTotalTicket != null) {
			Date dateStartArchivage = firstGrandTotalTicket.getTimestampGDH();
			ArchivPeriode lastArchiv = dlSales.getLastArchivPeriode(typePeriode);
			if (lastArchiv != null) {
				// Resumes from the last archived period by turning its id back into a date. The
				// first loop pass therefore re-exports that period without inserting it, and
				// signerZipFile rewrites its zip.
				dateStartArchivage = DateUtils.getDateFromString(lastArchiv.getId());
				calendar.setTime(dateStartArchivage);
				// Stops once the end date is reached or once the last archive already covers the
				// end date's period.
				while (dateStartArchivage.before(dateFinArchivage) && !lastArchiv.getId().equals(dateFormatterId.format(dateFinArchivage))) {
					
					GrandTotalPeriode grandTotalPeriodeCorrespondant = archivPeriod(typePeriode, dateStartArchivage);
					if (grandTotalPeriodeCorrespondant != null) {
						String chemin = archivDirectoryString + File.separator + grandTotalPeriodeCorrespondant.getId() + ".zip";
						// Inserts only periods newer than the last archived one, so the resumed
						// period is never inserted twice.
						if (new Integer(lastArchiv.getId()) < new Integer(dateFormatterId.format(dateStartArchivage))) {
							// Each new row carries the previous row's signature, chaining the
							// periods.
							dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, lastArchiv.getSignature(), chemin, idUser);
						}
						
					}

					calendar.add(PERIODE_INCREMENT, 1);
					dateStartArchivage = calendar.getTime();

					// Re-reading the last row lets the next insert chain to the row just added and
					// names the zip after it.
					lastArchiv = dlSales.getLastArchivPeriode(typePeriode);
					signerZipFile(lastArchiv);

				}
				// After the loop, the end date's period may still be newer than the last archive.
				// It is then exported from the current cursor date, and any row with the end
				// period's id is deleted first so it is replaced, not duplicated.
				if (lastArchiv != null && new Integer(lastArchiv.getId()) < new Integer(dateFormatterId.format(dateFinArchivage))) {

					GrandTotalPeriode grandTotalPeriodeCorrespondant = archivPeriod(typePeriode, dateStartArchivage);
					if (grandTotalPeriodeCorrespondant != null) {
						dlSales.deleteLigneById("ARCHIV_PERIODE", dateFormatterId.format(dateFinArchivage));
						ArchivPeriode archivPeriodeAncienne = dlSales.getLastArchivPeriode(typePeriode);
						String chemin = archivDirectoryString + File.separator + grandTotalPeriodeCorrespondant.getId() + ".zip";
						if (archivPeriodeAncienne != null) {
							dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, archivPeriodeAncienne.getSignature(), chemin, idUser);
						} else {
							dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, null, chemin, idUser);
						}
						signerZipFile(dlSales.getLastArchivPeriode(typePeriode));
					}
					
				}

			} else {

				// archiver le premier jour
				String chemin = "";
				// First archive ever: the starting period is archived with no previous signature,
				// but only if it is not after the end date's period.
				if (new Integer(dateFormatterId.format(dateStartArchivage)) <= new Integer(dateFormatterId.format(dateFinArchivage))) {
					GrandTotalPeriode grandTotalPeriodeCorrespondant = archivPeriod(typePeriode, dateStartArchivage);
					chemin = archivDirectoryString + File.separator + grandTotalPeriodeCorrespondant.getId() + ".zip";
					dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, null, chemin, idUser);
					lastArchiv = dlSales.getLastArchivPeriode(typePeriode);
					signerZipFile(lastArchiv);
					calendar.setTime(dateStartArchivage);
					calendar.add(PERIODE_INCREMENT, 1);
					dateStartArchivage = calendar.getTime();

				}

				// Archives each following period while the end date's period is newer than the
				// last archived row, re-reading that row after each step for chaining and zipping.
				while (dateStartArchivage.before(dateFinArchivage)) {

					if (new Integer(lastArchiv.getId()) < new Integer(dateFormatterId.format(dateFinArchivage))) {

						GrandTotalPeriode grandTotalPeriodeCorrespondant = archivPeriod(typePeriode, dateStartArchivage);
						chemin = archivDirectoryString + File.separator + grandTotalPeriodeCorrespondant.getId() + ".zip";
						dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, lastArchiv.getSignature(), chemin, idUser);

					}

					calendar.add(PERIODE_INCREMENT, 1);
					dateStartArchivage = calendar.getTime();
					lastArchiv = dlSales.getLastArchivPeriode(typePeriode);
					signerZipFile(lastArchiv);
				}
				// cas ou le reliquat colle pas au total periode
				if (lastArchiv != null && new Integer(lastArchiv.getId()) < new Integer(dateFormatterId.format(dateFinArchivage))) {

					GrandTotalPeriode grandTotalPeriodeCorrespondant = archivPeriod(typePeriode, dateFinArchivage);
					dlSales.deleteLigneById("ARCHIV_PERIODE", grandTotalPeriodeCorrespondant.getId());
					chemin = archivDirectoryString + File.separator + grandTotalPeriodeCorrespondant.getId() + ".zip";
					ArchivPeriode archivPeriodeAncienne = dlSales.getLastArchivPeriode(typePeriode);
					if (archivPeriodeAncienne != null) {
						dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, archivPeriodeAncienne.getSignature(), chemin, idUser);
						signerZipFile(dlSales.getLastArchivPeriode(typePeriode));
					} else {
						dlSales.insertArchivagePeriode(grandTotalPeriodeCorrespondant, null, chemin, idUser);
						signerZipFile(dlSales.getLastArchivPeriode(typePeriode));
					}
					
				}
			}

		}

	}

	/**
	 * Derives the period id from the date with the same patterns as archiver and loads the
	 * period's grand total and every data set for it. It writes the CSVs but inserts no row and
	 * builds no zip, so the caller must follow with insertArchivagePeriode and signerZipFile.
	 */
	public GrandTotalPeriode archivPeriod(String typePeriode, Date periodeDate) throws BasicException, IOException, ParseException, Exception {

		String id;
		switch (typePeriode) {
		case "a":
			id = idAnnePeriode.format(periodeDate);
			break;
		case "j":
			id = idJoursPeriode.format(periodeDate);
			break;
		case "m":
			id = idMoisPeriode.format(periodeDate);
			break;

		default:
			id = idJoursPeriode.format(periodeDate);
			break;
		}

		GrandTotalPeriode grandTotalPeriode = dlSales.getGrandTotalPeriodeById(id);
		List<Facture> factures = dlSales.getFacturesByPeriode(typePeriode, periodeDate);
		List<Duplicata> duplicatas = dlSales.getDuplicataByPeriode(typePeriode, periodeDate);
		List<GrandTotalTicket> grandTotalTickets = dlSales.getGrandTotalTicketByPeriode(typePeriode, periodeDate);
		List<TicketInfo> tickets = dlSales.getTicketsByPeriode(typePeriode, periodeDate);
		List<TotaleEncaissement> totaleEncaissements = dlSales.getTotalEncaissementByPeriode(typePeriode, periodeDate);
		List<String> eventList = getListEventByPeriode(typePeriode, periodeDate);
		createCSVFilesAndZipIt(grandTotalPeriode, factures, grandTotalTickets, tickets, totaleEncaissements, eventList, duplicatas);

		return grandTotalPeriode;
	}

	/**
	 * Despite its name, this writes six files into the relative "archive" folder and zips nothing;
	 * signerZipFile zips them afterwards. It shows a success notice, or on IOException logs, shows
	 * an error notice and rethrows.
	 */
	public void createCSVFilesAndZipIt(GrandTotalPeriode grandTotalPeriode, List<Facture> factures, List<GrandTotalTicket> grandTotalTickets,
			List<TicketInfo> tickets, List<TotaleEncaissement> totaleEncaissements, List<String> eventList, List<Duplicata> duplicatas)
			throws BasicException, ParseException, Exception {
		try {

			String pathFactures = "archive" + File.separator + "factures.csv";
			File fileFacture = new File(pathFactures);
			Facture f = new Facture();
			String enteteFacture = f.getEntete();
			CSVUtil.writeStringsToCSVFile(fileFacture, factures, enteteFacture);

			String pathDuplicatas = "archive" + File.separator + "duplicatas.csv";
			File fileDuplicata = new File(pathDuplicatas);
			Duplicata d = new Duplicata();
			String enteteDuplicata = d.getEntete();
			CSVUtil.writeStringsToCSVFile(fileDuplicata, duplicatas, enteteDuplicata);

			String pathTicket = "archive" + File.separator + "tickets.csv";
			File fileTicket = new File(pathTicket);
			TicketInfo ticketNull = new TicketInfo();
			String enteteTicket = ticketNull.getEntete();
			
			List<String> listTicket = new ArrayList<>();
			listTicket.add(enteteTicket);

			// For each ticket, payments and lines are loaded, external lines are appended, and the
			// ticket row is written. One row follows for each line not flagged isNext, then one
			// row for each payment.
			for (TicketInfo ticket : tickets) {

				ticket.setPayments(dlSales.findPaymetsByIdTicket(ticket.getId()));
				List<TicketLineInfo> lines = dlSales.loadLines(ticket.getId());
				List<TicketLineInfo> linesExterne = dlSales.getTicketLineExterne(ticket.getId());
				lines.addAll(linesExterne);
				ticket.setLines(lines);
				
				listTicket.add(ticket.toString());	
				for (TicketLineInfo line : ticket.getLines()) {
					if(!line.isNext()) {
						listTicket.add(line.getID() + " , "
								+ line.getNameProduct()+" , "
								+line.getPrice()+" , "
								+line.getTaxInfo().getName());
					}
				}	
				// Sums tendered minus total over all payments. A "Rendu" row is written only if
				// that sum is positive and the payment's own excess is positive: tendered 20 on a
				// total of 17.5 gives a change row of 2.5.
				double renduMonnaie = 0.0;
				for (PaymentInfo payment : ticket.getPayments()) {
					listTicket.add(payment.getName() + " , " +payment.printTendered());
					renduMonnaie += payment.getTendered() - payment.getTotal();
				}
				for (PaymentInfo payment : ticket.getPayments()) {
					if (renduMonnaie > 0.0 && (payment.getTendered() - payment.getTotal()) > 0.0) {
						listTicket.add("Rendu "+payment.getName() +" , " + Formats.CURRENCY.formatValue(payment.getTendered() - payment.getTotal()));
					}
				}
			}
		
			// Tickets, lines and payments are mixed rows built by hand, so they are written line
			// by line instead of through CSVUtil.
			FileUtils.writeLines(fileTicket, listTicket);
			

			String pathTotal = "archive" + File.separator + "total_encaissement.csv";
			File fileTotalEncaissement = new File(pathTotal);
			TotaleEncaissement totaleEncaissementNull = new TotaleEncaissement();
			String enteteTotalEncaissement = totaleEncaissementNull.getEntete();
			CSVUtil.writeStringsToCSVFile(fileTotalEncaissement, totaleEncaissements, enteteTotalEncaissement);

			String pathGrandTTicket = "archive" + File.separator + "grand_total_ticket.csv";
			File fileGrandTTicket = new File(pathGrandTTicket);
			GrandTotalTicket grandTotalTicketNull = new GrandTotalTicket();
			String enteteTotaltickets = grandTotalTicketNull.getEntete();
			// Only the grand-total tickets go through the signed writer, which also receives the
			// user id.
			CSVUtil.writeSignedStringsToCSVFile(fileGrandTTicket, grandTotalTickets, enteteTotaltickets, idUser);

			String pathJETPeriode = "archive" + File.separator + "JET_periode.csv";
			File fileJETPeriode = new File(pathJETPeriode);
			FileUtils.writeLines(fileJETPeriode, eventList);
			new NotifyWindow(new JFrame(), NotifyType.SUCCESS_NOTIFICATION, "Archivage a été effectué avec succès.", 1500,
					NPosition.CENTER);

		} catch (IOException ex) {
			LogToFile.log("sever", null,ex);		
			new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "Une erreur est servenu.", 2500,
					NPosition.CENTER);
			throw ex;
		}
	}

	/**
	 * Writes the row's signature into signature.txt and zips the whole staging folder to <id>.zip
	 * in the archive directory. archivPeriode must not be null.
	 */
	public void signerZipFile(ArchivPeriode archivPeriode) throws IOException, BasicException {
		List<String> sign = new ArrayList<>();
		sign.add(archivPeriode.getSignature());
		FileUtils.writeLines(new File("archive" + File.separator + "signature.txt"), sign);

		try {
			JPanelConfigBack.zipFolder("archive", directoryArchive.getAbsolutePath() + File.separator + archivPeriode.getId() + ".zip");
		} catch (Exception ex) {
			LogToFile.log("sever", null,ex);		
			// pas d'archive signée sans son fichier zip
			dlSales.deleteLigneById("ARCHIV_PERIODE", archivPeriode.getId());
			// Failures reach the caller as IOException after the row is removed.
			throw new IOException(ex);
		}
		// The staging folder is only scheduled for deletion at JVM exit. Until then it stays on
		// disk, and the next period's export overwrites the same files.
		FileUtils.forceDeleteOnExit(new File("archive"));
	}

	/**
	 * Returns a header plus the journal lines whose timestamp falls in the same period as
	 * datePeriode, or an empty list if the journal is missing or empty.
	 */
	public List<String> getListEventByPeriode(String typePeriode, Date datePeriode) throws IOException, ParseException {
		SimpleDateFormat idDateFormatter;
		switch (typePeriode) {
		case "j":
			idDateFormatter = DataLogicSales.idJoursPeriode;
			break;
		case "m":
			idDateFormatter = DataLogicSales.idMoisPeriode;
			break;
		case "a":
			idDateFormatter = DataLogicSales.idAnnePeriode;
			break;

		default:
			idDateFormatter = DataLogicSales.idJoursPeriode;
			break;
		}
		if (fileJournal.exists()) {
			List<String> allDatas = FileUtils.readLines(fileJournal);
			String[] datas;
			SimpleDateFormat typeFormat = DataLogicSales.dateSignatureFormat;
			if (allDatas != null && !allDatas.isEmpty()) {
				List<String> listeEvent = new ArrayList<>();
				StringBuilder enteteJET = new StringBuilder();
				enteteJET.append("ID");
				enteteJET.append(",");
				enteteJET.append("Code evenement");
				enteteJET.append(",");
				enteteJET.append("Descriptif");
				enteteJET.append(",");
				enteteJET.append("Code Operateur");
				enteteJET.append(",");
				enteteJET.append("Type");
				enteteJET.append(",");
				enteteJET.append("Horodatage");
				enteteJET.append(",");
				enteteJET.append("Informations");
				enteteJET.append(",");
				enteteJET.append("Signature");

				listeEvent.add(enteteJET.toString());
				Date tmpDate;
				// le journal est parcouru du plus récent au plus ancien
				for (int i = allDatas.size() - 1; i > 0; i--) {
					datas = allDatas.get(i).split(",");
					// Lines with at least eight comma-separated fields hold their timestamp in
					// field 5, shorter ones in field 4; both are parsed with the signature format.
					if (datas.length >= 8) {
						tmpDate = typeFormat.parse(datas[5]);
					} else {
						tmpDate = typeFormat.parse(datas[4]);
					}
					if (new Integer(idDateFormatter.format(tmpDate)).intValue() == new Integer(idDateFormatter.format(datePeriode)).intValue()) {
						listeEvent.add(allDatas.get(i));
					} else if (new Integer(idDateFormatter.format(tmpDate)) < new Integer(idDateFormatter.format(datePeriode)))
						break;
				}
				return listeEvent;
			}
		}

		return new ArrayList<>();
	}

	/**
	 * Archives the finer granularities first: "a" runs day, month then year, and "m" runs day then
	 * month. Unknown letters do nothing here, unlike archiver's daily fallback. Any failure is
	 * logged and rethrown as IOException.
	 */
	public void archivRecursive(String typePeriode, Date dateFinArchivage) throws IOException {
		try {
			switch (typePeriode) {
			case "a":
				archiver("j", dateFinArchivage);
				archiver("m", dateFinArchivage);
				archiver(typePeriode, dateFinArchivage);
				break;
			case "j":
				archiver(typePeriode, dateFinArchivage);
				break;
			case "m":
				archiver("j", dateFinArchivage);
				archiver(typePeriode, dateFinArchivage);
				break;

			default:

				break;
			}
		} catch (Exception ex) {
			LogToFile.log("sever", null,ex);		
			throw new IOException(ex);
		}

	}
}
