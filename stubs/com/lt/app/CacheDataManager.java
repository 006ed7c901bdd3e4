// Stand-in for the in-house com.lt framework's CacheDataManager: size and clearing of the app's
// cache folders (internal cache dir and external cache dir).
package com.lt.app;

import android.content.Context;

import com.lt.common.ConvertHelper;
import com.lt.common.FileHelper;

import java.io.File;

public class CacheDataManager {

    // Total size of both cache folders, formatted like "1.25MB".
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return ConvertHelper.getInstance().simpleFormatSize(size);
    }

    // Deletes everything inside both cache folders.
    public static void clearAllCache(Context context) {
        FileHelper.getInstance().deleteFilesInDir(context.getCacheDir());
        FileHelper.getInstance().deleteFilesInDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
