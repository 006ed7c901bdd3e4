// Stand-in for the in-house com.lt framework's Base64Decoder: Base64 text to a UTF-8 string.
package com.lt.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Decoder {
    private static final Base64Decoder instance = new Base64Decoder();

    public static Base64Decoder getInstance() {
        return instance;
    }

    // Throws IllegalArgumentException when the input is not Base64.
    public String decodeStr(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
