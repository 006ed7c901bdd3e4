// Stand-in for the in-house com.lt framework's SignHelper: MD5 of a package's signing certificate.
package com.lt.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignHelper {
    private static final SignHelper instance = new SignHelper();

    public static SignHelper getInstance() {
        return instance;
    }

    // Lowercase hex MD5 of the first signature of packageName, or "" if it can't be read.
    @SuppressWarnings("deprecation")
    public String getAppSignatureMD5(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            if (signs == null || signs.length == 0) return "";
            byte[] digest = MessageDigest.getInstance("MD5").digest(signs[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
