// Stand-in for the in-house com.lt framework's FileHelper: basic file and asset operations.
package com.lt.common;

import com.lt.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    private static final FileHelper instance = new FileHelper();

    public static FileHelper getInstance() {
        return instance;
    }

    public boolean makeDirs(File dir) {
        return dir.exists() || dir.mkdirs();
    }

    // Deletes the folder and everything in it (or the file).
    public boolean deleteDir(File dir) {
        deleteFilesInDir(dir);
        return dir.delete();
    }

    // Deletes everything inside the folder, keeping the folder.
    public boolean deleteFilesInDir(File dir) {
        if (dir == null) return false;
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                ok &= deleteDir(f);
            }
        }
        return ok;
    }

    // The app's internal cache folder.
    public File getCacheDir() {
        return BaseApplication.getContext().getCacheDir();
    }

    // Writes data to file (creating parent folders, replacing old content) and returns the file.
    public File writeFile(byte[] data, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    // Whole content of assets/<name>.
    public byte[] readAssert2Bytes(String name) throws IOException {
        try (InputStream in = BaseApplication.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        }
    }
}
