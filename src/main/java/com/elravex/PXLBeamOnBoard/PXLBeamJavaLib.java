/*
 * Prepares scan result packages before handing them to a CallbackListenerPXLBeam. Document
 * packages get their file list rebuilt and a generated result.xml appended; ID packages are copied
 * field by field into a fresh PackageData and then passed on. Each notify method finishes its work
 * on the package first and calls the matching listener method last, so the listener only sees the
 * finished package. The file-list methods share one pattern: walk the package's FilesDataList by
 * index, rename or skip entries, copy the survivors into a new list, and install that list with
 * setFiles.
 */
package com.elravex.PXLBeamOnBoard;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.util.Log;
import android.view.View;

import com.elravex.PXLBeamOnBoard.ThirdPartyLibs.PdfCreator;
import com.elravex.PXLBeamOnBoard.Utils.XmlParser;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PXLBeamJavaLib
{
    public byte[] inputXmlBytes;
    /**
     * Receives every finished package; it is set once in each constructor and never replaced in
     * this class.
     */
    private CallbackListenerPXLBeam callback;
    private ConfigScanning idScanConfig;
    private ConfigScanning docScanConfig;
    private PdfCreator pdfCreator;
    private SigningView signingView;
    private ConfigScanning signingConfig;
    private Context context;

    PXLBeamJavaLib(CallbackListenerPXLBeam callback, PdfCreator pdfCreator, Context context)
    {
        this.callback = callback;
        this.pdfCreator = pdfCreator;
        this.context = context;
    }

    /**
     * Leaves pdfCreator null.
     */
    PXLBeamJavaLib(CallbackListenerPXLBeam callback, Context context)
    {
        this.callback = callback;
        this.context = context;
    }

    void clearSigningView()
    {
        signingView.clear(false);
    }

    /**
     * An I/O or XML failure while building is only printed, and the listener still receives
     * packageData. Because setFiles runs last in buildResultPackage, a failure leaves the original
     * file list installed, though type-31 descriptions may already carry the added ".jpg" suffix.
     */
    void notifyDocumentPackage(PackageData packageData, boolean withPdfLiveness)
    {
        try {
            buildResultPackage(packageData, withPdfLiveness);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        callback.documentPackageReady(packageData);
    }

    /**
     * With withPdfLiveness true, type-31 entries are kept and get ".jpg" appended, so "abc"
     * becomes "abc.jpg"; with it false they are dropped. All other entries are copied unchanged
     * and in order. For example, types [5, 31, 7] with the flag false give [5, 7] plus the
     * appended result.xml, three entries in all.
     */
    private void buildResultPackage(PackageData packageData,boolean withPdfLiveness) throws IOException, SAXException, ParserConfigurationException {
        FilesDataList filesDataList = packageData.getFiles();
        FilesDataList new_filesDataList = new FilesDataList();

        for (int i = 0; i < filesDataList.getFilesCount(); i++) {

            if(withPdfLiveness)
            {
                if (filesDataList.getFileType(i) == 31)
                {
                    String fileDescription = filesDataList.getFileDescription(i) + ".jpg";
                    filesDataList.setFileDescription(i, fileDescription);
                }
            }
            else
            {
                if (filesDataList.getFileType(i) == 31) {
                    Log.e("PXLBeamJavaLib", "removed " + filesDataList.getFileDescription(i) + " from list");
                    continue;
                }
            }
            new_filesDataList.addFilesData(filesDataList.getFileType(i), filesDataList.getFileDescription(i), filesDataList.getFileData(i));
            Log.e("PXLBeamJavaLib", "added " + filesDataList.getFileDescription(i) + " to pckg data");
        }
        // add MetaData to XML file and add file result.xml in FilesDataList
        byte[] xmlByteData = new XmlParser().createMdXmlFile(packageData, context);
        // result.xml always goes last, with file type 20.
        new_filesDataList.addFilesData(20, "result.xml", xmlByteData);
        packageData.setFiles(new_filesDataList);
    }


    /**
     * Copies the package's fields into a new PackageData, runs readExtractValues on the copy, and
     * passes the copy to idPackageReady. Unlike idRecognitionCompleted, it passes no ErrorCodeList
     * to the constructor.
     */
    void notifyIdPackage(PackageData packageData, boolean onlyKeyValues)
    {
        int errorType = packageData.getErrorType();
        int errorCode = packageData.getErrorCode();
        int status = packageData.getStatus();
        long activeScenario = packageData.getActiveScenario();
        int dataLength = packageData.getDataLength();
        int filesCount = packageData.getFilesCount();
        ExtractDataList data = packageData.getData();
        FilesDataList files = packageData.getFiles();

        PackageData final_package = new PackageData(data, errorType, errorCode,
                status, activeScenario, filesCount,
                dataLength, files);

        readExtractValues(final_package);
        callback.idPackageReady(final_package);
    }

    /**
     * Does the same copy as notifyIdPackage but also passes the package's ErrorCodeList. It skips
     * readExtractValues before calling the listener.
     */
    public void idRecognitionCompleted(PackageData packageData)
    {
        int errorType = packageData.getErrorType();
        int errorCode = packageData.getErrorCode();
        int status = packageData.getStatus();
        long activeScenario = packageData.getActiveScenario();
        int dataLength = packageData.getDataLength();
        int filesCount = packageData.getFilesCount();
        ExtractDataList data = packageData.getData();
        FilesDataList files = packageData.getFiles();

        ErrorCodeList errorCodeList = packageData.getErrorCodeList();

        PackageData final_package = new PackageData(data,  errorType,  errorCode,
                status, activeScenario, filesCount,
                dataLength, files, errorCodeList);
        callback.idRecognitionCompleted(final_package);
    }

    /**
     * In document mode every entry is kept, but renamed by a chain of checks in which later
     * matches overwrite earlier ones: "face_FirstPage" becomes "faceImage.jpg" and then
     * "firstImage.jpg". Otherwise a description containing "jpg" is dropped unless it also
     * contains "face"; face entries become "faceImage.jpg", and a name such as "data.xml" is
     * copied unchanged.
     */
    private void filterFilesForDisplay(PackageData packageData, boolean document_mode)
    {
        FilesDataList filesDataList = packageData.getFiles();
        FilesDataList new_filesDataList = new FilesDataList();

        for (int i = 0; i < filesDataList.getFilesCount(); i++)
        {
            if(document_mode)
            {
                // substring requires "viz" descriptions to have at least 10 characters and "mrz"
                // ones at least 8, or it throws StringIndexOutOfBoundsException; longer names keep
                // only that prefix plus ".jpg".
                if(filesDataList.getFileDescription(i).contains("viz"))
                {
                    filesDataList.setFileDescription(i, filesDataList.getFileDescription(i).substring(0,10)+".jpg");
                }

                if(filesDataList.getFileDescription(i).contains("mrz"))
                {
                    filesDataList.setFileDescription(i, filesDataList.getFileDescription(i).substring(0,8)+".jpg");
                }

                // Rough first-page entries are removed from the source list itself, which also
                // lowers getFilesCount for the outer loop.
                if(filesDataList.getFileDescription(i).contains("documentImage_FirstPage"))
                {
                    for (int j = 0; j < filesDataList.getFilesCount(); j++)
                    {
                        if(filesDataList.getFileDescription(j).contains("roughDocImage_FirstPage"))
                        {
                            filesDataList.remove(j);
                        }
                    }
                }

                if(filesDataList.getFileDescription(i).contains("documentImage_SecondPage"))
                {
                    for (int j = 0; j < filesDataList.getFilesCount(); j++)
                    {
                        if(filesDataList.getFileDescription(j).contains("roughDocImage_SecondPage"))
                        {
                            filesDataList.remove(j);
                        }
                    }
                    filesDataList.setFileDescription(i, "secondImage.jpg");
                }

                if(filesDataList.getFileDescription(i).contains("face"))
                {
                    filesDataList.setFileDescription(i, "faceImage.jpg");
                }

                if(filesDataList.getFileDescription(i).contains("FirstPage"))
                {
                    filesDataList.setFileDescription(i, "firstImage.jpg");
                }

                if(filesDataList.getFileDescription(i).contains("SecondPage"))
                {
                    filesDataList.setFileDescription(i, "secondImage.jpg");
                }

                if(filesDataList.getFileDescription(i).contains("output"))
                {
                    filesDataList.setFileDescription(i, "result.xml");
                }
            }
            else
            {
                if(filesDataList.getFileDescription(i).contains("jpg") && !filesDataList.getFileDescription(i).contains("face") )
                {
                    Log.e("PXLBeamJavaLib","removed " + filesDataList.getFileDescription(i) + " from list");
                    continue;
                }
                if(filesDataList.getFileDescription(i).contains("face"))
                {
                    filesDataList.setFileDescription(i, "faceImage.jpg");
                }

            }
            new_filesDataList.addFilesData(filesDataList.getFileType(i), filesDataList.getFileDescription(i), filesDataList.getFileData(i));
            Log.e("PXLBeamJavaLib","added " + filesDataList.getFileDescription(i) + " to pckg data");
        }

        // Installs the new list only after the loop, so the loop always walks the package's
        // original list.
        packageData.setFiles(new_filesDataList);
    }

    /**
     * Signs the PDF of the signing config (its type-11 file) with the view's signature and hands
     * the signed PDF to the listener; without a PDF library licence no PDF comes back.
     */
    public void acceptSingature()
    {
        pdfCreator.preparePDFData(signingConfig, signingView.getSignature());
        try {
            pdfReady(pdfCreator.addSignatureToPDF(), "Signed.pdf");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public GestureOverlayView startPdfSigning(ConfigScanning scanConfig)
    {
        signingConfig = scanConfig;
        signingView = new SigningView(pdfCreator, context, scanConfig, callback);
        return signingView;
    }

    /**
     * The signing view takes no more strokes.
     */
    void stopPdfSigning()
    {
        signingView.setEnabled(false);
    }

    /**
     * The view holding the opened PDF, or null when the file is missing or the PDF library cannot
     * open it.
     */
    public View showPDF(String fileName)
    {
        if(!new File(fileName).exists())
        {
            return null;
        }
        else
        {
            SigningView pdfView = new SigningView(pdfCreator, context, null, callback);
            return pdfView.Open(fileName) == 0 ? pdfView : null;
        }
    }

    /**
     * Gives the listener a package holding the PDF as a type-11 file; no PDF, no call.
     */
    void pdfReady(byte[] pdf, String description)
    {
        if (pdf == null) {
            return;
        }
        FilesDataList files = new FilesDataList();
        files.addFilesData(11, description, pdf);
        callback.pdfReady(new PackageData(new ExtractDataList(), 0, 0, 1, 0, files.getFilesCount(), 0, files));
    }

    void setDocScanConfig(ConfigScanning docScanConfig) {
        this.docScanConfig = docScanConfig;
    }

    private void readExtractValues(PackageData packageData)
    {
        ExtractDataList extractDataList = packageData.getData();
        for(int i = 0; i < extractDataList.getCount(); i++)
        {
            if(extractDataList.getKey(i) == Enums.EContentField_MD_EditedFirstName || extractDataList.getKey(i) == Enums.EContentField_MD_EditedLastName)
            {
                extractDataList.getValue(i);
            }
        }
    }
}
