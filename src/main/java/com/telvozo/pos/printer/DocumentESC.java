package com.telvozo.pos.printer;

import java.util.List;

/**
 * Document ESC/POS compté à l'impression et remis en file d'attente en cas d'échec.
 */
public class DocumentESC {

	public List<Integer> bytes;

	public DocumentESC(List<Integer> bytes) {
		this.bytes = bytes;
	}
}
