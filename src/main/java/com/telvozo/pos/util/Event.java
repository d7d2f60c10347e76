/*
 * Holds one event record and renders it as comma-separated text. toString emits every field, while
 * getEmprinte emits a subset in a different order. The constructor leaves id at 0, so setId should
 * run before either string is built. Both strings format the timestamp with the shared
 * DataLogicSales.dateSignatureFormat.
 */
package com.telvozo.pos.util;

import com.telvozo.dao.DataLogicSales;

import java.util.Date;

public class Event {
	private int id;
	private int codeEvent;
	private String descriptif;
	private String codeOperator;
	private String typeDonnes;
	/**
	 * Epoch milliseconds, since it is passed straight to new Date when formatted.
	 */
	private long horodatage;
	private String informations;

	public Event(int codeEvent, String descriptif, String codeOperator, String typeDonnes, long horodatage,
			String informations) {
		super();
		this.codeEvent = codeEvent;
		this.descriptif = descriptif;
		this.codeOperator = codeOperator;
		this.typeDonnes = typeDonnes;
		this.horodatage = horodatage;
		this.informations = informations;

	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("");
		builder.append(id);
		builder.append(",");
		builder.append(codeEvent);
		builder.append(",");
		builder.append(descriptif);
		builder.append(",");
		builder.append(codeOperator);
		builder.append(",");
		builder.append(typeDonnes);
		builder.append(",");
		builder.append(DataLogicSales.dateSignatureFormat.format(new Date(horodatage)));
		builder.append(",");
		builder.append(informations);
		return builder.toString();
	}

	/**
	 * chaine partiel de l'événement, attention l'id doit d'abord être
	 * initialisé
	 */
	public String getEmprinte() {
		StringBuilder builder = new StringBuilder("");
		builder.append(id);
		builder.append(",");
		builder.append(codeEvent);
		builder.append(",");
		builder.append(descriptif);
		builder.append(",");
		// Here the timestamp comes before the operator, unlike in toString, so the two strings do
		// not line up column for column.
		builder.append(DataLogicSales.dateSignatureFormat.format(new Date(horodatage)));
		builder.append(",");
		builder.append(codeOperator);
		return builder.toString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
