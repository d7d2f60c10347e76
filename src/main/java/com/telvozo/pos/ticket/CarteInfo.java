/*
 * Immutable id and name of a carte, read by DataLogicProduct.getCarteById.
 */
package com.telvozo.pos.ticket;

/**
 * La carte d'un menu.
 */
public class CarteInfo {

	private final int id;
	private final String name;

	public CarteInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
