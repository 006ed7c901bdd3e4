/*
 * Describes an installed local web package and maps it to its storage folder and its load URL.
 * Files live under filesDir/web/<namespace>/<folder>, where the folder is dirName when set and
 * version otherwise; getUrl and getNamespacePath follow the same rule, so folder, URL and path
 * stay consistent.
 */
package com.lorvario.common.db.model;

import android.text.TextUtils;

import com.lt.base.BaseApplication;

import java.io.File;

public class DcWebManager {

    public String namespace;
    public String version;
    public String url = "";
    public String dirName = "";
    public long lastBrowseTs;
    public String params;
    public String settings;

    /**
     * True only when the package folder contains index.html.
     */
    public boolean isFileExist() {
        File fileDir = getFileDir();
        File file = new File(fileDir, "index.html");
        return file.exists();
    }

    public File getNamespaceDir() {
        return new File(BaseApplication.getContext().getFilesDir(), "web/" + namespace);
    }

    /**
     * Get the target directory
     */
    public File getFileDir() {
        File versionDir = getNamespaceDir();
        if (TextUtils.isEmpty(dirName)) {
            File file = new File(versionDir, version);
            return file;
        }
        return new File(versionDir, dirName);
    }

    public String getFileDirName() {
        if (TextUtils.isEmpty(dirName)) {
            return version;
        }
        return dirName;
    }

    public String getUrl(boolean bySetting) {
        String url = "";
        if (TextUtils.isEmpty(dirName)) {
            url = "https://appassets.androidplatform.net/local/" + namespace + "/" + version + "/index.html";
        } else {
            url = "https://appassets.androidplatform.net/local/" + namespace + "/" + dirName + "/index.html";
        }
        // params is concatenated with no separator, so any leading ? or # must already be part of
        // it.
        if (bySetting && !TextUtils.isEmpty(params)) {
            url = url + params;
        }
        return url;
    }

    public String getNamespacePath() {
        if (TextUtils.isEmpty(dirName)) {
            return "/" + namespace + "/" + version;
        }
        return "/" + namespace + "/" + dirName;
    }
}
