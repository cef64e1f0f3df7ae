/*
 * Encrypts and decrypts locally stored bytes through the AESCrypt library. The key and IV come
 * from getKey and getIvBytes, which give the same values on every call, so data encrypted earlier
 * can be decrypted later by any instance. On a GeneralSecurityException both methods log it and
 * return their input unchanged.
 */
package com.elravex.pxlbeamapp.util.encryption;

import android.util.Log;

import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public class AESLocalStorageManager extends BaseAESManager {

    final static String TAG = "AESLocalStorageManager";

    @Override
    public byte[] encrypt(byte[] array) {
        try {
            return AESCrypt.encrypt(new SecretKeySpec(getKey(), ENCRYPTION_ALGORITHM), getIvBytes(), array);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, EXCEPTION_DURING_ENCRYPT, e);
        }

        // The untouched input comes back on failure, so a caller cannot tell a failed call from a
        // successful one by an empty result.
        return array;
    }

    @Override
    public byte[] decrypt(byte[] array) {
        try {
            return AESCrypt.decrypt(new SecretKeySpec(getKey(), ENCRYPTION_ALGORITHM), getIvBytes(), array);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, EXCEPTION_DURING_DECRYPT, e);
        }

        return array;
    }

    @Override
    protected byte[] getKey() {
        // The key bytes are rebuilt from this string on each encrypt and decrypt call.
        return "PLACEHOLDER_LOCAL_STORAGE_AESKEY".getBytes();
    }

    @Override
    protected byte[] getIvBytes() {
        return "ahgfsdfrandingrt".getBytes();
    }
}
