/*
 * Encrypts outgoing messages with AES in CBC mode under a key and IV drawn at random once per
 * instance. Each call to encrypt produces the IV followed by the ciphertext. getKey and getIvBytes
 * are public so the key material can be passed on to whoever must read these messages. decrypt
 * hands its input back as it is.
 */
package com.elravex.pxlbeamapp.util.encryption;

import android.util.Log;

import com.elravex.pxlbeamapp.util.HelperFunctions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class responsible for managing data encryption between mobile app and server.
 * <p>
 * The initialisation vector is sent at the start of each encrypted message.
 */
public class AESServerManager extends BaseAESManager {

    final static String TAG = "AESServerManager";

    private byte[] aesKey, initVector;

    public AESServerManager() {
        // AES_KEY_LENGTH bytes (32) give a 256-bit key, and AES_IV_LENGTH bytes (16) give one AES
        // block for the IV.
        aesKey = HelperFunctions.generateRandomKey(AES_KEY_LENGTH);
        initVector = HelperFunctions.generateRandomKey(AES_IV_LENGTH);
    }

    @Override
    public byte[] encrypt(byte[] array) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             DataOutputStream out = new DataOutputStream(outputStream)) {

            Cipher cipher = Cipher.getInstance(ENCRYPTION_INSTANCE_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, ENCRYPTION_ALGORITHM), new IvParameterSpec(initVector));

            // The IV goes first so a reader can take the first 16 bytes as the IV and the rest as
            // ciphertext. For example, a 20-byte input is padded to 32 bytes, so the output is 16
            // + 32 = 48 bytes.
            out.write(initVector);
            out.write(cipher.doFinal(array));

            // Flushing pushes any bytes buffered in the DataOutputStream into the byte array
            // before it is copied out.
            out.flush();
            return outputStream.toByteArray();
        } catch (GeneralSecurityException e) {
            Log.e(TAG, EXCEPTION_DURING_ENCRYPT, e);
        } catch (IOException e) {
            Log.e(TAG, "I/O", e);
        }
        // On any failure the plaintext input is returned, not an empty array.
        return array;
    }

    @Override
    public byte[] getKey() {
        return aesKey;
    }

    @Override
    public byte[] getIvBytes() {
        return initVector;
    }

    @Override
    public byte[] decrypt(byte[] array) {
        // no-op
        return array;
    }
}
