/*
 * Serializable ticket line: a product with its quantity, unit price and tax, plus lists of
 * options, ingredients and menu dishes, a note, a size, a discount and order details.
 * DataLogicSales.listLines builds it from stored rows with empty lists. The options, ingredients,
 * dishes and price can be replaced afterwards through the setters.
 */
package com.telvozo.pos.ticket;

import java.io.Serializable;
import java.util.List;

/**
 * Une ligne de ticket : le produit, ses options, ses ingrédients et les plats de son menu.
 */
public class TicketLineInfo implements Serializable {

	/**
	 * Required: getID and getNameProduct delegate to it, so a null product makes them throw.
	 */
	private ProductInfoExt product;
	private double multiply;
	/**
	 * The line price is kept apart from the product, so setPrice changes only this line.
	 */
	private double price;
	private TaxInfo tax;
	/**
	 * Lists are held as passed and returned as they are, so changes made through a getter's result
	 * change the line.
	 */
	private List<OptionItemOrder> listSupplements;
	private List<ItemOrderInfo> listIngredients;
	/**
	 * Boxed values may be null; listLines sets menu to false and taxRate to the tax rate.
	 */
	private Boolean menu;
	private Double taxRate;
	private List<ProductTicket> listProducts;
	private String note;
	private String size;
	private double discount;
	private String typeDiscount;
	/**
	 * Read by isNext; listLines fills it from the NEXT column.
	 */
	private boolean next;
	private String idCommande;
	private String nameServeur;
	private String ref_web;

	public TicketLineInfo(ProductInfoExt product, double multiply, double price, TaxInfo tax,
			List<OptionItemOrder> listSupplements, List<ItemOrderInfo> listIngredients, Boolean menu, Double taxRate,
			List<ProductTicket> listProducts, String note, String size, double discount, String typeDiscount,
			boolean next, String idCommande, String nameServeur, String ref_web) {
		this.product = product;
		this.multiply = multiply;
		this.price = price;
		this.tax = tax;
		this.listSupplements = listSupplements;
		this.listIngredients = listIngredients;
		this.menu = menu;
		this.taxRate = taxRate;
		this.listProducts = listProducts;
		this.note = note;
		this.size = size;
		this.discount = discount;
		this.typeDiscount = typeDiscount;
		this.next = next;
		this.idCommande = idCommande;
		this.nameServeur = nameServeur;
		this.ref_web = ref_web;
	}

	public int getID() {
		return product.getID();
	}

	public String getNameProduct() {
		return product.getName();
	}

	public double getMultiply() {
		return multiply;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public TaxInfo getTaxInfo() {
		return tax;
	}

	public boolean isNext() {
		return next;
	}

	public List<OptionItemOrder> getListSupplements() {
		return listSupplements;
	}

	public void setListSupplements(List<OptionItemOrder> listSupplements) {
		this.listSupplements = listSupplements;
	}

	public List<ItemOrderInfo> getListIngredients() {
		return listIngredients;
	}

	public void setListIngredients(List<ItemOrderInfo> listIngredients) {
		this.listIngredients = listIngredients;
	}

	public List<ProductTicket> getListProducts() {
		return listProducts;
	}

	public void setListProducts(List<ProductTicket> listProducts) {
		this.listProducts = listProducts;
	}
}
