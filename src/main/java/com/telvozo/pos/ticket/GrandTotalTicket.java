/*
 * Represents a grand-total record with two running totals, three per-rate amounts and a signature.
 * It is loaded from a ten-column row through getSerializerRead, built with the full constructor,
 * or set field by field. It extends Signed and supplies two overrides: the string built from the
 * rate amounts, cumul, timestamp and document number, and a label naming the GRAND_TOTAL row by
 * its id. toString writes all ten fields as one comma-separated line, and getEntete lists this
 * class's field names in the same comma-separated style for use as a header.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;
import com.telvozo.pos.util.Signed;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrandTotalTicket extends Signed{
	private String id;
	private String num_doc;
	private Date timestampGDH;
	private double cumul;
	private double cumulPerpetual;
	private String ticket;
	
	private double tva5;
	private double tva10;
	private double tva20;
    private String signature;

	
	public String getNum_doc() {
		return num_doc;
	}

	public void setNum_doc(String num_doc) {
		this.num_doc = num_doc;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	
	
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}


	public GrandTotalTicket(String id, String num_doc, Date timestampGDH, double cumul,
			double cumulPerpetual, String ticket,
			double tva5,double tva10,double tva20,String signature) {
		super();
		this.id = id;
		this.num_doc = num_doc;
		this.timestampGDH = timestampGDH;
		this.cumul = cumul;
		this.cumulPerpetual = cumulPerpetual;
		this.ticket = ticket;
		this.tva5 = tva5;
		this.tva10 = tva10;
		this.tva20 = tva20;
		this.signature = signature;
		
	}
	
	
	/**
	 * Leaves every field at its default (null or 0.0). toString on such an object throws until id
	 * and timestampGDH are set.
	 */
	public GrandTotalTicket() {
		
	}

	public String getId() {
		return id;
	}
	
	

	public void setId(String id) {
		this.id = id;
	}


	public Date getTimestampGDH() {
		return timestampGDH;
	}

	public void setTimestampGDH(Date timestampGDH) {
		this.timestampGDH = timestampGDH;
	}

	public double getCumul() {
		return cumul;
	}

	public void setCumul(double cumul) {
		this.cumul = cumul;
	}

	public double getCumulPerpetual() {
		return cumulPerpetual;
	}

	public void setCumulPerpetual(double cumulPerpetual) {
		this.cumulPerpetual = cumulPerpetual;
	}




	public double getTva5() {
		return tva5;
	}


	public void setTva5(double tva5) {
		this.tva5 = tva5;
	}


	public double getTva10() {
		return tva10;
	}


	public void setTva10(double tva10) {
		this.tva10 = tva10;
	}


	public double getTva20() {
		return tva20;
	}


	public void setTva20(double tva20) {
		this.tva20 = tva20;
	}




	/**
	 * Emits the fields in declaration order, separated by commas. Doubles use Java's default text
	 * form and the timestamp uses yyyy-MM-dd HH:mm:ss; null strings other than id appear as
	 * "null". id and timestampGDH must be non-null, because the StringBuilder constructor and
	 * SimpleDateFormat.format both throw NullPointerException on null.
	 */
	public String toString(){
		final StringBuilder result = new StringBuilder(this.id);		
		result.append(",");		
		
		result.append(this.num_doc);
		
		result.append(",");		
		
		// A new formatter is built on each call, so no formatter state is shared between calls or
		// threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		result.append(dateFormat.format(this.timestampGDH));
	
		result.append(",");		
		result.append(this.cumul);
		result.append(",");		
		result.append(this.cumulPerpetual);
		result.append(",");		
		
		result.append(this.ticket);
		
		result.append(",");		
		result.append(this.tva5);
		
		result.append(",");		
		result.append(this.tva10);
		result.append(",");		
		result.append(this.tva20);
		result.append(",");		
		result.append(this.signature);
		return result.toString();
	}


    public static SerializerRead getSerializerRead() {

        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {

            	// Columns 1 to 10 map to the constructor parameters in order: strings at 1, 2, 6
            	// and 10, the timestamp at 3, and doubles at 4, 5, 7, 8 and 9.
            	return new GrandTotalTicket(dr.getString(1), dr.getString(2), dr.getTimestamp(3), dr.getDouble(4), dr.getDouble(5), dr.getString(6), dr.getDouble(7), dr.getDouble(8), dr.getDouble(9),dr.getString(10));
            }
        };
    }

	/**
	 * Joins with commas the simple names of the ten fields declared in this class; fields
	 * inherited from Signed are not included. The counter i keeps a comma out of the first
	 * position. The order is whatever getDeclaredFields returns, which the Java platform does not
	 * promise to be declaration order.
	 */
	public String getEntete() {
        Field[] fields=GrandTotalTicket.class.getDeclaredFields();

		StringBuilder builder = new StringBuilder();
		int i = 0;
		for (Field field : fields) {
			if (i != 0)
				builder.append (",");
			builder.append(field.getName());
			i++;

		}
		return builder.toString();
		
	}
	
	/**
	 * Writes each non-zero rate amount as its fixed code, a colon and the amount in hundredths
	 * rounded with Math.round. A '|' is added only when an earlier amount was written, so zero
	 * amounts leave no empty slot. cumul in hundredths, the timestamp formatted with
	 * DataLogicSales.dateSignatureFormat and num_doc then follow, each after a comma. Example:
	 * tva5 0, tva10 1.5, tva20 2.25, cumul 3.75 and num_doc "7" give
	 * "1000:150|2000:225,375,<formatted date>,7". If all three amounts are zero, the string starts
	 * with a comma.
	 */
	@Override
	public String getEmprinteWithoutPreviousSignature() {
		StringBuilder builderEmprinteGrandPeriode = new StringBuilder("");
		if (tva5 != 0)
			builderEmprinteGrandPeriode.append("0550:").append(Math.round(this.tva5 * 100));
		// The inner if/else belongs to this outer if, so neither branch runs when tva10 is zero;
		// the same nesting applies to tva20 below.
		if (tva10 != 0)
			if (tva5 != 0)
				builderEmprinteGrandPeriode.append("|1000:").append(Math.round(this.tva10 * 100));
			else
				builderEmprinteGrandPeriode.append("1000:").append(Math.round(this.tva10 * 100));
		if (tva20 != 0)
			if (tva5 != 0 || tva10 != 0)
				builderEmprinteGrandPeriode.append("|2000:").append(Math.round(this.tva20 * 100));
			else
				builderEmprinteGrandPeriode.append("2000:").append(Math.round(this.tva20 * 100));

		builderEmprinteGrandPeriode.append(",").append(Math.round(this.cumul * 100)).
				append(",").append(DataLogicSales.dateSignatureFormat.format(this.getTimestampGDH())).
				append(",").append(this.num_doc);

		return builderEmprinteGrandPeriode.toString();
	}

	/**
	 * Returns the text "GRAND_TOTAL identifie par" followed by the id, or followed by "null" when
	 * no id is set.
	 */
	@Override
	public String getIdAndTable() {
		return "GRAND_TOTAL identifie par "+this.getId();
	}
}
