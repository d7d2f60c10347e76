package com.telvozo.pos.util;

/**
 * Une ligne signée d'une chaîne : son empreinte, et où la trouver.
 */
public abstract class Signed {

	public abstract String getEmprinteWithoutPreviousSignature();

	public abstract String getIdAndTable();
}
