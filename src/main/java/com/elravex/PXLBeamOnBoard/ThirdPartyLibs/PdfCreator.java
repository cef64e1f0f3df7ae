/*
 * Concrete PDF creator whose every override forwards unchanged to PdfCreatorAbstract, so all PDF
 * building, signature handling and error reporting lives in that superclass.
 */
package com.elravex.PXLBeamOnBoard.ThirdPartyLibs;

import android.graphics.Bitmap;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.FilesDataList;

import java.io.IOException;

public class PdfCreator extends PdfCreatorAbstract {
    public PdfCreator(String path, CallbackListenerPXLBeam onErrorListener) {
        // init is a plain method, so the implicit no-argument super constructor has already run
        // before path and listener are passed in.
        init(path, onErrorListener);
    }

    @Override
    public void setLicenseKey(String licenseText) {
        super.setLicenseKey(licenseText);
    }

    @Override
    public void init(String path, CallbackListenerPXLBeam onErrorListener) {
        super.init(path, onErrorListener);
    }

    @Override
    public byte[] makePDF(FilesDataList filesData) {
        return super.makePDF(filesData);
    }

    @Override
    public void preparePDFData(ConfigScanning scanConfig, Bitmap signature) {
        super.preparePDFData(scanConfig, signature);
    }

    @Override
    public byte[] addSignatureToPDF() throws IOException {
        return super.addSignatureToPDF();
    }

    @Override
    public byte[] makeDocPDF(FilesDataList filesData) {
        return super.makeDocPDF(filesData);
    }
}
