/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using key and IV strings
 * fetched from the native AesLib on every call. Ciphertext travels as Base64 text in both
 * directions. Any failure is printed and turned into an empty string.
 */
package app.resource;

import android.util.Base64;

import com.zjch.common.nativelib.AesLib;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class AesCipher {

    public AesCipher() {

    }

    static {
        // 添加 BouncyCastle 提供者
        Security.addProvider(new BouncyCastleProvider());
    }

    public static String getIv() {
        return AesLib.getIv();
    }

    public static String getKey() {

        return AesLib.getKey();

    }

    public static String decrypt(String input) {
        try {
            String deviceIv = getIv();
            String deviceUniqueKey = getKey();
            IvParameterSpec iv = new IvParameterSpec(deviceIv.getBytes(StandardCharsets.UTF_8));
            // The UTF-8 bytes of the key must be 16, 24 or 32 long and those of the IV 16 long, or
            // init throws and the method returns an empty string.
            SecretKeySpec skeySpec = new SecretKeySpec(deviceUniqueKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] original = cipher.doFinal(Base64.decode(input, 0));

            // Decoded with the platform default charset; encrypt also takes its input bytes in
            // that charset.
            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
            return  "" ;
        }
    }

    public static String encrypt(String input) {
        try {
            String deviceIv = getIv();
            String deviceUniqueKey = getKey();

            IvParameterSpec iv = new IvParameterSpec(deviceIv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(deviceUniqueKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // A 5-byte input pads to one 16-byte block, which Base64 turns into 24 characters.
            byte[] encrypted = cipher.doFinal(input.getBytes());

            return new String(Base64.encode(encrypted, 0));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "" ;
        }
    }


}
