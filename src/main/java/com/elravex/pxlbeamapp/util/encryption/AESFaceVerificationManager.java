/*
 * Encrypts and decrypts byte arrays with AES in CBC mode under a random key made once per
 * instance, wrapping the data in URL-safe, unwrapped Base64 on both sides of the cipher. encrypt
 * Base64-encodes the input, encrypts that text, then Base64-encodes the ciphertext, and decrypt
 * undoes the same three steps in reverse order. Only data encrypted by the same instance, or under
 * the key that getKey exposes, can be read back. Both directions take their IV from getIvBytes,
 * and any cipher failure is logged and yields an empty array.
 */
package com.elravex.pxlbeamapp.util.encryption;

import android.util.Base64;
import android.util.Log;

import com.elravex.pxlbeamapp.util.HelperFunctions;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESFaceVerificationManager extends BaseAESManager {

    private byte[] secretKey;

    public AESFaceVerificationManager() {
        // The key is fixed for the life of the instance, so encrypt and decrypt on one object
        // always share it.
        secretKey = HelperFunctions.generateRandomKey(AES_KEY_LENGTH);
    }

    @Override
    public byte[] encrypt(byte[] array) {
        try {
            // The plaintext is Base64-encoded before encryption, so decrypt must Base64-decode its
            // cipher output as a last step.
            array = Base64.encode(array, Base64.URL_SAFE | Base64.NO_WRAP);
            SecretKeySpec spec = new SecretKeySpec(secretKey, ENCRYPTION_ALGORITHM);

            Cipher cipher = Cipher.getInstance(ENCRYPTION_INSTANCE_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(getIvBytes()));

            // The ciphertext is encoded again so the result is printable text with no line breaks.
            return Base64.encode(cipher.doFinal(array), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException | InvalidAlgorithmParameterException e) {
            Log.e(getClass().getSimpleName(), EXCEPTION_DURING_ENCRYPT, e);
        }
        // Failure yields an empty array rather than the input.
        return new byte[0];
    }

    @Override
    public byte[] decrypt(byte[] array) {
        try {
            SecretKeySpec spec = new SecretKeySpec(secretKey, ENCRYPTION_ALGORITHM);
            Cipher cipher = Cipher.getInstance(ENCRYPTION_INSTANCE_TYPE);
            cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(getIvBytes()));

            // Read inside out: decode the Base64 ciphertext, decrypt it, then decode the Base64
            // plaintext that encrypt produced.
            return Base64.decode(cipher.doFinal(Base64.decode(array, Base64.URL_SAFE | Base64.NO_WRAP)), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            Log.e(getClass().getSimpleName(), EXCEPTION_DURING_DECRYPT, e);
        }
        return new byte[0];
    }

    @Override
    public byte[] getKey() {
        // Hands out the field itself, so a caller that writes into the array changes the key this
        // instance uses.
        return secretKey;
    }

    @Override
    protected byte[] getIvBytes() {
        // A new array is built on each call, so no caller shares or alters one IV buffer.
        return new byte[AES_IV_LENGTH];
    }
}
