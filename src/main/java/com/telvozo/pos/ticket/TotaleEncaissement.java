/*
 * Holds one payment method's total for an id and date, and renders it as a CSV row whose columns
 * follow the order given by getEntete.
 */
package com.telvozo.pos.ticket;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Le total encaissé par un moyen de paiement.
 */
public class TotaleEncaissement {

	private String id;
	private Date date;
	private String payment;
	private double total;

	public TotaleEncaissement() {
	}

	public TotaleEncaissement(String id, Date date, String payment, double total) {
		this.id = id;
		this.date = date;
		this.payment = payment;
		this.total = total;
	}

	public String getEntete() {
		return "id,date,payment,total";
	}

	@Override
	public String toString() {
		// The date is formatted in the default time zone, so a null date throws. The total uses
		// Double's text form, so 12.5 prints as 12.5 and 1e7 prints as 1.0E7.
		return id + "," + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "," + payment + "," + total;
	}
}
