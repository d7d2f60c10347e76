/*
 * Serializable record of a dish picked from a menu carte: carte and product ids and names,
 * quantity, price, printer and label. Only the product id and price are read back here.
 */
package com.telvozo.pos.ticket;

import java.io.Serializable;

/**
 * Un plat choisi dans la carte d'un menu.
 */
public class ProductTicket implements Serializable {

	/**
	 * No serialVersionUID is declared, so changing fields or methods changes the computed version
	 * and makes earlier serialized objects unreadable.
	 */
	private int idCarte;
	private String nameCarte;
	private int idProduct;
	private String nameProduct;
	private int quantity;
	private double priceProduct;
	private String printerID;
	private int number;
	private String printerLabel;

	public ProductTicket(int idCarte, String nameCarte, int idProduct, String nameProduct, int quantity,
			double priceProduct, String printerID, int number, String printerLabel) {
		this.idCarte = idCarte;
		this.nameCarte = nameCarte;
		this.idProduct = idProduct;
		this.nameProduct = nameProduct;
		this.quantity = quantity;
		this.priceProduct = priceProduct;
		this.printerID = printerID;
		this.number = number;
		this.printerLabel = printerLabel;
	}

	public int getIdProduct() {
		return idProduct;
	}

	public double getPriceProduct() {
		return priceProduct;
	}
}
