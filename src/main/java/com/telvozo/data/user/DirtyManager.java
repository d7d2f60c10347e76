package com.telvozo.data.user;

/**
 * Indique si un écran a été modifié depuis son chargement.
 */
public class DirtyManager {

	private boolean dirty;

	public boolean isDirty() {
		return dirty;
	}
}
