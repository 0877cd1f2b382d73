/*
 * Single-shot AES/GCM/NoPadding encryption and decryption with a 128-bit tag. Each call builds its
 * own Cipher, so calls share no state, and the key length picks AES-128, -192 or -256. The prefix
 * variants write the IV ahead of the ciphertext and split it off again before decrypt.
 */
package com.dorrotro.android.utils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptorAesGcm {

    // AES-GCM needs GCMParameterSpec
    private static final String ENCRYPT_ALGO = "AES/GCM/NoPadding";
    private static final int TAG_LENGTH_BIT = 128;
    public static final int IV_LENGTH_BYTE = 12;
    private static final Charset UTF_8 = StandardCharsets.UTF_8;


    public static byte[] encrypt(byte[] plainText, byte[] key, byte[] IV) throws Exception
    {
        // Get Cipher Instance
        Cipher cipher = Cipher.getInstance(ENCRYPT_ALGO);

        // Create SecretKeySpec
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        // Create GCMParameterSpec
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(TAG_LENGTH_BIT, IV);

        // Initialize Cipher for ENCRYPT_MODE
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmParameterSpec);

        // Perform Encryption
        byte[] cipherText = cipher.doFinal(plainText);

        // The output is the ciphertext plus the 16-byte tag, so 5 input bytes come back as 21.
        return cipherText;
    }

    public static byte[] encryptWithPrefixIV(byte[] cipherText, byte[] key, byte[] IV) throws Exception
    {

        // The array passed as cipherText is what gets encrypted; with a 12-byte IV and 5 input
        // bytes the result is 12 + 5 + 16 = 33 bytes.
        byte[] cipherTextWithIv = encrypt(cipherText, key, IV);

        // return a array concatenating IV and CIPHER_TEXT
        return ByteBuffer.allocate(IV.length + cipherTextWithIv.length)
                .put(IV)
                .put(cipherTextWithIv)
                .array();
    }

    public static String decrypt(byte[] cipherText, byte[] key, byte[] IV) throws Exception
    {
        // Get Cipher Instance
        Cipher cipher = Cipher.getInstance(ENCRYPT_ALGO);

        // Create SecretKeySpec
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        // Create GCMParameterSpec
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(TAG_LENGTH_BIT, IV);

        // Initialize Cipher for DECRYPT_MODE
        cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmParameterSpec);

        // Perform Decryption
        byte[] decryptedText = cipher.doFinal(cipherText);

        return new String(decryptedText, UTF_8);
    }

    public static String decryptWithPrefixIV(byte[] cipherTextWithIv, byte[] key, byte[] IV_TEMPLATE) throws Exception
    {
        ByteBuffer bb = ByteBuffer.wrap(cipherTextWithIv);

        // Only IV_TEMPLATE's length is used, not its contents; input shorter than that makes
        // bb.get throw BufferUnderflowException, and the remainder, tag included, goes to decrypt.
        byte[] IV = new byte[IV_TEMPLATE.length];
        bb.get(IV);

        byte[] cipherText = new byte[bb.remaining()];
        bb.get(cipherText);

        String plainText = EncryptorAesGcm.decrypt(cipherText, key, IV);

        return plainText;
    }

}
