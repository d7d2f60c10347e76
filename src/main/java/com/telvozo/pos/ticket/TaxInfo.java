package com.telvozo.pos.ticket;

public class TaxInfo {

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
