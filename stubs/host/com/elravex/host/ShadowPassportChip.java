/*
 * Host stand-in for the NFC reader's view of a passport chip: a Robolectric shadow of
 * android.nfc.tech.IsoDep whose transceive goes to a PassportChip built from the document folder
 * (see PassportChip). presentTag() gives the Tag an NFC intent carries when the document is laid on
 * the phone.
 */
package com.elravex.host;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

@Implements(IsoDep.class)
public class ShadowPassportChip extends ShadowBasicTagTechnology {

    /** NFC technology codes of android.nfc.tech.TagTechnology: NFC_A and ISO_DEP. */
    private static final int NFC_A = 1;
    private static final int ISO_DEP = 3;

    private PassportChip chip;
    private boolean connected;
    private int timeout = 618;

    /** The tag of the document in the document folder, as the NFC service hands it over. */
    public static Tag presentTag() {
        byte[] id = {0x08, 0x12, 0x34, 0x56};
        return Tag.createMockTag(id, new int[]{NFC_A, ISO_DEP}, new Bundle[]{new Bundle(), new Bundle()}, 1L);
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        if (chip == null) {
            chip = PassportChip.fromDocumentFolder();
        }
        connected = true;
    }

    @Implementation
    @Override
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    @Override
    protected void close() {
        connected = false;
        chip = null;
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (!connected) {
            throw new IOException("Tag is not connected");
        }
        return chip.transceive(data);
    }

    @Implementation
    protected void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Implementation
    protected int getTimeout() {
        return timeout;
    }

    @Implementation
    protected int getMaxTransceiveLength() {
        return 261;
    }

    @Implementation
    protected boolean isExtendedLengthApduSupported() {
        return false;
    }
}
