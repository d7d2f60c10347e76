package com.telvozo.pos.util;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class ReportUtils {

	/**
	 * Le service d'impression du système portant ce nom, ou null.
	 */
	public static PrintService getPrintService(String name) {
		for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (service.getName().equals(name)) {
				return service;
			}
		}
		return null;
	}
}
