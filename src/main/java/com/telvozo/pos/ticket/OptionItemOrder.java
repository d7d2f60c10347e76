/*
 * Describes one option chosen on an ordered item: the ids and names of the card, product and
 * supplement, a price, and several display flags. Four constructors each fill a different subset
 * of the fields. The reader from getSerializerRead fills eighteen fields from a row by assigning
 * the private fields directly. ref_web and path are set only by the fourth constructor or by their
 * setters. printPrice is the only method that formats data, turning the price into currency text
 * or an empty string.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;
import com.telvozo.format.Formats;

import java.io.Serializable;

public class OptionItemOrder implements Serializable {
    /**
     * No constructor assigns id; it is set only through setId or by the reader, and stays 0
     * otherwise.
     */
    private int id;
    private int idCarte;
    private int idProduct;
    private int supplement;
    private String nameSupplement;
    private String nameProduct;
    private String nameCarte;
    private int numberOption;
    /**
     * Boxed, so it can stay null: the first constructor and the no-argument constructor never set
     * it.
     */
    private Boolean isBold;
    /**
     * Boxed. It is null after the no-argument constructor, or when null is passed to the third or
     * fourth constructor. printPrice unboxes it, so it then throws NullPointerException.
     */
    private Double price;
    private int index_carte;
    private int number_free;
    private boolean separate;
    private boolean multiple;
    private String ref_web;
    private String weight;
    private boolean display_free;
    private int id_groupe_option;
    private String path;
    private boolean force_free;
    

    /**
     * Leaves isBold null and every field after price at its default (0, false or null). price is
     * boxed from the primitive argument.
     */
    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte, int numberOption,  double price) {
        super();
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement=supplement;
        this.nameSupplement = nameSupplement;
        this.nameProduct = nameProduct;
        this.nameCarte = nameCarte;
        this.numberOption = numberOption;
        this.price=price;
    }

    /**
     * Same as the constructor above, but also sets isBold from a primitive, so isBold is never
     * null here.
     */
    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte, int numberOption,  boolean isBold, double price) {
        super();
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement=supplement;
        this.nameSupplement = nameSupplement;
        this.nameProduct = nameProduct;
        this.nameCarte = nameCarte;
        this.numberOption = numberOption;
        this.isBold = isBold;
        this.price=price;
    }

    /**
     * Sets weight, display_free and force_free but leaves ref_web and path null. The parameter
     * multi goes into multiple.
     */
    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte, int numberOption, Boolean isBold, Double price, int index_carte, int number_free, boolean separate, String weight, boolean multi, boolean display_free, int id_groupe_option, boolean force_free) {
        super();
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement=supplement;
        this.nameSupplement = nameSupplement;
        this.nameProduct = nameProduct;
        this.nameCarte = nameCarte;
        this.numberOption = numberOption;
        this.isBold = isBold;
        this.price=price;
        this.index_carte=index_carte;
        this.number_free=number_free;
        this.separate = separate;
        this.weight = weight;
        this.multiple = multi;
        this.display_free = display_free;
        this.id_groupe_option = id_groupe_option;
        this.force_free = force_free;
    }

    /**
     * Counterpart of the constructor above: sets ref_web from refCopy and path from pathOption. It
     * leaves weight null and display_free and force_free false.
     */
    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameProduct, String nameCarte, int numberOption, Boolean isBold, Double price, int index_carte, int number_free, boolean separate, boolean multi, String refCopy, int id_groupe_option, String pathOption) {
        super();
        this.idCarte = idCarte;
        this.idProduct = idProduct;
        this.supplement=supplement;
        this.nameSupplement = nameSupplement;
        this.nameProduct = nameProduct;
        this.nameCarte = nameCarte;
        this.numberOption = numberOption;
        this.isBold = isBold;
        this.price=price;
        this.index_carte=index_carte;
        this.number_free=number_free;
        this.separate = separate;
        this.multiple = multi;
        this.ref_web = refCopy;
        this.id_groupe_option = id_groupe_option;
        this.path = pathOption;
    }

    public int getNumber_free() {
        return number_free;
    }

    public void setNumber_free(int number_free) {
        this.number_free = number_free;
    }

    public int getIndex_carte() {
        return index_carte;
    }

    public void setIndex_carte(int index_carte) {
        this.index_carte = index_carte;
    }

    /**
     * Used by the reader, which then assigns each column directly. Every field starts at its
     * default until then.
     */
    public OptionItemOrder() {
        
    }

    public int getIdCarte() {
        return idCarte;
    }

    public void setIdCarte(int idCarte) {
        this.idCarte = idCarte;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(int idProduct) {
        this.idProduct = idProduct;
    }

    public int getSupplement() {
        return supplement;
    }

    public void setSupplement(int supplement) {
        this.supplement = supplement;
    }

    public String getNameSupplement() {
        return nameSupplement;
    }

    public void setNameSupplement(String nameSupplement) {
        this.nameSupplement = nameSupplement;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    public void setNameProduct(String nameProduct) {
        this.nameProduct = nameProduct;
    }

    public String getNameCarte() {
        return nameCarte;
    }

    public void setNameCarte(String nameCarte) {
        this.nameCarte = nameCarte;
    }

    public int getNumberOption() {
        return numberOption;
    }

    public void setNumberOption(int numberOption) {
        this.numberOption = numberOption;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSeparate() {
        return separate;
    }

    public void setSeparate(boolean separate) {
        this.separate = separate;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isForce_free() {
        return force_free;
    }

    public void setForce_free(boolean force_free) {
        this.force_free = force_free;
    }

    /**
     * Returns a new reader on each call. readValues reads columns 1 to 18 in an order that differs
     * from the constructors; for example, the card name comes at 3, before the product id at 4. It
     * leaves ref_web and path null. A BasicException from any column read propagates, and no
     * object is returned.
     */
    public static SerializerRead getSerializerRead() {

        return new SerializerRead() {
            @Override
            public Object readValues(DataRead dr) throws BasicException {

                OptionItemOrder  orderItem = new OptionItemOrder(
                    );
                orderItem.id=dr.getInt(1);
                orderItem.idCarte=dr.getInt(2);
                orderItem.nameCarte=dr.getString(3);
                orderItem.idProduct=dr.getInt(4);
                orderItem.nameProduct=dr.getString(5);
                orderItem.supplement=dr.getInt(6);
                orderItem.nameSupplement=dr.getString(7);
                orderItem.numberOption=dr.getInt(8);
                orderItem.isBold=dr.getBoolean(9);
                orderItem.price=dr.getDouble(10);
                orderItem.index_carte=dr.getInt(11);
                orderItem.number_free=dr.getInt(12);
                orderItem.separate = dr.getBoolean(13);
                orderItem.multiple = dr.getBoolean(14);
                orderItem.weight = dr.getString(15);
                orderItem.display_free = dr.getBoolean(16);
                orderItem.id_groupe_option = dr.getInt(17);
                orderItem.force_free = dr.getBoolean(18);
                return orderItem;
            }
        };
    }

    public boolean isDisplay_free() {
        return display_free;
    }

    public void setDisplay_free(boolean display_free) {
        this.display_free = display_free;
    }

    public Boolean getIsBold() {
        return isBold;
    }

    public void setIsBold(Boolean isBold) {
        this.isBold = isBold;
    }

    /**
     * Unboxes price for the comparison, so price must be non-null. Exactly zero gives an empty
     * string, and any other value, negative ones included, goes through Formats.CURRENCY. For
     * example, 0.0 gives "" while 1.5 gives the currency form of 1.5.
     */
    public String printPrice(){
        if(price != 0d)
            return Formats.CURRENCY.formatValue(this.price);
        else
            return "";
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getRef_web() {
        return ref_web;
    }

    public void setRef_web(String ref_web) {
        this.ref_web = ref_web;
    }

    public int getId_groupe_option() {
        return id_groupe_option;
    }

    public void setId_groupe_option(int id_groupe_option) {
        this.id_groupe_option = id_groupe_option;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
