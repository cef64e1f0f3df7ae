/*
 * Encrypts data with RSA using PKCS#1 v1.5 padding in two ways. encrypt loads a PEM public key
 * from the app's assets, rebuilds it from the key's modulus and a fixed exponent, and encrypts the
 * input in 245-byte chunks, joining the ciphertext blocks. encryptVerificationKey takes a Base64
 * X.509 public key string, encrypts one short array in a single block, and returns URL-safe
 * Base64. On failure encrypt returns its input, encryptVerificationKey returns an empty array, and
 * decrypt always returns its argument.
 */
package com.elravex.pxlbeamapp.util.encryption;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {

    private static final String RSA_ALGORITHM = "RSA";
    private static final String RSA_INSTANCE_TYPE = RSA_ALGORITHM + "/ECB/PKCS1Padding";
    private static final String RSA_PUBLIC_KEY_NAME = "public_rsa_key.pem";

    /**
     * Hex 010001 is 65537, the usual RSA public exponent.
     */
    private final static String PUB_EXP = "010001";
    /**
     * 245 is the largest PKCS#1 v1.5 payload for a 2048-bit (256-byte) modulus, which is 256 minus
     * 11 bytes of padding.
     */
    private final static int BUFFER_SIZE = 245;

    private RSAUtils() {
        // no-op
    }

    public static byte[] encrypt(Context context, byte[] contentBytes) {
        try (ByteArrayOutputStream outStream = new ByteArrayOutputStream();
             ByteArrayInputStream inStream = new ByteArrayInputStream(contentBytes)) {

            // getPublicKey returns the modulus as a decimal string, and the one-argument
            // BigInteger constructor parses decimal, so the two match.
            BigInteger modulus = new BigInteger(getPublicKey(context));
            BigInteger exponent = new BigInteger(PUB_EXP, 16); // Exponent has fixed size!

            RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, exponent);
            PublicKey key = KeyFactory.getInstance(RSA_ALGORITHM).generatePublic(pubKeySpec);

            Cipher cipher = Cipher.getInstance(RSA_INSTANCE_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] buffer = new byte[BUFFER_SIZE];
            int bufferBytes;

            // read fills up to 245 bytes, so only the last chunk may be shorter. For example, 600
            // bytes split into 245, 245 and 110, giving three ciphertext blocks of modulus length
            // each (768 bytes for a 2048-bit key).
            while ((bufferBytes = inStream.read(buffer)) != -1) {
                // Each doFinal encrypts one chunk on its own and resets the cipher for the next
                // one, so the output is a series of independent RSA blocks.
                byte[] newElement = cipher.doFinal(buffer, 0, bufferBytes);
                outStream.write(newElement);
            }

            return outStream.toByteArray();
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidKeySpecException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log.e("RSAUtils", "RSAError", e);
        } catch (IOException e) {
            Log.e("RSAUtils", "I/O Error", e);
        } catch (Exception e) {
            Log.e("RSAUtils", "Exception", e);
        }
        // Reached after any caught exception, so the caller gets back the unencrypted input.
        return contentBytes;
    }

    private static String getPublicKey(Context context) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        // Read pem file, convert to string, format it and put it into the public key...

        InputStream inputStream = context.getAssets().open(RSA_PUBLIC_KEY_NAME);
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        // readLine drops line terminators, so the PEM lines are joined into one string.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        inputStream.close();

        String publicKeyPEM = builder.toString();

        // Strip all tags and new lines
        publicKeyPEM = publicKeyPEM.replace("-----BEGIN PUBLIC KEY-----", "");
        publicKeyPEM = publicKeyPEM.replace("-----END PUBLIC KEY-----", "");
        publicKeyPEM = publicKeyPEM.replaceAll("\\n", "");

        // What is left after stripping the markers is the Base64 body, decoded here into the
        // DER-encoded X.509 key.
        byte[] encodedPublicKey = Base64.decode(publicKeyPEM, Base64.NO_CLOSE);
        X509EncodedKeySpec keySpec =  new X509EncodedKeySpec(encodedPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);

        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        // Only the modulus is returned, which encrypt pairs with PUB_EXP to build the key again.
        return publicKey.getModulus().toString();
    }

    public static byte[] encryptVerificationKey(byte[] decryptedKey, String publicKey) {
        try {
            // The key string must be URL-safe Base64 with no line wrapping.
            byte[] encodedPublicKey = Base64.decode(publicKey, Base64.URL_SAFE | Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedPublicKey);

            KeyFactory kf = KeyFactory.getInstance(RSA_ALGORITHM);
            PublicKey serverPublicKey = kf.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance(RSA_INSTANCE_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, serverPublicKey);

            // A single doFinal means the input must fit in one RSA block (245 bytes for a 2048-bit
            // key), or IllegalBlockSizeException is thrown and caught below.
            return Base64.encode(cipher.doFinal(decryptedKey), Base64.URL_SAFE | Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException |
                 BadPaddingException | InvalidKeySpecException e) {
            Log.e("RSAUtils", "Exception in RSA encrypt " + e);
        }
        // Failure here yields an empty array, unlike encrypt, which returns its input.
        return new byte[0];
    }

    public static byte[] decrypt(byte[] key) {
        // no-op
        return key;
    }



}
