/*
 * Two notification kinds, each carrying the background color that NotifyWindow paints.
 */
package com.telvozo.pos.notify;

import java.awt.Color;

public enum NotifyType {

	ERROR_NOTIFICATION(new Color(192, 57, 43)), SUCCESS_NOTIFICATION(new Color(39, 174, 96));

	final Color color;

	NotifyType(Color color) {
		this.color = color;
	}
}
