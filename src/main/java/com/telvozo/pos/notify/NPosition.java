/*
 * Screen placements for a notification; the save-failure notice uses CENTER.
 */
package com.telvozo.pos.notify;

public enum NPosition {
	CENTER, BOTTOM_LEFT
}
