package com.telvozo.data.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Indique si un écran a été modifié depuis son chargement : écoute ses cases et ses champs.
 */
public class DirtyManager implements ActionListener, DocumentListener {

	/**
	 * Starts false. Every event listened to sets it, and only setDirty clears it.
	 */
	private boolean dirty;

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dirty = true;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		dirty = true;
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		dirty = true;
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		dirty = true;
	}
}
