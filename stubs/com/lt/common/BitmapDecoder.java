// Stand-in for the in-house com.lt framework's BitmapDecoder: decodes an image file scaled down
// (by a power of two) to about the requested size.
package com.lt.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    private static final BitmapDecoder instance = new BitmapDecoder();

    public static BitmapDecoder getInstance() {
        return instance;
    }

    // Returns null when the file can't be decoded.
    public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
