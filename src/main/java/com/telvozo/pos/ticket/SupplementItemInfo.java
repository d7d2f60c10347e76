/*
 * Holds one supplement item: a name, price tiers, size prices, a supplement id, an order number
 * and flags. Database rows reach it through getSerializerRead, whose reader passes columns 1 to 18
 * in order to the full constructor. CSV lines reach it through the String constructor, and
 * getSupplementItemsAsString writes fields in the column order that constructor reads, matching
 * the header from getEntetOfCSV. getKey exposes iD as the key for IKeyed lookups.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.IKeyed;
import com.telvozo.data.loader.SerializerRead;

import java.io.Serializable;

public class SupplementItemInfo  implements IKeyed, Serializable {

	
	private static final long serialVersionUID = 8612449444103L;

	/**
	 * Key returned by getKey; the CSV constructor leaves it at 0 and fills importedID instead.
	 */
	private int iD;

	private String name;

	private double price;

	private double price2;

	private double price3;

	private double price_junior;

	private double price_senior;

	private double price_mega;
	
	private double price_size1;
	
	private double price_size2;
	
	private double price_size3;

	private int id_supplement;
	
	private int orderItem;
	
	private boolean many_size;
	
	private String path;
	
	private String ref_web;
	
	private boolean removed;
	
	private boolean hidden_borne;
	
	/*
	 * ID read from an imported CSV line
	 */
	private int importedID;
	
	/**
	 * Argument order matches the database reader's columns 1 to 18, so reordering parameters means
	 * reordering the reader too.
	 */
	public SupplementItemInfo(int ID, String name,  double price,
			double price2, double price3, double price_junior,
			double price_senior, double price_mega, int id_supplement,
			boolean many_size, String path, double price_size1,
			double price_size2, double price_size3,String ref_web,boolean removed,int orderItem, boolean hidden_borne) {
		super();
		iD = ID;
		this.name = name;
		this.price = price;
		this.price2 = price2;
		this.price3 = price3;
		this.price_junior = price_junior;
		this.price_senior = price_senior;
		this.price_mega = price_mega;
		this.id_supplement = id_supplement;
		this.many_size = many_size;
		this.path = path;
		this.price_size1 = price_size1;
		this.price_size2 = price_size2;
		this.price_size3 = price_size3;
		this.ref_web=ref_web;
		this.removed=removed;
		this.orderItem=orderItem;
		this.hidden_borne=hidden_borne;
	}

	public SupplementItemInfo() {
	}

	/**
	 * Parses the twelve comma-separated columns named by getEntetOfCSV; fields outside them (size
	 * prices, ref_web, removed, hidden_borne, iD) keep their defaults.
	 */
	public SupplementItemInfo(String supplementItemLine) {
		// The literal text null becomes an empty column; for example "...,false,null" becomes
		// "...,false," and split drops the trailing empty string, leaving 11 columns.
		String[] column=supplementItemLine.replace(",null,", ",,").replace("null,", ",").replace(",null", ",").split(",");
		// Each numeric column must parse or Integer.valueOf and Double.valueOf throw
		// NumberFormatException, which ends construction.
		importedID=	Integer.valueOf(column[0]);
		name=column[1];
		price=	Double.valueOf(column[2]);
		price2=Double.valueOf(column[3]);
		price3=	Double.valueOf(column[4]);
		price_junior=	Double.valueOf(column[5]);
		price_senior=	Double.valueOf(column[6]);
		price_mega=	Double.valueOf(column[7]);
		id_supplement=Integer.valueOf(column[8]);
		orderItem=Integer.valueOf(column[9]);
		many_size=Boolean.valueOf(column[10]);
		// Path is read only when a twelfth column survived the split, so an empty or null path
		// ends up as null.
		path=column.length==12?column[11]:null;
	}

	/**
	 * Price tiers other than price stay 0.0, flags stay false and strings stay null.
	 */
	public SupplementItemInfo(int ID, String name, double price) {
		this.iD = ID;
		this.name = name;
		this.price = price;
	}

	/**
	 * Leaves price2, price3, id_supplement, path, ref_web and hidden_borne at their defaults.
	 */
	public SupplementItemInfo(int ID, String name, double price,
			double price_junior, double price_senior, double price_mega,
			double price_size1, double price_size2, double price_size3,
			int orderItem, boolean many_size, boolean removed) {
		this.iD = ID;
		this.name = name;
		this.price = price;
		this.price_junior = price_junior;
		this.price_senior = price_senior;
		this.price_mega = price_mega;
		this.price_size1 = price_size1;
		this.price_size2 = price_size2;
		this.price_size3 = price_size3;
		this.orderItem=orderItem;
		this.many_size=many_size;
		this.removed=removed;
	}

	/**
	 * Sets only the key; every other field keeps its default, so toString returns null.
	 */
	public SupplementItemInfo(int ID) {
		this.iD = ID;
	}
	

	@Override
	public Object getKey() {
		return iD;
	}
	
	public int getiD() {
		return iD;
	}

	public void setiD(int iD) {
		this.iD = iD;
	}

	public int getImportedID() {
		return importedID;
	}

	public void setImportedID(int importedID) {
		this.importedID = importedID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice_junior() {
		return price_junior;
	}

	public void setPrice_junior(double price_junior) {
		this.price_junior = price_junior;
	}

	public double getPrice_senior() {
		return price_senior;
	}

	public void setPrice_senior(double price_senior) {
		this.price_senior = price_senior;
	}

	public double getPrice_mega() {
		return price_mega;
	}

	public void setPrice_mega(double price_mega) {
		this.price_mega = price_mega;
	}

	public int getId_supplement() {
		return id_supplement;
	}

	public void setId_supplement(int id_supplement) {
		this.id_supplement = id_supplement;
	}

	public int getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(int orderItem) {
		this.orderItem = orderItem;
	}

	public double getPrice2() {
		return price2;
	}

	public void setPrice2(double price2) {
		this.price2 = price2;
	}

	public double getPrice3() {
		return price3;
	}

	public void setPrice3(double price3) {
		this.price3 = price3;
	}

	public boolean isMany_size() {
		return many_size;
	}

	public void setMany_size(boolean many_size) {
		this.many_size = many_size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public double getPrice_size1() {
		return price_size1;
	}

	public void setPrice_size1(double price_size1) {
		this.price_size1 = price_size1;
	}

	public double getPrice_size2() {
		return price_size2;
	}

	public void setPrice_size2(double price_size2) {
		this.price_size2 = price_size2;
	}

	public double getPrice_size3() {
		return price_size3;
	}

	public void setPrice_size3(double price_size3) {
		this.price_size3 = price_size3;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * DataRead indices are 1-based and positional, so the query feeding this reader must select
	 * its columns in exactly the commented order.
	 */
	public static SerializerRead getSerializerRead() {
		return new SerializerRead() {
			public Object readValues(DataRead dr) throws BasicException {
				return new SupplementItemInfo(dr.getInt(1),// id
						dr.getString(2),// name
						dr.getDouble(3),//price
						dr.getDouble(4),// price2
						dr.getDouble(5),// price3
						dr.getDouble(6),// price_junior
						dr.getDouble(7),// price_senior
						dr.getDouble(8),// price_mega
						dr.getInt(9), // id_supplement
						dr.getBoolean(10),// many size
						dr.getString(11),//path
						dr.getDouble(12),// price_size1
						dr.getDouble(13),// price_size2
						dr.getDouble(14), // price_size3
						dr.getString(15),// ref_web
						dr.getBoolean(16),// removed
						dr.getInt(17),// ordre
						dr.getBoolean(18));// hide into borne web

			}
		};
	}
	
	/**
	 * Lists twelve names, matching indices 0 to 11 read by the String constructor.
	 */
	public String getEntetOfCSV(){
		return "ID, name, price, price2, price3, price_junior, price_senior, price_mega, id_supplement, orderItem, many_size,path";
	}
	
	/**
	 * Writes iD, not importedID, first, so reading the line back puts this item's key into
	 * importedID. A null path is written as the text null, which the String constructor turns back
	 * into null. Double.valueOf ignores the space written before price2. Commas inside name are
	 * not escaped.
	 */
	public String getSupplementItemsAsString(){
		return  iD+","+name+","+price+
				", "+price2+
				","+price3+
				","+price_junior+
				","+price_senior+
				","+price_mega+
				","+id_supplement+
				","+orderItem+
				","+many_size+
				","+path;
	}

	public String getRef_web() {
		return ref_web;
	}

	public void setRef_web(String ref_web) {
		this.ref_web = ref_web;
	}

	public boolean isHidden_borne() {
		return hidden_borne;
	}

	public void setHidden_borne(boolean hidden_borne) {
		this.hidden_borne = hidden_borne;
	}
	
	
	
};
