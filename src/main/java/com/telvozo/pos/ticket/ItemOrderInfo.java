/*
 * Serializable record of one ingredient on a ticket line, tied to a carte and a product by both id
 * and name. Only the option name is exposed.
 */
package com.telvozo.pos.ticket;

import java.io.Serializable;

/**
 * Un ingrédient d'une ligne de ticket.
 */
public class ItemOrderInfo implements Serializable {

	/**
	 * No serialVersionUID is declared, so changing fields or methods changes the computed version
	 * and makes earlier serialized objects unreadable.
	 */
	private int idCarte;
	private int idProduct;
	private int supplement;
	private String nameSupplement;
	private String nameProduct;
	private String nameCarte;
	private int index_carte;

	public ItemOrderInfo(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct,
			String nameCarte, int index_carte) {
		this.idCarte = idCarte;
		this.idProduct = idProduct;
		this.supplement = supplement;
		this.nameSupplement = nameSupplement;
		this.nameProduct = nameProduct;
		this.nameCarte = nameCarte;
		this.index_carte = index_carte;
	}

	public String getNameSupplement() {
		return nameSupplement;
	}
}
