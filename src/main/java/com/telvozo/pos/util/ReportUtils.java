package com.telvozo.pos.util;

import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class ReportUtils {

	/**
	 * Le service d'impression du système portant ce nom.
	 *
	 * @throws PrintException si aucun service ne porte ce nom
	 */
	public static PrintService getPrintService(String name) throws PrintException {
		// The name must match exactly, case included. When two services share a name, the first
		// one listed is returned.
		for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (service.getName().equals(name)) {
				return service;
			}
		}
		throw new PrintException("Imprimante introuvable : " + name);
	}
}
