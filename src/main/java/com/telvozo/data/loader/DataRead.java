package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.Date;

/**
 * Lecture d'une ligne de résultat, colonnes numérotées à partir de 1.
 */
public interface DataRead {

	String getString(int column) throws BasicException;

	int getInt(int column) throws BasicException;

	double getDouble(int column) throws BasicException;

	boolean getBoolean(int column) throws BasicException;

	Date getTimestamp(int column) throws BasicException;
}
