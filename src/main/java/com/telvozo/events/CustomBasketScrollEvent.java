package com.telvozo.events;

import javafx.event.Event;
import javafx.event.EventTarget;
import javafx.scene.control.ListCell;
import javafx.scene.input.ScrollEvent;

/**
 * Transforme un glissement vertical sur une cellule en défilement de la liste.
 */
public class CustomBasketScrollEvent {

	/**
	 * Envoie à target un défilement vertical de delta pixels venant de la cellule.
	 */
	public void fireVerticalScroll(int delta, ListCell cell, EventTarget target) {
		ScrollEvent scroll = new ScrollEvent(cell, target, ScrollEvent.SCROLL, 0, 0, 0, 0, false, false, false, false,
				false, false, 0, delta, 0, delta, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
				ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null);
		Event.fireEvent(target, scroll);
	}
}
