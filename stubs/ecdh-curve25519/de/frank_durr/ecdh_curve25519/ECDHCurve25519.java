/*
 * Small working replacement for ECDHCurve25519 of the ecdh-curve25519-mobile library, which has no
 * Maven artifact (it ships a jar and native .so files). Only the member that the app calls is here;
 * it hands the X25519 agreement (RFC 7748) on to the JDK instead of the native library.
 */
package de.frank_durr.ecdh_curve25519;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;

import javax.crypto.KeyAgreement;

public class ECDHCurve25519 {

    /** The shared secret of a raw 32-byte private key and a raw 32-byte public key (little-endian u). */
    public static byte[] generate_shared_secret(byte[] mySecret, byte[] otherPublic) {
        byte[] u = new byte[otherPublic.length];
        for (int i = 0; i < u.length; i++) {
            u[i] = otherPublic[u.length - 1 - i];
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("XDH");
            KeyAgreement agreement = KeyAgreement.getInstance("XDH");
            agreement.init(factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, mySecret)));
            agreement.doPhase(factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(1, u))), true);
            return agreement.generateSecret();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
