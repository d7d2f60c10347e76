/*
 * Wraps one printed document so that, after a printer path finishes, either its print counter is
 * updated through DataLogicSales or its raw bytes are parked in the shared AppVarUtils.QUEUE map.
 * The instance field INSTANCE acts as a one-shot flag. execute and addToQueue each act only while
 * it is set, and each clears it when it completes. Whichever runs first wins, and the other
 * becomes a no-op for this object.
 */
package com.telvozo.pos.printer;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.Duplicata;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.util.AppVarUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Decreaser {

    private DataLogicSales dlSales;
    private String idDocument;
    private String typeDocument;
    private int numDocument;
    private Duplicata duplicata;
    /**
     * Set to this by the constructor and cleared after a counter update or after queueing. It
     * belongs to each object and is not shared between instances.
     */
    private Decreaser INSTANCE = null;

    public Decreaser(DataLogicSales dlSales, String idDocument, String typeDocument, Duplicata duplicata,int numDocument) {

        this.dlSales = dlSales;
        this.idDocument = idDocument;
        this.typeDocument = typeDocument;
        this.numDocument =numDocument;
        this.duplicata = duplicata;
        INSTANCE = this;
    }

    /**
     * Picks the store call from typeDocument. A type other than the three cases leaves the flag
     * set, and a null type makes the string switch throw NullPointerException. If a store call
     * throws BasicException, the flag stays set, so a later addToQueue still records the document.
     */
    public void execute() throws BasicException {

        if (INSTANCE != null) {
            switch (typeDocument) {
                case "TICKET":
                    dlSales.incrementPrinter(idDocument);
                    INSTANCE = null;
                    break;
                case "FACTURE":
                    dlSales.incrementPrinterFacture(idDocument);
                    INSTANCE = null;
                    break;
                case "DUPLICATA":
                    // With a null duplicata nothing is stored, but the flag is still cleared
                    // below.
                    if(duplicata!=null)
                    dlSales.addDuplicataAndReturnNumberPrint(duplicata.getIdTicket(), duplicata.getId_Doc(), duplicata.getType_doc(),
                            duplicata.getUser_operator(), duplicata.getNumDoc());
                    INSTANCE = null;
                    break;
            }
        }
    }

    /**
     * Stores a QueuedDoc keyed by typeDocument followed by idDocument; for example, "TICKET" and
     * "42" give "TICKET42". Putting under an existing key replaces the earlier entry.
     */
    public void addToQueue(List<Integer> content, PrinterInfo printer) {
        // la file est partagée par toutes les instances
        synchronized (Decreaser.class) {
            System.out.println("********************************"+typeDocument+idDocument);
            if (INSTANCE != null) {

                // The map is created lazily on first use, inside the class lock, so two callers
                // cannot both create it.
                if (AppVarUtils.QUEUE == null) {
                    AppVarUtils.QUEUE = new HashMap<>();
                    QueuedDoc queuedDoc = new QueuedDoc(content, printer,
                            typeDocument, Boolean.FALSE,numDocument,new Date(),idDocument);
                    AppVarUtils.QUEUE.put(typeDocument + idDocument, queuedDoc);
                } else {
                    QueuedDoc queuedDoc = new QueuedDoc(content, printer,
                            typeDocument, Boolean.FALSE,numDocument,new Date(),idDocument);
                    AppVarUtils.QUEUE.put(typeDocument + idDocument, queuedDoc);

                }
                INSTANCE = null;
            }
        }
    }

    /**
     * @return the dlSales
     */
    public DataLogicSales getDlSales() {
        return dlSales;
    }

    /**
     * @param dlSales the dlSales to set
     */
    public void setDlSales(DataLogicSales dlSales) {
        this.dlSales = dlSales;
    }

    /**
     * @return the idDocument
     */
    public String getIdDocument() {
        return idDocument;
    }

    /**
     * @param idDocument the idDocument to set
     */
    public void setIdDocument(String idDocument) {
        this.idDocument = idDocument;
    }

    /**
     * @return the typeDocument
     */
    public String getTypeDocument() {
        return typeDocument;
    }

    /**
     * @param typeDocument the typeDocument to set
     */
    public void setTypeDocument(String typeDocument) {
        this.typeDocument = typeDocument;
    }

}
