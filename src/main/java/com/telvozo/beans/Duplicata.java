/*
 * Holds one reprint record as read back by DataLogicSales.getDuplicataByPeriode. It writes the
 * record as a CSV line whose values follow the column order given by getEntete.
 */
package com.telvozo.beans;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Une réimpression (duplicata) d'un document.
 */
public class Duplicata {

	/**
	 * Row key from the DUPLICATAS table; only the full constructor sets it.
	 */
	private int id;
	private String idTicket;
	private String id_Doc;
	private String type_doc;
	private int numDoc;
	private String user_operator;
	/**
	 * Must be non-null before toString is called, since toString formats it.
	 */
	private Date date;

	public Duplicata() {
	}

	public Duplicata(int id, String idTicket, String id_Doc, String type_doc, int numDoc, String user_operator, Date date) {
		this.id = id;
		this.idTicket = idTicket;
		this.id_Doc = id_Doc;
		this.type_doc = type_doc;
		this.numDoc = numDoc;
		this.user_operator = user_operator;
		this.date = date;
	}

	public String getIdTicket() {
		return idTicket;
	}

	public String getId_Doc() {
		return id_Doc;
	}

	public String getType_doc() {
		return type_doc;
	}

	public int getNumDoc() {
		return numDoc;
	}

	public String getUser_operator() {
		return user_operator;
	}

	/**
	 * Lists the column names in the same order that toString writes the values.
	 */
	public String getEntete() {
		return "id,idTicket,id_Doc,type_doc,numDoc,user_operator,date";
	}

	@Override
	public String toString() {
		return id + "," + idTicket + "," + id_Doc + "," + type_doc + "," + numDoc + "," + user_operator + ","
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
