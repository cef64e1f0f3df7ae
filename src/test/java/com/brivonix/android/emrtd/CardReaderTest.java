package com.brivonix.android.emrtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.nfc.tech.IsoDep;
import android.os.Parcel;

import com.elravex.host.DocumentFolder;
import com.elravex.host.PassportChip;
import com.elravex.host.ShadowPassportChip;


import org.jmrtd.lds.icao.MRZInfo;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardReaderTest {

    private MRZInfo mrz;

    @Before
    public void setUp() throws Exception {
        mrz = new MRZInfo(String.join("\n", DocumentFolder.mrzLines()));
        CardReader.loadCscaStores(RuntimeEnvironment.getApplication(), new String[]{"csca.der"});
    }

    @After
    public void tearDown() {
        System.clearProperty(PassportChip.ALTER_PROPERTY);
    }

    private PassportData read(String documentNumber) throws Exception {
        IsoDep isoDep = IsoDep.get(ShadowPassportChip.presentTag());
        return CardReader.readPassport(isoDep, null, documentNumber, mrz.getDateOfBirth(),
                mrz.getDateOfExpiry(), true, null);
    }

    @Test
    public void bacReadGivesPersonFaceAndPassesAllChecks() throws Exception {
        PassportData data = read(mrz.getDocumentNumber());

        assertEquals(CardReader.ReadStatus.AccessMethod.BAC, CardReader.status.accessMethod);
        assertEquals(mrz.getDocumentNumber(), data.mrzInfo.getDocumentNumber());
        assertEquals(mrz.getPrimaryIdentifier(), data.mrzInfo.getPrimaryIdentifier());
        assertEquals(mrz.getSecondaryIdentifier(), data.mrzInfo.getSecondaryIdentifier());
        assertNotNull(data.faceImage);
        assertTrue(data.faceImage.getWidth() > 0);
        assertTrue(data.integrityChecked);
        assertTrue(data.hashesVerified);
        assertTrue(data.signatureVerified);
        assertTrue(data.signerVerified);

        JSONObject report = new JSONObject(PassportReport.buildReport("IDChecker"));
        assertEquals("YES", report.getString("DG1"));
        assertEquals("YES", report.getString("DG2"));
        assertEquals("YES", report.getString("SOD"));
        assertEquals("YES", report.getString("CSC"));
        assertEquals("BAC", report.getString("BAC"));
    }

    @Test
    public void tamperedDg1FailsItsHashCheckOnly() throws Exception {
        System.setProperty(PassportChip.ALTER_PROPERTY, "DG1");

        PassportData data = read(mrz.getDocumentNumber());

        assertFalse(data.hashesVerified);
        assertFalse(CardReader.status.dg1HashVerified);
        assertTrue(CardReader.status.dg2HashVerified);
        assertTrue(data.signatureVerified);
    }

    /** A read whose SOD gives no signer certificate (no raw bytes) is handed on in a parcel. */
    @Test
    public void readWithoutSignerCertificateGoesThroughAParcel() {
        PassportData data = new PassportData(mrz, null, null, null, null, PassportData.VerificationStatus.Unavailable,
                PassportData.VerificationStatus.Unavailable, true, true, true, false, new HashMap<>());
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        PassportData copy = PassportData.CREATOR.createFromParcel(parcel);
        assertEquals(mrz.getDocumentNumber(), copy.mrzInfo.getDocumentNumber());
        assertEquals(0, copy.rawBytes.length);
        assertFalse(copy.signerVerified);
    }
}
