/*
 * Immutable record of a document waiting to be printed again: its content, target printer, type,
 * number, date and id. Only the content has a getter here.
 */
package com.telvozo.pos.printer;

import com.telvozo.pos.ticket.PrinterInfo;

import java.util.Date;
import java.util.List;

/**
 * Un document en attente de réimpression.
 */
public class QueuedDoc {

	/**
	 * Raw ESC/POS bytes, one per Integer, kept exactly as passed in and not copied.
	 */
	private final List<Integer> content;
	private final PrinterInfo printer;
	private final String typeDocument;
	/**
	 * Boxed, so it can be null.
	 */
	private final Boolean printed;
	private final int numDocument;
	private final Date date;
	private final String idDocument;

	public QueuedDoc(List<Integer> content, PrinterInfo printer, String typeDocument, Boolean printed, int numDocument,
			Date date, String idDocument) {
		this.content = content;
		this.printer = printer;
		this.typeDocument = typeDocument;
		this.printed = printed;
		this.numDocument = numDocument;
		this.date = date;
		this.idDocument = idDocument;
	}

	public List<Integer> getContent() {
		return content;
	}
}
