/*
 * Holds one record of twenty values describing a ticket and its issuer. The record is built either
 * directly through the constructor or from a row by the reader that getSerializerRead returns.
 * Every field has a plain getter and setter, so the object stays mutable after loading.
 * getVersionSoft is the only accessor that changes what it returns, giving a fixed string when no
 * version was stored. Nothing here checks or normalises values, so nulls and empty strings pass
 * through exactly as read.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

import java.util.Date;

public class EnteteInfo{
	private String id;
	private String numDoc;
	private String versionSoft;
	private int nbPrint;
	private String company;
	private String address;
	private String zipCode;
	private String city;
	private String country;
	private String siret;
	private String codeNAF;
	private String tvaIntra;
	private String typeOperation;
	private int nb_lines;
	private Date timestampGDH;
	private String ticket;
    private String header;
    private String footr;

    private String statutTicket;
    private String signature;
	
	/**
	 * Copies each argument into its field with no checks. Note that timestampGDH comes before
	 * typeOperation here although the fields are declared the other way round; codeNaf lands in
	 * codeNAF and footer lands in footr. The Date is stored as the same reference, so a caller
	 * that mutates it later also changes this record.
	 */
	public EnteteInfo(String id, String numDoc, String versionSoft, int nbPrint, String company,
			String address, String zipCode, String city, String country, String siret, String codeNaf, String tvaIntra, Date timestampGDH, String typeOperation,
			int nb_lines, String ticket, String header, String footer, String statutTicket,String signature) {
		super();
		this.id = id;
		this.numDoc = numDoc;
		this.versionSoft = versionSoft;
		this.nbPrint = nbPrint;
		this.company = company;
		this.address = address;
		this.zipCode = zipCode;
		this.city = city;
		this.country = country;
		this.siret = siret;
		this.codeNAF = codeNaf;
		this.tvaIntra = tvaIntra;
		this.typeOperation = typeOperation;
		this.nb_lines = nb_lines;
		this.timestampGDH = timestampGDH;
		this.ticket = ticket;
        this.header = header;
        this.footr = footer;
        this.signature = signature;
        this.statutTicket = statutTicket;
	}


	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getNumDoc() {
		return numDoc;
	}



	public void setNumDoc(String numDoc) {
		this.numDoc = numDoc;
	}



	/**
	 * A null stored version, for instance from a null column 3 in the reader below, is reported as
	 * the fixed literal instead of null. Any non-null value, including an empty string, is
	 * returned unchanged.
	 */
	public String getVersionSoft() {
	    if (this.versionSoft == null)
	        return "4.1.69";
		return versionSoft;
	}



	public void setVersionSoft(String versionSoft) {
		this.versionSoft = versionSoft;
	}



	public int getNbPrint() {
		return nbPrint;
	}



	public void setNbPrint(int nbPrint) {
		this.nbPrint = nbPrint;
	}



	public String getCompany() {
		return company;
	}



	public void setCompany(String company) {
		this.company = company;
	}



	public String getAddress() {
		return address;
	}



	public void setAddress(String address) {
		this.address = address;
	}



	public String getZipCode() {
		return zipCode;
	}



	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}



	public String getCity() {
		return city;
	}



	public void setCity(String city) {
		this.city = city;
	}



	public String getCountry() {
		return country;
	}



	public void setCountry(String country) {
		this.country = country;
	}



	public String getSiret() {
		return siret;
	}



	public void setSiret(String siret) {
		this.siret = siret;
	}



	public String getCodeNAF() {
		return codeNAF;
	}



	public void setCodeNAF(String codeNAF) {
		this.codeNAF = codeNAF;
	}



	public String getTvaIntra() {
		return tvaIntra;
	}



	public void setTvaIntra(String tvaIntra) {
		this.tvaIntra = tvaIntra;
	}



	public int getNb_lines() {
		return nb_lines;
	}



	public void setNb_lines(int nb_lines) {
		this.nb_lines = nb_lines;
	}



	/**
	 * Returns the stored Date itself rather than a copy, so mutating the result changes this
	 * record.
	 */
	public Date getTimestampGDH() {
		return timestampGDH;
	}



	public void setTimestampGDH(Date timestampGDH) {
		this.timestampGDH = timestampGDH;
	}



	public String getTicket() {
		return ticket;
	}



	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	

	public String getTypeOperation() {
		return this.typeOperation;
	}



	public void setTypeOperation(String typeOperation) {
		this.typeOperation = typeOperation;
	}



	public String getHeader(){
        return header;
    }

    public void setHeader(String header){
        this.header = header;
    }

    public String getFootr(){
        return footr;
    }

    public void setFootr(String footr){
        this.footr = footr;
    }



	/**
	 * Returns a fresh anonymous reader on each call. readValues maps columns 1 to 20 of the
	 * current row onto the constructor arguments in order, so columns 4 and 15 are read as ints,
	 * column 13 as a timestamp and all others as strings. Query columns and constructor parameters
	 * must be reordered together; otherwise values land in the wrong fields with no error wherever
	 * the types still match.
	 */
	public static SerializerRead getSerializerRead() {

        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {
            	// Any BasicException from a column read propagates out of readValues, so no
            	// partially filled EnteteInfo is returned.
            	return new EnteteInfo(dr.getString(1), dr.getString(2), dr.getString(3), dr.getInt(4), dr.getString(5), dr.getString(6), dr.getString(7), dr.getString(8), 
            			dr.getString(9), dr.getString(10), dr.getString(11), dr.getString(12), dr.getTimestamp(13), dr.getString(14), dr.getInt(15), dr.getString(16), 
                        		dr.getString(17),dr.getString(18),dr.getString(19),dr.getString(20));
            }
        };
    }

	public String getStatutTicket() {
		return statutTicket;
	}

	public void setStatutTicket(String statutTicket) {
		this.statutTicket = statutTicket;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
