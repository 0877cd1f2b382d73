/*
 * Derives a Curve25519 shared secret from two Base64-encoded keys: getSigned32Bytes decodes each
 * key and keeps its trailing 32 bytes, then getSecretKeyBytes passes the private and public bytes,
 * in that order, to the library's shared-secret function.
 */
package com.dorrotro.android.utils

import com.google.android.gms.common.util.Base64Utils
import de.frank_durr.ecdh_curve25519.ECDHCurve25519

class EncryptSecretUtils {
    val TAG: String = EncryptorAesGcm::class.java.simpleName

    companion object {
        @JvmStatic
        fun getSecretKeyBytes(privateKey: String, publicKey: String): ByteArray {
            val privateKeyBytes = getSigned32Bytes(privateKey)
            val publicKeyBytes = getSigned32Bytes(publicKey)
            val signedBytesSecretKey = ECDHCurve25519.generate_shared_secret(privateKeyBytes, publicKeyBytes)
            return signedBytesSecretKey
        }

        /**
         * A decoded value shorter than 32 bytes gives a negative start index, so copyOfRange
         * throws.
         */
        fun getSigned32Bytes(sKey: String): ByteArray {
            val signedBytes = Base64Utils.decode(sKey)
            // The unsigned round trip keeps each byte's bit pattern, so the result matches a plain
            // slice.
            val unsignedBytes = signedBytes.toUByteArray()
            // Curve25519 keys are the last 32 bytes of the decoded value
            val unsignedBytes32 = unsignedBytes.copyOfRange(unsignedBytes.size - 32, unsignedBytes.size)
            val signedBytes32 = unsignedBytes32.toByteArray()
            return signedBytes32
        }
    }
}
