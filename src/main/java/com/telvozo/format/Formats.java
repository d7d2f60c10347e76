/*
 * Three shared number formats (integer, decimal and currency) for the default locale, fixed when
 * the class loads.
 */
package com.telvozo.format;

import java.text.NumberFormat;

/**
 * Formats des nombres de la locale par défaut.
 */
public class Formats {

	public static final Formats INT = new Formats(NumberFormat.getIntegerInstance());
	public static final Formats DOUBLE = new Formats(NumberFormat.getNumberInstance());
	public static final Formats CURRENCY = new Formats(NumberFormat.getCurrencyInstance());

	private final NumberFormat format;

	private Formats(NumberFormat format) {
		this.format = format;
	}

	/**
	 * Synchronized because NumberFormat instances are not thread-safe; null gives an empty string
	 * rather than an exception.
	 */
	public synchronized String formatValue(Object value) {
		return value == null ? "" : format.format(value);
	}
}
