package com.telvozo.pos.printer;

import java.util.List;

/**
 * Document ESC/POS imprimé sans compteur (ouverture du tiroir, ticket de caisse).
 */
public class TicketESC {

	public List<Integer> forESCPrinter;

	public TicketESC(List<Integer> forESCPrinter) {
		this.forESCPrinter = forESCPrinter;
	}
}
