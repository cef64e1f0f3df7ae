/*
 * Process-wide holder for three Document slots, main, additional and unknown, reached through the
 * lazily created singleton from getInstance. The slot accessors are not synchronized, so every
 * caller shares, and can replace, the same Document objects.
 */
package com.elravex.pxlbeamapp.data.user;

import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;

public class DocumentsList {

    private Document mainDocument = null;
    private Document additionalDocument = null;
    private Document unknownDocument = null;

    private static volatile DocumentsList instance;

    // private Constructor
    private DocumentsList() {
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance.
     */
    public static synchronized DocumentsList getInstance() {
        if (instance == null) {
            instance = new DocumentsList();
        }
        return instance;
    }

    public Document getMainDocument() {
        return mainDocument;
    }

    public void setMainDocument(Document mainDocument) {
        this.mainDocument = mainDocument;
    }

    public Document getAdditionalDocument() {
        return additionalDocument;
    }

    public void setAdditionalDocument(Document additionalDocument) {
        this.additionalDocument = additionalDocument;
    }

    public Document getUnknownDocument() {
        return unknownDocument;
    }

    public void setUnknownDocument(Document unknownDocument) {
        this.unknownDocument = unknownDocument;
    }

    public void resetDocuments() {
        setAdditionalDocument(null);
        setMainDocument(null);
        setUnknownDocument(null);

        // Clearing the slots also sets MainPresenter.isPermitScanned back to false, so that static
        // flag is reset together with the documents.
        MainPresenter.isPermitScanned = false;
    }
}
