package com.renvitra.business.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The server sends most replies DES-encrypted (ECB, PKCS5 padding) with the key both sides share,
 * as Base64 text; decode turns such a reply back into its JSON.
 */
public class DESUtil {

    private static final String KEY = "mY3k8sR2";

    public static String decode(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(Charset.forName("UTF-8")))));
        // Whitespace around the text is trimmed before Base64 decoding. A wrong key or bad padding
        // makes doFinal throw, and decode passes that on.
        byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
        return new String(plain, Charset.forName("UTF-8"));
    }
}
