/*
 * A mutable ticket holding order numbers, type, date, total and print count, plus its lines and
 * payments. Both lists start empty, and the getters return them directly, so adding to getLines()
 * changes the ticket itself. getEntete and toString give a CSV header and row with the same seven
 * columns in the same order.
 */
package com.telvozo.pos.ticket;

import com.telvozo.pos.payment.PaymentInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Un ticket : sa commande, ses lignes et ses paiements.
 */
public class TicketInfo {

	private String id;
	private Integer numero_order;
	private String num_order_borne;
	private String type;
	private Date date;
	private double total;
	private int nbPrint;
	private List<TicketLineInfo> lines = new ArrayList<>();
	private List<PaymentInfo> payments = new ArrayList<>();

	/**
	 * Leaves every scalar field null or zero; the two lists are still empty, not null.
	 */
	public TicketInfo() {
	}

	public TicketInfo(String id, Integer numero_order, String num_order_borne, String type, Date date, double total,
			int nbPrint) {
		this.id = id;
		this.numero_order = numero_order;
		this.num_order_borne = num_order_borne;
		this.type = type;
		this.date = date;
		this.total = total;
		this.nbPrint = nbPrint;
	}

	public String getId() {
		return id;
	}

	public Integer getNumero_order() {
		return numero_order;
	}

	public void setNumero_order(Integer numero_order) {
		this.numero_order = numero_order;
	}

	public String getNum_order_borne() {
		return num_order_borne;
	}

	public void setNum_order_borne(String num_order_borne) {
		this.num_order_borne = num_order_borne;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<TicketLineInfo> getLines() {
		return lines;
	}

	public void setLines(List<TicketLineInfo> lines) {
		this.lines = lines;
	}

	public List<PaymentInfo> getPayments() {
		return payments;
	}

	public void setPayments(List<PaymentInfo> payments) {
		this.payments = payments;
	}

	public String getEntete() {
		return "id,numero_order,num_order_borne,type,date,total,nbPrint";
	}

	@Override
	public String toString() {
		// Null fields print as "null" except the date, which becomes empty. For example, the
		// builder test's ticket, which has no id or date, starts with "null,12,B34,A Emporter,,".
		return id + "," + numero_order + "," + num_order_borne + "," + type + ","
				+ (date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)) + "," + total + "," + nbPrint;
	}
}
