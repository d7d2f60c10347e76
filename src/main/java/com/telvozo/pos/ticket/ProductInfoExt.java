/*
 * An immutable catalogue product: each field is final and set once by the constructor, and the
 * getters only return it. It is Serializable, and every field is an int, double, boolean or
 * String, so the whole object can be written with ObjectOutputStream.
 */
package com.telvozo.pos.ticket;

import java.io.Serializable;

/**
 * Un produit du catalogue.
 */
public class ProductInfoExt implements Serializable {

	private final int iD;
	private final String name;
	private final double priceSell;
	private final int taxCategoryID;
	private final boolean menu;
	private final String printerID;
	private final String printerLabel;

	public ProductInfoExt(int iD, String name, double priceSell, int taxCategoryID, boolean menu, String printerID,
			String printerLabel) {
		this.iD = iD;
		this.name = name;
		this.priceSell = priceSell;
		this.taxCategoryID = taxCategoryID;
		this.menu = menu;
		this.printerID = printerID;
		this.printerLabel = printerLabel;
	}

	public int getID() {
		return iD;
	}

	public String getName() {
		return name;
	}

	public double getPriceSell() {
		return priceSell;
	}

	public int getTaxCategoryID() {
		return taxCategoryID;
	}

	public boolean isMenu() {
		return menu;
	}

	public String getPrinterID() {
		return printerID;
	}

	public String getPrinterLabel() {
		return printerLabel;
	}
}
