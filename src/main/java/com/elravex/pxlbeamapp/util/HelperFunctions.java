/*
 * Generates random alphanumeric keys as bytes.
 */
package com.elravex.pxlbeamapp.util;

import java.security.SecureRandom;

public class HelperFunctions {

    private HelperFunctions() { }

    /**
     * Generates a random secret key from the char set, provided in code
     * @param keyLength length of the key that should be returned
     * @return generated key in byte array format
     * */
    public static byte[] generateRandomKey(int keyLength) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom rnd = new SecureRandom();

        StringBuilder sb = new StringBuilder();
        // Each of the keyLength positions picks one of the 62 characters uniformly through
        // SecureRandom; all are ASCII, so with Android's UTF-8 default charset the result has
        // exactly keyLength bytes, and a zero or negative length gives an empty array.
        for (int i = 0; i < keyLength; i++)
            sb.append(chars.charAt(rnd.nextInt(chars.length())));
        return sb.toString().getBytes();
    }
}
