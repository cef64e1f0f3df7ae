/*
 * Reads the chip of an electronic passport or ID card for a package whose MRZ was scanned. init
 * prepares NFC foreground dispatch for the activity and loads the CSCA store; startReading arms the
 * reader for a package, and processIntent takes the tag from the NFC intent, opens the chip with BAC
 * under the package's MRZ keys (document number, birth date, expiry), puts the chip's data and
 * check results into the package's NFC fields and its result.xml, and calls
 * NFCRecognitionCompleted. A chip that cannot be read leaves its error code in the package.
 */
package com.elravex.PXLBeamOnBoard;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.brivonix.android.emrtd.CardReader;
import com.brivonix.android.emrtd.PassportData;
import com.elravex.PXLBeamOnBoard.Utils.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.jmrtd.lds.icao.MRZInfo;
import org.xml.sax.SAXException;

import net.sf.scuba.data.Gender;

public class NFCReader {

    /** The chip did not grant access: the MRZ keys of the package do not open it. */
    public static final int NFC_ERROR_ACCESS_DENIED = 1;
    /** Access was granted but the chip's files could not be read. */
    public static final int NFC_ERROR_READ_FAILED = 2;

    /** CSCA store assets handed to CardReader. */
    private static final String[] CSCA_STORES = {"csca.der"};
    /** Field id of the transaction code, written by XmlParser.addNfcInXML as transactionCode. */
    private static final int NFC_TRANSACTION_CODE = 716;
    private static final int FILE_TYPE_XML = 20;
    private static final String RESULT_XML = "result.xml";

    private Activity activity;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private String processId;
    private String transactionCode;
    private PackageData packageData;
    private CallbackListenerPXLBeam listener;

    public NFCReader() {
    }

    public void init(Activity activity) {
        this.activity = activity;
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        CardReader.loadCscaStores(activity, CSCA_STORES);
    }

    public void setProcessData(String processId, String transactionCode) {
        this.processId = processId;
        this.transactionCode = transactionCode;
    }

    public void startReading(PackageData packageData, CallbackListenerPXLBeam listener) {
        this.packageData = packageData;
        this.listener = listener;
        packageData.setNFCErrorCode(0);
        enableDispatch();
    }

    public void onPause() {
        disableDispatch();
    }

    public void onResume() {
        if (packageData != null) {
            enableDispatch();
        }
    }

    public void stopReading() {
        disableDispatch();
        packageData = null;
        listener = null;
    }

    public void processIntent(Intent intent) throws ParserConfigurationException, TransformerException, SAXException, IOException {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = tag != null ? IsoDep.get(tag) : null;
        if (packageData == null || isoDep == null) {
            return;
        }
        ExtractDataList data = packageData.getData();
        String error = null;
        try {
            PassportData passport = CardReader.readPassport(isoDep, null,
                    data.getValue(Enums.EContentField_MRZ_DocumentNumber).replace("<", ""),
                    data.getValue(Enums.EContentField_MRZ_DateOfBirth),
                    data.getValue(Enums.EContentField_MRZ_DateOfExpiry), true, null);
            putChipData(data, passport);
        } catch (Exception e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
            packageData.setNFCErrorCode(CardReader.status.accessMethod == CardReader.ReadStatus.AccessMethod.NONE
                    ? NFC_ERROR_ACCESS_DENIED : NFC_ERROR_READ_FAILED);
        }
        updateResultXml(error);
        if (listener != null) {
            listener.NFCRecognitionCompleted(packageData);
        }
    }

    private void putChipData(ExtractDataList data, PassportData passport) {
        MRZInfo mrz = passport.mrzInfo;
        data.setValue(name(mrz.getSecondaryIdentifier()), Enums.EContentField_NFC_SecondaryIdentifier);
        data.setValue(name(mrz.getPrimaryIdentifier()), Enums.EContentField_NFC_PrimaryIdentifier);
        data.setValue(mrz.getDateOfBirth(), Enums.EContentField_NFC_DateOfBirth);
        data.setValue(mrz.getGender() == Gender.MALE ? "M" : mrz.getGender() == Gender.FEMALE ? "F" : "<",
                Enums.EContentField_NFC_Gender);
        data.setValue(mrz.getDocumentNumber(), Enums.EContentField_NFC_DocumentNumber);
        data.setValue(mrz.getNationality(), Enums.EContentField_NFC_Nationality);
        data.setValue(mrz.getIssuingState(), Enums.EContentField_NFC_IssuingState);
        data.setValue(mrz.getDateOfExpiry(), Enums.EContentField_NFC_DateOfExpiry);
        data.setValue(mrz.getDocumentCode(), Enums.EContentField_NFC_DocumentCode);
        data.setValue(mrz.getPersonalNumber(), Enums.EContentField_NFC_PersonalNumber);
        data.setValue(mrz.getOptionalData2(), Enums.EContentField_NFC_OptionalData2);
        data.setValue(passport.chipAuthStatus.toString(), Enums.EContentField_NFC_ChipAuthentication);
        data.setValue(passport.activeAuthStatus.toString(), Enums.EContentField_NFC_ActiveAuthentication);
        data.setValue(String.valueOf(passport.integrityChecked && passport.hashesVerified),
                Enums.EContentField_NFC_HashesVerified);
        data.setValue(String.valueOf(passport.signatureVerified), Enums.EContentField_NFC_SignatureVerified);
        data.setValue(String.valueOf(passport.signerVerified), Enums.EContentField_NFC_SignerVerified);
        if (transactionCode != null) {
            data.setValue(transactionCode, NFC_TRANSACTION_CODE);
        }
    }

    /** A name as written: MRZ fillers become spaces, e.g. "ANNA<MARIA<<<" gives "ANNA MARIA". */
    private static String name(String mrzName) {
        return mrzName.replace('<', ' ').trim();
    }

    /** Rewrites the nfc section (or the NFC error) of the package's result.xml, if it has one. */
    private void updateResultXml(String error) throws ParserConfigurationException, TransformerException, SAXException, IOException {
        FilesDataList files = packageData.getFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.getFilesCount(); i++) {
            if (files.getFileType(i) == FILE_TYPE_XML && RESULT_XML.equals(files.getFileDescription(i))) {
                XmlParser parser = new XmlParser();
                byte[] xml = parser.cleanUpNfcfields(files.getFileData(i));
                xml = error == null
                        ? parser.addNfcInXML(new ByteArrayInputStream(xml), packageData, null)
                        : parser.addNFCErrorToXML(xml, error);
                files.remove(i);
                files.addFilesData(FILE_TYPE_XML, RESULT_XML, xml);
                return;
            }
        }
    }

    private void enableDispatch() {
        if (nfcAdapter != null && activity != null) {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent,
                    new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)},
                    new String[][]{{IsoDep.class.getName()}});
        }
    }

    private void disableDispatch() {
        if (nfcAdapter != null && activity != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }
}
