package com.telvozo.components;

import javafx.scene.control.Label;

/**
 * Une ligne d'une commande en ligne, affichée dans le panier.
 */
public class OnLineCell extends Label {

	public OnLineCell(String line) {
		super(line);
	}
}
