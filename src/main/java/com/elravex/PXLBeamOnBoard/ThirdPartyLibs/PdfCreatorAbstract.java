/*
 * Builds PDF files with the Radaee library and returns them as byte arrays. One path lays scanned
 * images out one per page, and another keeps only two named images. A third opens an existing PDF,
 * stamps a signature bitmap and a date image onto matching form fields, and saves a signed copy.
 * All paths share fixed temp, cache and signed file paths under one directory set by init, and
 * each output file is read into memory and then deleted. The builders return null unless the
 * Radaee license is active, and signing also needs preparePDFData to have run.
 */
package com.elravex.PXLBeamOnBoard.ThirdPartyLibs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.elravex.PXLBeamOnBoard.CallbackListenerPXLBeam;
import com.elravex.PXLBeamOnBoard.ConfigScanning;
import com.elravex.PXLBeamOnBoard.FilesDataList;
import com.elravex.PXLBeamOnBoard.Utils.FUtils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.pdf.PageContent;
import com.radaee.pdf.ResImage;
import com.radaee.util.PDFFileStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

abstract class PdfCreatorAbstract {

    /**
     * Set only by openPdf and nulled there after a failed open, which is what makes addSignatures
     * return null.
     */
    private Document document = null;
    private PDFFileStream fileStream = null;

    /**
     * The paths are plain concatenations with applicationDir, so it needs a trailing separator:
     * "/files/" gives "/files/Signed.pdf", while "/files" gives the sibling file
     * "/filesSigned.pdf".
     */
    private String signedPath = "";
    private String basePath = "";
    private String tempPdfPath = "";
    private String tempCachePath = "";

    /**
     * Assigned by init; every builder creates the directory with mkdirs when it is missing.
     */
    File outputDir;
    private Bitmap signatureBitmap;

    private CallbackListenerPXLBeam callback;
    private ConfigScanning scanConfig;

    private String logText;
    /**
     * Last openPdf result, mapped to the same code that is sent to the listener; stays 0 until a
     * PDF has been opened.
     */
    private int errorCode = 0;

    /**
     * Initialize PDF Builder
     * @param applicationDir Directory where the PDF will be stored
     * @param pxlListener Instance of transaction listener
     */
    public void init(final String applicationDir, final CallbackListenerPXLBeam pxlListener) {
        // Has to be called explicitly before any builder; until then outputDir is null and every
        // path is an empty string.
        this.callback = pxlListener;
        this.outputDir = new File(applicationDir);

        this.signedPath = applicationDir + "Signed.pdf";
        this.tempPdfPath = applicationDir + "temp.pdf";
        this.tempCachePath = applicationDir + "temp.dat";

        this.basePath = applicationDir;

    }

    /**
     * Adds the signature bitmap to the signature fields of the document
     * @return Bytes of ready PDF document with Signature Block
     * @throws IOException
     */
    public byte[] addSignatureToPDF() throws IOException {
        // Reads scanConfig and signatureBitmap, so preparePDFData must come first; returns null
        // when the license is inactive or the PDF cannot be opened.
        return this.addSignatures();
    }

    /**
     * Returns int with error code of the last document open
     * @return Error code
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Generates PDF document with one page per image in the given list
     *
     * @param scannedDocuments Images of the scanned document
     * @return byte[] of generated document
     */
    public byte[] makeDocPDF(FilesDataList scannedDocuments) {
        return this.buildDocPdf(scannedDocuments);
    }

    /**
     * Generates PDF document only from the images firstImage.jpg and secondImage.jpg of the given list
     *
     * @param scannedDocuments Files of the scanned document
     * @return byte[] of generated document
     */
    public byte[] makePDF(FilesDataList scannedDocuments) {
        return this.buildFilteredPdf(scannedDocuments);
    }

    public void preparePDFData(ConfigScanning scanningConfig, Bitmap sign) {
        this.scanConfig = scanningConfig;
        this.signatureBitmap = sign;
    }

    public void setLicenseKey(String licenseKey){
        // Global.mKey is static, so the key applies to every instance; the builders gate on
        // Global.isLicenseActivated instead of reading the key.
        Global.mKey = licenseKey;
    }

    private byte[] buildDocPdf(FilesDataList filesList) {

        // Returns null before touching any file when the license is inactive.
        if (!Global.isLicenseActivated()) {
            return null;
        }

        if (!outputDir.exists())
            outputDir.mkdirs();


        // Create backs the new document with temp.pdf and SetCache points the library at temp.dat;
        // both are removed by deleteTempFiles once the bytes are read.
        Document doc = new Document();
        doc.Create(tempPdfPath);
        doc.SetCache(tempCachePath);

        // pos counts only pages whose image was fully placed, so each new page is inserted right
        // after the last finished one.
        int pos = 0;
        for (int i = 0; i < filesList.getFilesCount(); i++) {
            try {
                // 595.2756 x 841.8898 points is 210 x 297 mm at 72 points per inch, the page size
                // every image is laid on.
                byte[] fileData = filesList.getFileData(i);

                // The Bitmap is decoded only to learn the pixel size. Bytes BitmapFactory cannot
                // decode give null, and the NullPointerException from getWidth is caught below
                // with pos left unchanged and no page added.
                Bitmap imgBitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
                int imageWidth = imgBitmap.getWidth();
                int imageHeight = imgBitmap.getHeight();

                Page page = doc.NewPage(pos, 595.2756F, 841.8898F);
                Log.d("PDF CREATOR", "ADDED FILE");

                Document.DocImage docImage = doc.NewImageByMem(fileData, fileData.length);
                ResImage resImage = page.AddResImage(docImage);

                PageContent content = new PageContent();
                content.Create();
                content.GSSet(page.AddResGState(doc.NewGState()));
                // GSSave and GSRestore bracket the matrix change, so the scaling applies only to
                // this image.
                content.GSSave();

                float pageWidth = 595.2756F;
                // Height follows the image aspect ratio at full page width: a 1200 x 1600 image
                // gives 595.28 * 1600 / 1200 = 793.70 points, and taller images reach past 841.89.
                float pageHeight = pageWidth * imageHeight / imageWidth;
                // Scales the drawn image to pageWidth x pageHeight, anchored at 0,0, which is the
                // lower-left corner in PDF coordinates.
                Matrix matrix = new Matrix(pageWidth, pageHeight, 0, 0);
                content.GSSetMatrix(matrix);
                matrix.Destroy();

                content.DrawImage(resImage);
                content.GSRestore();

                // The content is attached before Destroy and Close release the objects for this
                // page.
                page.AddContent(content, true);
                content.Destroy();
                page.Close();

                pos++;
            } catch (NullPointerException pe) {
                pe.printStackTrace();
            }
        }

        // Save writes the document to temp.pdf. The existence check after it ensures readFileBytes
        // always has a file, which is empty if nothing was saved.
        doc.Save();
        doc.Close();

        File file = new File(tempPdfPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try {

            // readFileBytes deletes temp.pdf itself; deleteTempFiles then clears the cache and any
            // leftover signed file.
            byte[] data = readFileBytes(file);
            Log.d("PDF CREATOR", "READ FILE COMPLETED " + String.valueOf(data.length));
            deleteTempFiles();

            return data;

        } catch (IOException e) {

            e.printStackTrace();
        }

        return null;
    }

    private byte[] buildFilteredPdf(FilesDataList filesList) {

        if (!Global.isLicenseActivated()) {
            Log.e("PDF CREATOR", "LICENCE IS INVALID");
            return null;
        }

        if (!this.outputDir.exists()) {
            this.outputDir.mkdirs();
        }

        Document doc = new Document();
        doc.Create(this.tempPdfPath);
        doc.SetCache(this.tempCachePath);

        // Only entries of type 0x1F whose description equals firstImage.jpg or secondImage.jpg are
        // copied, in input order; repeated entries with either name are all kept.
        FilesDataList filteredFiles = new FilesDataList();

        for (int i = 0; i < filesList.getFilesCount(); i++) {
            if (filesList.getFileType(i) == 0x1F
                    && (filesList.getFileDescription(i).equals("firstImage.jpg")
                    || filesList.getFileDescription(i).equals("secondImage.jpg"))) {

                filteredFiles.addFilesData(
                        filesList.getFileType(i),
                        filesList.getFileDescription(i),
                        filesList.getFileData(i));
            }
        }

        int pos = 0;
        // Same page layout as buildDocPdf, except that any Exception on an entry is caught and
        // that entry is skipped.
        for (int i = 0; i < filteredFiles.getFilesCount(); i++) {
            try {
                byte[] fileData = filteredFiles.getFileData(i);

                Bitmap imgBitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
                int imageWidth = imgBitmap.getWidth();
                int imageHeight = imgBitmap.getHeight();

                Page page = doc.NewPage(pos, 595.2756F, 841.8898F);
                Log.d("PDF CREATOR", "ADDED FILE");

                Document.DocImage docImage = doc.NewImageByMem(fileData, fileData.length);
                ResImage resImage = page.AddResImage(docImage);

                PageContent content = new PageContent();
                content.Create();
                content.GSSet(page.AddResGState(doc.NewGState()));
                content.GSSave();

                float pageWidth = 595.2756F;
                float pageHeight = pageWidth * imageHeight / imageWidth;
                Matrix matrix = new Matrix(pageWidth, pageHeight, 0, 0);
                content.GSSetMatrix(matrix);
                matrix.Destroy();

                content.DrawImage(resImage);
                content.GSRestore();

                page.AddContent(content, true);
                content.Destroy();
                page.Close();

                pos++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        doc.Save();
        doc.Close();

        File file = new File(this.tempPdfPath);
        if (!file.exists()) {
            try {

                file.createNewFile();
            } catch (IOException e1) {

                e1.printStackTrace();
            }
        }

        try {
            byte[] data = readFileBytes(file);
            Log.d("PDF CREATOR", "READ FILE COMPLETED " + String.valueOf(data.length));
            this.deleteTempFiles();

            return data;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Reads the whole file into memory and always deletes it in finally, even when reading fails.
     * Returns null when the license is inactive.
     */
    private byte[] readFileBytes(File file) throws IOException {

        if (!Global.isLicenseActivated()) {
            return null;
        }

        RandomAccessFile f = new RandomAccessFile(file, "r");
        byte[] data;
        try {
            // Get and check length
            long longlength = f.length();
            int length = (int) longlength;
            // The int cast breaks for files of 2^31 bytes or more; a 3 GB length casts to
            // -1073741824, so a mismatch is rejected.
            if (length != longlength)
                throw new IOException("File size >= 2 GB");
            // Read file and return data
            data = new byte[length];
            f.readFully(data);
        } finally {
            f.close();
            file.delete();
        }
        return data;

    }

    private byte[] addSignatures() throws IOException {

        if (!Global.isLicenseActivated()) {
            return null;
        }

        logText = "";
        byte[] pdfBytes = null;

        // Keeps the data of the last entry of type 11; those bytes are written out and opened as
        // the PDF to sign. Without such an entry there is nothing to sign.
        for (int i = 0; i < this.scanConfig.getFiles().getFilesCount(); i++) {
            if (this.scanConfig.getFiles().getFileType(i) == 11) {
                pdfBytes = this.scanConfig.getFiles().getFileData(i);
            }
        }

        if (pdfBytes == null) {
            return null;
        }

        if (!this.outputDir.exists()) {
            this.outputDir.mkdirs();
        }

        // The bytes go to temp.pdf because openPdf reads through a PDFFileStream opened on a path.
        writeBytesToFile(tempPdfPath, pdfBytes);
        openPdf(tempPdfPath);
        if (document != null) {
            document.SetCache(tempCachePath);
            // One image is made from the signature bitmap and reused for every matching field.
            Document.DocImage signatureImage = document.NewImage(this.signatureBitmap, true);

            for (int i = 0; i < document.GetPageCount(); i++) {
                Page page = document.GetPage(i);
                page.ObjsStart();
                logText = logText + "************************PAGE: " + String.valueOf(i) + "******************************* \n";
                Log.e("PDF CREATOR", "************************PAGE: " + String.valueOf(i) + "*******************************");
                Log.d("PDF CREATOR", "PAGE " + String.valueOf(i) + "Has " + String.valueOf(page.GetAnnotCount()) + " annots");
                logText = logText + "PAGE " + String.valueOf(i) + " Has " + String.valueOf(page.GetAnnotCount()) + " annots \n";

                // Each annotation's field name is added to logText, which is written to
                // PDF_ANNOTATION_LOG.txt under basePath after the pages are processed.
                for (int j = 0; j < page.GetAnnotCount(); j++) {
                    try {

                        Log.d("PDF CREATOR", "*********************ANNOT: " + String.valueOf(j) + "**********************************");
                        logText = logText + "*********************ANNOT: " + String.valueOf(j) + "********************************** \n";
                        String fieldName = page.GetAnnot(j).GetFieldName();
                        Log.d("PDF CREATOR", "ANNOT FILED NAME : " + fieldName);
                        logText = logText + "ANNOT FILED NAME : " + fieldName + "\n";
                        Log.d("PDF CREATOR", "*******************************************************");
                        logText = logText + "******************************************************* \n";

                        // For date fields the bitmap has five pixels per point of the field rect
                        // [x0, y0, x1, y1]. A rect of 100,200,250,230 gives a 750 x 150 bitmap,
                        // which AddAnnotBitmap places back into that rect.
                        if (page.GetAnnot(j).GetFieldName().contains("eSignatureDate")
                                && page.GetAnnot(j) != null) {
                            float rect[] = page.GetAnnot(j).GetRect();
                            Bitmap dateBitmap = Bitmap.createBitmap(((int) rect[2] - (int) rect[0]) * 5, ((int) rect[3] - (int) rect[1]) * 5, Bitmap.Config.ARGB_8888);
                            dateBitmap = FUtils.drawTextToBitmap("text", dateBitmap);
                            Document.DocImage dateImage = document.NewImage(dateBitmap, true);
                            page.AddAnnotBitmap(dateImage, rect);
                            Log.d("PDF CREATOR", "date ADDED : " + String.valueOf(page.GetAnnot(j).GetFillColor()));
                        }

                        // Matching uses contains, so any field whose name includes the placeholder
                        // name gets the signature, and a field matching both checks gets both
                        // images.
                        if (page.GetAnnot(j).GetFieldName().contains(this.scanConfig.getSignaturePlaceholderName())
                                && page.GetAnnot(j) != null) {
                            page.AddAnnotBitmap(signatureImage, page.GetAnnot(j).GetRect());
                            Log.d("PDF CREATOR", "Signature ADDED : " + String.valueOf(page.GetAnnot(j).GetFillColor()));
                        }

                    } catch (NullPointerException pe) {
                        pe.printStackTrace();
                        Log.e("PDF CREATOR", "cant add signature, annot is null");
                    }
                }
                page.Close();
            }

            // SaveAs writes a separate Signed.pdf; temp.pdf stays as the source and is removed
            // later by deleteTempFiles.
            document.SaveAs(signedPath, false);

            FUtils.writeTXTFile(logText, basePath + "PDF_ANNOTATION_LOG.txt");

            File file = null;
            byte[] data = null;
            try {
                // readFileBytes already deletes Signed.pdf, so the deletes that follow only clear
                // whatever remains.
                data = readFileBytes(new File(signedPath));
                file = new File(signedPath);
                deleteTempFiles();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        return null;
    }


    // Opens the PDF and maps the OpenStream result to an error code reported to the listener
    private int openPdf(String path) {
        Log.e(getClass().getName(), "OPEN PDF");
        document = new Document();
        fileStream = new PDFFileStream();
        // If the stream cannot open the path, the listener gets 406, the document is cleared and
        // -1 is returned, with errorCode left as it was.
        if (!fileStream.open(path)) {
            Log.e(getClass().getName(), "OPEN PDF !ok");
            callback.errorNotification(406);
            document = null;
            return -1;
        }

        int ret = document.OpenStream(fileStream, null);
        Log.e(getClass().getName(), "OPEN PDF OpenStream");
        Log.e(getClass().getName(), "OPEN PDF ret value:" + String.valueOf(ret));
        // Maps 0 to 0, -1 to 402, -2 to 403, -3 to 404, -10 to 405 and anything else to 407; each
        // nonzero case sends the listener the same code it stores.
        switch (ret) {
            case 0:
                errorCode = 0;
                break;
            case -10:
                callback.errorNotification(405);
                errorCode = 405;
                break;
            case -3:
                callback.errorNotification(404);
                errorCode = 404;
                break;
            case -2:
                callback.errorNotification(403);
                errorCode = 403;
                break;
            case -1:
                callback.errorNotification(402);
                errorCode = 402;
                break;
            default:
                callback.errorNotification(407);
                errorCode = 407;
                break;
        }

        // On failure the document is closed and cleared and the raw library code is returned.
        if (ret != 0) {
            document.Close();
            document = null;
            return ret;
        }

        return 0;
    }

    /**
     * Creates or truncates the file and writes all the bytes. I/O errors are only printed, and the
     * File is returned either way.
     */
    private File writeBytesToFile(String filePath, byte[] bytes) {

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file))) {
            stream.write(bytes);
            stream.flush();

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return file;
    }

    private void deleteTempFiles() {

        // Each delete has its own try so that one failure does not stop the others; File.delete
        // returns false for a missing file instead of throwing.
        try {
            File cacheFile = new File(tempCachePath);
            cacheFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File tempFile = new File(tempPdfPath);
            tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File signedFile = new File(signedPath);
            signedFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
