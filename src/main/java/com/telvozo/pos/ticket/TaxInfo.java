/*
 * An immutable tax: a name and a rate given as a fraction, such as 0.1 for the tests' 'TVA 10'.
 */
package com.telvozo.pos.ticket;

import java.io.Serializable;

public class TaxInfo implements Serializable {

	private final String name;
	private final double rate;

	public TaxInfo(String name, double rate) {
		this.name = name;
		this.rate = rate;
	}

	public String getName() {
		return name;
	}

	public double getRate() {
		return rate;
	}
}
