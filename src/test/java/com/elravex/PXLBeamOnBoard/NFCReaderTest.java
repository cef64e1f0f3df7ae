package com.elravex.PXLBeamOnBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.elravex.host.DocumentFolder;
import com.elravex.host.ShadowPassportChip;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NFCReaderTest {

    @Test
    public void wrongMrzKeyLeavesAccessErrorInPackage() throws Exception {
        MRZInfo mrz = new MRZInfo(String.join("\n", DocumentFolder.mrzLines()));
        ExtractDataList data = new ExtractDataList();
        data.addExtractData(Enums.EContentField_MRZ_DocumentNumber, "X" + mrz.getDocumentNumber().substring(1));
        data.addExtractData(Enums.EContentField_MRZ_DateOfBirth, mrz.getDateOfBirth());
        data.addExtractData(Enums.EContentField_MRZ_DateOfExpiry, mrz.getDateOfExpiry());
        PackageData packageData = new PackageData(data, 0, 0, 0, 0, 0, 0, new FilesDataList());
        List<PackageData> completed = new ArrayList<>();
        CallbackListenerPXLBeam listener = (CallbackListenerPXLBeam) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CallbackListenerPXLBeam.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("NFCRecognitionCompleted")) {
                        completed.add((PackageData) args[0]);
                    }
                    return null;
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        NFCReader reader = new NFCReader();
        reader.init(activity);
        reader.setProcessData("process", "123456789");
        reader.startReading(packageData, listener);
        reader.processIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowPassportChip.presentTag()));

        assertEquals(1, completed.size());
        assertSame(packageData, completed.get(0));
        assertEquals(NFCReader.NFC_ERROR_ACCESS_DENIED, packageData.getNFCErrorCode());
        assertEquals("", data.getValue(Enums.EContentField_NFC_DocumentNumber));
    }
}
