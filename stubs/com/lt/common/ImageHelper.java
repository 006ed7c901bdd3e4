// Stand-in for the in-house com.lt framework's ImageHelper: writes a Bitmap to a file.
package com.lt.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class ImageHelper {
    private static final ImageHelper instance = new ImageHelper();

    public static ImageHelper getInstance() {
        return instance;
    }

    // The format follows the file extension (.png, .webp, else JPEG); quality is passed to
    // Bitmap.compress (PNG ignores it).
    public void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
        String lower = path.toLowerCase(Locale.US);
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed: " + path);
            }
        }
    }
}
