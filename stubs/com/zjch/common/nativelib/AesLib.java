// Stand-in for the in-house com.zjch.common framework's AesLib, a native library in the original
// that hands out the AES key and IV of the SDK traffic. Here both are settings: the system
// properties videosdk.aes.key and videosdk.aes.iv, with fixed 16-byte defaults (AES-128), which the
// SDK server's stand-in reads the same way.
package com.zjch.common.nativelib;

public class AesLib {

    public static final String KEY_PROPERTY = "videosdk.aes.key";
    public static final String IV_PROPERTY = "videosdk.aes.iv";
    public static final String DEFAULT_KEY = "videosdk-aes-key";
    public static final String DEFAULT_IV = "videosdk-aes-iv0";

    public static String getKey() {
        return System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
    }

    public static String getIv() {
        return System.getProperty(IV_PROPERTY, DEFAULT_IV);
    }
}
