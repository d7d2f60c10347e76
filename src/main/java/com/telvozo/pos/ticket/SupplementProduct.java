/*
 * Immutable option group read by getSupplementByID: its id and two display flags, bold and
 * separate.
 */
package com.telvozo.pos.ticket;

/**
 * Un groupe d'options.
 */
public class SupplementProduct {

	private final int iD;
	/**
	 * Boxed, but never null when built by DataLogicProduct, since getBoolean returns a primitive.
	 */
	private final Boolean isBold;
	private final boolean separate;

	public SupplementProduct(int iD, Boolean isBold, boolean separate) {
		this.iD = iD;
		this.isBold = isBold;
		this.separate = separate;
	}

	public int getiD() {
		return iD;
	}

	public Boolean getIsBold() {
		return isBold;
	}

	public boolean isSeparate() {
		return separate;
	}
}
