package com.telvozo.basic;

/**
 * Exception de la couche de données.
 */
public class BasicException extends Exception {

	public BasicException(String message) {
		super(message);
	}

	public BasicException(Throwable cause) {
		super(cause);
	}
}
