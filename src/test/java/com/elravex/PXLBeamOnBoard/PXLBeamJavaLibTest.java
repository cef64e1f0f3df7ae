package com.elravex.PXLBeamOnBoard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The engine's finished packages as the wrapper hands them on (setFinalDocumentData,
 * setFinalIdData) through PXLBeamJavaLib to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PXLBeamJavaLibTest {

    private final Recorder listener = new Recorder();
    private final PXLBeamJavaLib javaLib = new PXLBeamJavaLib(listener, RuntimeEnvironment.getApplication());

    @Test
    public void documentPackageEndsWithResultXmlBuiltFromItsMetadata() throws Exception {
        ExtractDataList data = new ExtractDataList();
        data.addExtractData(43, "MUSTER");
        data.addExtractData(125, "true");
        data.addExtractData(132, "device-7");
        data.addExtractData(131, "EError_None");
        FilesDataList files = new FilesDataList();
        files.addFilesData(31, "liveness", new byte[]{1});
        files.addFilesData(40, "video.mp4", new byte[]{2, 3});
        PackageData packageData = new PackageData(data, 0, 0, 0, 0, 2, 4, files);

        javaLib.notifyDocumentPackage(packageData, false);

        PackageData ready = listener.documentPackage;
        assertSame(packageData, ready);
        FilesDataList out = ready.getFiles();
        assertEquals(2, out.getFilesCount());
        assertEquals("video.mp4", out.getFileDescription(0));
        assertEquals("result.xml", out.getFileDescription(1));
        assertEquals(20, out.getFileType(1));

        Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(out.getFileData(1)));
        Element metadata = (Element) xml.getElementsByTagName("metadata").item(0);
        assertEquals("true", metadata.getElementsByTagName("hasMrz").item(0).getTextContent());
        assertEquals("device-7", metadata.getElementsByTagName("udid").item(0).getTextContent());
        // No error and no MRZ section: only metadata goes into this file.
        assertEquals(2, metadata.getElementsByTagName("*").getLength());
        assertEquals(0, xml.getElementsByTagName("mrz").getLength());
    }

    @Test
    public void idPackageReachesListenerAsCopyOfTheSameFields() {
        ExtractDataList data = new ExtractDataList();
        data.addExtractData(46, "C01X00T47");
        data.setValue("ERIKA", 123);
        FilesDataList files = new FilesDataList();
        files.addFilesData(31, "faceImage.jpg", new byte[]{9});
        PackageData packageData = new PackageData(data, 2, 17, 1, 5L, 1, 2, files);

        javaLib.notifyIdPackage(packageData, false);

        PackageData ready = listener.idPackage;
        assertNotSame(packageData, ready);
        assertEquals(2, ready.getErrorType());
        assertEquals(17, ready.getErrorCode());
        assertEquals(5L, ready.getActiveScenario());
        assertEquals("C01X00T47", ready.getData().getValue(46));
        assertEquals("ERIKA", ready.getData().getValue(123));
        assertEquals("", ready.getData().getValue(47));
        assertArrayEquals(new byte[]{9}, ready.getFiles().getFileData(0));
    }

    private static class Recorder implements CallbackListenerPXLBeam {
        PackageData documentPackage;
        PackageData idPackage;

        @Override public void documentPackageReady(PackageData data) { documentPackage = data; }
        @Override public void idPackageReady(PackageData data) { idPackage = data; }

        @Override public void errorNotification(int errorCode) { }
        @Override public void statusNotification(int statusCode) { }
        @Override public void statusNotificationSf(float errorCode, boolean userCentered) { }
        @Override public void barcodeRecognitionCompleted(PackageData data) { }
        @Override public void NFCRecognitionCompleted(PackageData data) { }
        @Override public void idRecognitionCompleted(PackageData data) { }
        @Override public void pdfReady(PackageData data) { }
        @Override public void faceCaptureCompleted(PackageData data) { }
        @Override public void faceVerificationInitialized(boolean success) { }
        @Override public void faceVerificationCompleted(PackageData data) { }
        @Override public void encryptDataCompleted(PackageData data) { }
        @Override public void decryptDataCompleted(PackageData data) { }
        @Override public void documentCaptured(PackageData data) { }
        @Override public void documentRecordingCompleted(PackageData packageData) { }
        @Override public void documentTypeNotification(int type) { }
        @Override public void documentSideNotification(int side) { }
        @Override public void partialRecognition(String data) { }
        @Override public void dataForUploadReady(PackageData packageData) { }
        @Override public void manualCaptureCompleted(FilesData filesData) { }
    }
}
