/*
 * Bundles one print job: the target printer, the documents to send, a Decreaser and an error
 * message, all fixed at construction. Its getters expose the printer's type and address to the
 * code that opens the connection.
 */
package com.telvozo.pos.printer;

import com.telvozo.pos.ticket.PrinterInfo;

/**
 * Une impression : le document, l'imprimante qui le reçoit et le compteur à mettre à jour.
 */
public class ActionPrint {

	private final PrinterInfo printerData;
	private final TicketESC ticket;
	private final DocumentESC ticket2;
	private final Decreaser decreaser;
	private final String errMsg;

	public ActionPrint(PrinterInfo printerData, TicketESC ticket, DocumentESC ticket2, Decreaser decreaser, String errMsg) {
		this.printerData = printerData;
		this.ticket = ticket;
		this.ticket2 = ticket2;
		this.decreaser = decreaser;
		this.errMsg = errMsg;
	}

	public boolean isUsbPrinter() {
		// True only when the type is exactly "usb"; a null type gives false.
		return PrinterInfo.TYPE_USB.equals(printerData.getType());
	}

	public boolean isSerialPrinter() {
		return PrinterInfo.TYPE_SERIAL.equals(printerData.getType());
	}

	/**
	 * These three getters return the same address, which is an IP, a system printer name or a
	 * serial port depending on the type.
	 */
	public String getPrinterIP() {
		return printerData.getAddress();
	}

	public String getPrinterName() {
		return printerData.getAddress();
	}

	public String getPortName() {
		return printerData.getAddress();
	}

	public String getBaudRate() {
		// The baud rate is returned as the stored string.
		return printerData.getBaudRate();
	}

	public PrinterInfo getPrinterData() {
		return printerData;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public Decreaser getDecreaser() {
		return decreaser;
	}

	public TicketESC getTicket() {
		return ticket;
	}

	public DocumentESC getTicket2() {
		return ticket2;
	}
}
