// Stand-in for the in-house com.lt framework's ZipHelper: extracts a zip (file or asset) into a folder.
package com.lt.common;

import com.lt.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipHelper {
    private static final ZipHelper instance = new ZipHelper();

    public static ZipHelper getInstance() {
        return instance;
    }

    public void unzipFromAssets(String assetName, File outDir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(BaseApplication.getContext().getAssets().open(assetName))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                write(entry, zin, outDir);
            }
        }
    }

    public void unzipWithZipFile(File zip, File outDir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                try (InputStream in = zipFile.getInputStream(entry)) {
                    write(entry, in, outDir);
                }
            }
        }
    }

    private void write(ZipEntry entry, InputStream in, File outDir) throws IOException {
        File file = new File(outDir, entry.getName());
        if (entry.isDirectory()) {
            file.mkdirs();
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }
}
