/*
 * Immutable payment read from PAYMENTS by findPaymetsByIdTicket. The tendered amount is stored
 * apart from the total, and only tendered has a formatted form.
 */
package com.telvozo.pos.payment;

import com.telvozo.format.Formats;

/**
 * Un paiement d'un ticket : le montant dû et la somme remise.
 */
public class PaymentInfo {

	private final String name;
	private final double total;
	private final double tendered;

	public PaymentInfo(String name, double total, double tendered) {
		this.name = name;
		this.total = total;
		this.tendered = tendered;
	}

	public String getName() {
		return name;
	}

	public double getTotal() {
		return total;
	}

	public double getTendered() {
		return tendered;
	}

	public String printTendered() {
		// Uses the default locale's currency format.
		return Formats.CURRENCY.formatValue(tendered);
	}
}
