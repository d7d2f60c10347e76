/*
 * Invoice record read by getFacturesByPeriode and written out as a CSV line under the header from
 * getEntete.
 */
package com.telvozo.pos.ticket;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Une facture émise pour un ticket.
 */
public class Facture {

	private String id;
	private String numDoc;
	private String idTicket;
	private Date date;
	private double total;
	private int nbPrint;

	public Facture() {
	}

	public Facture(String id, String numDoc, String idTicket, Date date, double total, int nbPrint) {
		this.id = id;
		this.numDoc = numDoc;
		this.idTicket = idTicket;
		this.date = date;
		this.total = total;
		this.nbPrint = nbPrint;
	}

	/**
	 * Uses the same column order as toString.
	 */
	public String getEntete() {
		return "id,numDoc,idTicket,date,total,nbPrint";
	}

	@Override
	public String toString() {
		// date must be set. total is printed in Java's default double form, so 12.5 becomes
		// "12.5".
		return id + "," + numDoc + "," + idTicket + "," + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + ","
				+ total + "," + nbPrint;
	}
}
