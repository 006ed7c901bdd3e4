// Stand-in for the in-house com.lt framework's EncryptUtils: MD5 hex of a UTF-8 string.
package com.lt.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class EncryptUtils {
    // lowercase hex
    public static String md5(String str) {
        return CryptoHelper.toHex(CryptoHelper.md5Bytes(str.getBytes(StandardCharsets.UTF_8)));
    }

    // uppercase hex
    public static String encryptMD5ToString(String str) {
        return md5(str).toUpperCase(Locale.US);
    }
}
