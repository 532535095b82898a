package com.alvolia.app.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as Base64 X.509 text.
 */
public class SignUtils {

    /**
     * Parses the key text. Whitespace (line breaks and indentation in the key literals) is
     * removed first.
     */
    public static PublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        byte[] encoded = Base64.decode(publicKeyStr.replaceAll("\\s", ""), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * RSA/ECB/PKCS1Padding, returned as Base64 without line breaks.
     */
    public static String encrypt(PublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
