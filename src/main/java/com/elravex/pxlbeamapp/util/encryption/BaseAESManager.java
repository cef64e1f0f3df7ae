/*
 * Sets the contract shared by the AES managers: encrypt and decrypt on byte arrays, plus the key
 * and IV each subclass supplies. It also holds the common key and IV sizes, the cipher name and
 * transformation, and the log messages.
 */
package com.elravex.pxlbeamapp.util.encryption;

public abstract class BaseAESManager {

    /**
     * 32 bytes give AES-256, and 16 bytes match the AES block size, which is the IV length CBC
     * needs.
     */
    public final static int AES_KEY_LENGTH = 32;
    public final static int AES_IV_LENGTH = 16;

    final static String ENCRYPTION_ALGORITHM = "AES";
    /**
     * CBC with PKCS5 padding always rounds the ciphertext up to the next whole 16-byte block.
     */
    final static String ENCRYPTION_INSTANCE_TYPE = "AES/CBC/PKCS5Padding";

    final static String EXCEPTION_DURING_ENCRYPT = "EXCEPTION_DURING_ENCRYPT";
    final static String EXCEPTION_DURING_DECRYPT = "EXCEPTION_DURING_DECRYPT";

    public abstract byte[] encrypt(byte[] array);

    public abstract byte[] decrypt(byte[] array);


    protected abstract byte[] getIvBytes();


    protected abstract byte[] getKey();

}
