/*
 * Curve25519 key agreement feeding AES-GCM message encryption, plus helpers for random nonces, AES
 * keys and hex text. getEncryptedString and getDecryptedString each take the private key
 * AccountManager returns for its account and combine it with the peer's Base64 public key in
 * getECDHCurve25519Secret. They then pass the agreed bytes as the AES key to EncryptorAesGcm,
 * together with a caller-supplied Base64 IV.
 */
package com.dorrotro.android.utils;

import android.util.Base64;
import android.util.Log;

import com.dorrotro.android.data.account.AccountManager;

import de.frank_durr.ecdh_curve25519.ECDHCurve25519;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
        /**
         * Each call draws from a new SecureRandom; zero gives an empty array and a negative count
         * throws NegativeArraySizeException.
         */
        public static byte[] getRandomNonce(int numBytes) {

        byte[] nonce = new byte[numBytes];

        new SecureRandom().nextBytes(nonce);

        return nonce;

    }


    public static byte[] getRandomNonce() {

        return CryptoUtils.getRandomNonce(12);

    }

    public static byte[] getECDHCurve25519Secret(String privateKey, String publicKey){

        try {
            // Runs on every call, and loading an already loaded library has no effect; a load
            // failure is only logged before the native key agreement is attempted anyway.
            System.loadLibrary("ecdhcurve25519");
            Log.i("TAG", "Loaded ecdhcurve25519 library.");
        } catch (UnsatisfiedLinkError e) {
            Log.e("TAG", e.getMessage());
        }

        // A decoded key shorter than 32 bytes gives copyOfRange a negative start and throws, while
        // a 44-byte key contributes its bytes 12 to 43.
        byte [] privateKeyBytes = Base64.decode(privateKey , Base64.NO_WRAP);
        byte [] publicKeyBytes = Base64.decode(publicKey , Base64.NO_WRAP);

        // the key agreement uses the last 32 bytes of each key
        byte[] agreedKey = ECDHCurve25519.generate_shared_secret(Arrays.copyOfRange(privateKeyBytes, privateKeyBytes.length - 32, privateKeyBytes.length), Arrays.copyOfRange(publicKeyBytes, publicKeyBytes.length - 32, publicKeyBytes.length));

        return agreedKey;
    }
    public static String getEncryptedString(String decrypt_msg,String decrypt_iv, String publicKey) throws Exception{


        byte[] plaintext = decrypt_msg.getBytes();
        byte[] iv = Base64.decode(decrypt_iv, Base64.NO_WRAP);
        byte[] secret = getECDHCurve25519Secret(AccountManager.getInstance().getPrivateKey(AccountManager.getInstance().getAccount()), publicKey);

        // The result is Base64 of the ciphertext followed by the 16-byte GCM tag; the IV is not
        // embedded and must travel separately.
        String encrypt_msg = Base64.encodeToString(EncryptorAesGcm.encrypt(plaintext, secret, iv), Base64.NO_WRAP);

        Log.d("ENCRYPTION-en","encrypt iv : " + decrypt_iv);

        Log.d("ENCRYPTION-en","encrypt msg : " + encrypt_msg);

        return encrypt_msg;
    }



    public static String getDecryptedString(String encrypt_msg,String iv, String publicKey) throws Exception{

        // Needs the IV used for encryption; a wrong IV or key, or altered data, makes doFinal
        // throw AEADBadTagException to the caller.
        byte[] ciphertext = Base64.decode(encrypt_msg, Base64.NO_WRAP);
        byte[] iv_byte = Base64.decode(iv, Base64.NO_WRAP);

        byte[] secret = getECDHCurve25519Secret(AccountManager.getInstance().getPrivateKey(AccountManager.getInstance().getAccount()), publicKey);



        String decrypt_msg = EncryptorAesGcm.decrypt(ciphertext, secret, iv_byte);

        Log.d("ENCRYPTION-de","decrypt msg length: " + decrypt_msg.length());

        return decrypt_msg;
    }



    // AES Methods

    // Generates an AESKey of size; 128, 192, or 256
    public static SecretKey getAESKey(int size) throws NoSuchAlgorithmException {
        final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(size, SecureRandom.getInstanceStrong());
        return keyGen.generateKey();
    }

    // Get a AESKey from a password
    public static SecretKey getAESKeyFromPassword(char[] password, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        // iterationCount = 65536
        // keyLength = 256
        PBEKeySpec spec = new PBEKeySpec(password, salt, 65536, 256);
        // The PBKDF2 output is rewrapped as an AES key, so the same password and salt always give
        // the same key.
        SecretKey secret = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        return secret;
    }

    // Hex Methods

    public static String hex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase digits per byte, with a negative byte such as -1 becoming ff, so the
            // output is twice the input length.
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    public static String hexWithBlockSize(byte[] bytes, int blockSizeInBytes) {

        // hex representation
        String hex = CryptoUtils.hex(bytes);

        // split into blocks of the given size, rendered as a list
        int blockSizeInChars = 2 * blockSizeInBytes;
        List<String> blocks = new ArrayList<>();
        int end;
        // Steps through the hex text by twice the block size; with 5 bytes and block size 2, the
        // 10 chars split into blocks of 4, 4 and 2.
        for (int start = 0; start < hex.length(); start = end) {
            end = start + blockSizeInChars;
            blocks.add(hex.substring(start, Math.min(end, hex.length())));
        }

        return blocks.toString();
    }
}
