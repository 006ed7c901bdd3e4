// Stand-in for the in-house com.lt framework's CryptoHelper: MD5 of a UTF-8 string as lowercase hex.
package com.lt.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoHelper {
    private static final CryptoHelper instance = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return instance;
    }

    public String md5(String str) {
        return toHex(md5Bytes(str.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] md5Bytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
