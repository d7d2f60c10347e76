/*
 * Reads products, carte entries, option items, option groups and cartes through one shared
 * Session. Each lookup returns the first matching row, or null when none matches. The product
 * queries share PRODUCT_READ, so any query that uses it must select its seven columns in the same
 * order.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.SerializerRead;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.ticket.SupplementProduct;

public class DataLogicProduct {

	/**
	 * Maps columns 1 to 7 in order: id, name, price, tax category, menu flag, printer and printer
	 * label.
	 */
	private static final SerializerRead PRODUCT_READ = dr -> new ProductInfoExt(dr.getInt(1), dr.getString(2),
			dr.getDouble(3), dr.getInt(4), dr.getBoolean(5), dr.getString(6), dr.getString(7));

	private final Session session;

	public DataLogicProduct(Session session) {
		this.session = session;
	}

	public ProductInfoExt getProductInfo(int id) throws BasicException {
		return (ProductInfoExt) session.find(
				"SELECT ID, NAME, PRICESELL, TAXCAT, MENU, PRINTER, PRINTER_LABEL FROM PRODUCTS WHERE ID = ?", PRODUCT_READ, id);
	}

	/**
	 * Le produit tel qu'il figure dans la carte d'un menu, au prix qu'il y ajoute.
	 */
	public ProductInfoExt getProductPlatById(int idCarte, int idProduct) throws BasicException {
		// Selects C.PRICE as the third column where getProductInfo selects PRICESELL, so the same
		// reader yields the carte price. Returns null when the product is not in that carte.
		return (ProductInfoExt) session.find("SELECT P.ID, P.NAME, C.PRICE, P.TAXCAT, P.MENU, P.PRINTER, P.PRINTER_LABEL"
				+ " FROM CARTE_PRODUCTS C JOIN PRODUCTS P ON C.PRODUCT = P.ID WHERE C.CARTE = ? AND C.PRODUCT = ?",
				PRODUCT_READ, idCarte, idProduct);
	}

	public SupplementItemInfo getSuppelementById(int id) throws BasicException {
		// The eighteen selected columns must stay in the order that SupplementItemInfo's reader
		// reads them.
		return (SupplementItemInfo) session.find("SELECT ID, NAME, PRICE, PRICE2, PRICE3, PRICE_JUNIOR, PRICE_SENIOR,"
				+ " PRICE_MEGA, ID_SUPPLEMENT, MANY_SIZE, PATH, PRICE_SIZE1, PRICE_SIZE2, PRICE_SIZE3, REF_WEB, REMOVED,"
				+ " ORDER_ITEM, HIDDEN_BORNE FROM SUPPLEMENT_ITEMS WHERE ID = ?", SupplementItemInfo.getSerializerRead(), id);
	}

	/**
	 * Le groupe d'options d'identifiant id.
	 */
	public SupplementProduct getSupplementByID(int id) throws BasicException {
		// IS_BOLD is read as a boolean, so a SQL NULL becomes false.
		return (SupplementProduct) session.find("SELECT ID, IS_BOLD, SEPARATE FROM SUPPLEMENTS WHERE ID = ?",
				dr -> new SupplementProduct(dr.getInt(1), dr.getBoolean(2), dr.getBoolean(3)), id);
	}

	public CarteInfo getCarteById(int id) throws BasicException {
		return (CarteInfo) session.find("SELECT ID, NAME FROM CARTES WHERE ID = ?",
				dr -> new CarteInfo(dr.getInt(1), dr.getString(2)), id);
	}
}
