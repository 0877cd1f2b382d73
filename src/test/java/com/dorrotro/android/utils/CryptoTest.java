/*
 * Checks the message crypto helpers in CryptoUtils, EncryptorAesGcm and EncryptSecretUtils against
 * each other. It covers AES-GCM round trips, a one-bit key change that must fail authentication,
 * repeatable password-derived keys and hex output in blocks. It also covers an X25519 agreement
 * where both sides reach the same 32-byte secret, which then works as an AES key.
 */
package com.dorrotro.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.AEADBadTagException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message crypto: AES-GCM with the key that two Curve25519 key pairs agree on.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    /**
     * 32 ASCII characters give 32 bytes, so this serves as an AES-256 key.
     */
    private static final byte[] KEY = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    @Test
    public void aesGcmDecryptsWithTheSameKeyOnly() throws Exception {
        byte[] iv = CryptoUtils.getRandomNonce();
        byte[] cipher = EncryptorAesGcm.encrypt("hello ü".getBytes(StandardCharsets.UTF_8), KEY, iv);
        assertEquals("hello ü", EncryptorAesGcm.decrypt(cipher, KEY, iv));
        byte[] otherKey = KEY.clone();
        // Flipping the lowest bit of the first byte makes a different key. GCM's tag check then
        // rejects the text with AEADBadTagException rather than returning wrong plain text.
        otherKey[0] ^= 1;
        assertThrows(AEADBadTagException.class, () -> EncryptorAesGcm.decrypt(cipher, otherKey, iv));

        // The prefix-IV pair is only checked by a round trip, not by the layout of its output.
        byte[] withIv = EncryptorAesGcm.encryptWithPrefixIV("hi".getBytes(StandardCharsets.UTF_8), KEY, iv);
        assertEquals("hi", EncryptorAesGcm.decryptWithPrefixIV(withIv, KEY, iv));
    }

    @Test
    public void passwordKeysAreRepeatable() throws Exception {
        byte[] salt = CryptoUtils.getRandomNonce(16);
        assertArrayEquals(CryptoUtils.getAESKeyFromPassword("pw".toCharArray(), salt).getEncoded(),
                CryptoUtils.getAESKeyFromPassword("pw".toCharArray(), salt).getEncoded());
        // Five bytes in blocks of two give two full blocks and a short last one: 0102, 0304, then
        // 05.
        assertEquals("[0102, 0304, 05]", CryptoUtils.hexWithBlockSize(new byte[]{1, 2, 3, 4, 5}, 2));
    }

    @Test
    public void twoKeyPairsAgreeOnOneSecret() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("X25519");
        KeyPair a = generator.generateKeyPair();
        KeyPair b = generator.generateKeyPair();
        // The encoded keys end with the raw 32 bytes, which is all the agreement reads.
        String privateA = Base64.getEncoder().encodeToString(a.getPrivate().getEncoded());
        String publicA = Base64.getEncoder().encodeToString(a.getPublic().getEncoded());
        String privateB = Base64.getEncoder().encodeToString(b.getPrivate().getEncoded());
        String publicB = Base64.getEncoder().encodeToString(b.getPublic().getEncoded());

        // A's private key with B's public key and B's private key with A's public key must give
        // the same secret, and EncryptSecretUtils must reach it too.
        byte[] secret = CryptoUtils.getECDHCurve25519Secret(privateA, publicB);
        assertEquals(32, secret.length);
        assertArrayEquals(secret, CryptoUtils.getECDHCurve25519Secret(privateB, publicA));
        assertArrayEquals(secret, EncryptSecretUtils.getSecretKeyBytes(privateB, publicA));

        byte[] iv = CryptoUtils.getRandomNonce();
        // The agreed secret is used directly as a 32-byte AES key, encrypting on A's side and
        // decrypting with the key B derives.
        assertEquals("between us", EncryptorAesGcm.decrypt(
                EncryptorAesGcm.encrypt("between us".getBytes(StandardCharsets.UTF_8), secret, iv),
                EncryptSecretUtils.getSecretKeyBytes(privateB, publicA), iv));
    }
}
