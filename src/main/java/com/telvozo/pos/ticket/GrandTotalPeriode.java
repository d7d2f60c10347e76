package com.telvozo.pos.ticket;

/**
 * Le grand total d'une période (jour, mois ou année).
 */
public class GrandTotalPeriode {

	private final String id;
	private final String type;
	private final double cumul;

	public GrandTotalPeriode(String id, String type, double cumul) {
		this.id = id;
		this.type = type;
		this.cumul = cumul;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public double getCumul() {
		return cumul;
	}
}
