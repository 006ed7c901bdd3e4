// Stand-in for the in-house com.lt framework's ConvertHelper: loose value conversions.
package com.lt.common;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ConvertHelper {
    private static final ConvertHelper instance = new ConvertHelper();

    public static ConvertHelper getInstance() {
        return instance;
    }

    // null gives "", anything else its toString().
    public String getStr(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    // Number or numeric text as int; def when null or not a number.
    public int getInt(Object obj, int def) {
        if (obj instanceof Number) return ((Number) obj).intValue();
        if (obj == null) return def;
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // true for Boolean true, "true" (any case) or "1".
    public boolean getBoolean(Object obj) {
        if (obj instanceof Boolean) return (Boolean) obj;
        if (obj == null) return false;
        String s = obj.toString().trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    // Byte count as text with B/KB/MB/GB, e.g. 1536 -> "1.50KB".
    public String simpleFormatSize(long size) {
        if (size < 1024) return size + "B";
        double kb = size / 1024.0;
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb);
        double mb = kb / 1024.0;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    // File content as Base64 (no line breaks), or null if it can't be read.
    public String fileToBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
