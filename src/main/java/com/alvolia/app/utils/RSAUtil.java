package com.alvolia.app.utils;

/**
 * Public-key encryption for the login forms; the work is done by SignUtils.
 */
public class RSAUtil {

    /**
     * Encrypts the UTF-8 bytes of plain with the Base64 X.509 key. Returns null when the key
     * cannot be read or encryption fails; the error is only printed.
     */
    public static String encryptByPublic(String plain, String publicKeyB64) {
        try {
            return SignUtils.encrypt(SignUtils.loadPublicKeyByStr(publicKeyB64), plain.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
