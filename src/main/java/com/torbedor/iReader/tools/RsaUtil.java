package com.torbedor.iReader.tools;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (X.509, Base64), result in Base64.
 */
public class RsaUtil {

    public static String encrypt(String content, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(BASE64.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return BASE64.encode(cipher.doFinal(content.getBytes("UTF-8")));
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }
}
