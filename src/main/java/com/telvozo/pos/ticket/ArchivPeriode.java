/*
 * Id and signature of an archived period. getLastArchivPeriode reads it so that the next archive's
 * signature can be chained to this one.
 */
package com.telvozo.pos.ticket;

/**
 * Une période archivée et sa signature.
 */
public class ArchivPeriode {

	private final String id;
	private final String signature;

	public ArchivPeriode(String id, String signature) {
		this.id = id;
		this.signature = signature;
	}

	public String getId() {
		return id;
	}

	public String getSignature() {
		return signature;
	}
}
