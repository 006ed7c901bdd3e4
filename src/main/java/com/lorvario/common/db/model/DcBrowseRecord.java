/*
 * Holds one browsing-history entry keyed by host and picks its icon: a URL found in the page head,
 * or a PNG in the app cache directory, handed to web code as a URL or Base64 text.
 */
package com.lorvario.common.db.model;

import android.text.TextUtils;

import com.lt.base.BaseApplication;
import com.lt.common.ConvertHelper;
import com.lt.common.MatchHelper;
import com.lt.crypto.EncryptUtils;
import com.lorvario.common.utils.ComUtils;

import java.io.File;

public class DcBrowseRecord {

    public String host;
    public long lastBrowseTs;
    public String name;
    public String lastUrl;
    //图标文件名（host 的 MD5 + .png）
    public String iconId;
    //加载页面的<head>中局部图标路径。
    public String relIconUrl;
    //加载页面的<head>中全局图标路径。
    public String touchIconUrl;

    public static DcBrowseRecord New(String link) {
        // When no domain can be extracted, the whole link becomes the host, so the icon file name
        // is hashed from the full link.
        String domain = ComUtils.extractDomain(link);
        if (domain == null) {
            domain = link;
        }
        DcBrowseRecord record = new DcBrowseRecord();
        record.host = domain;
        record.lastUrl = link;
        record.iconId = EncryptUtils.encryptMD5ToString(domain) + ".png";
        return record;
    }

    public String getFirstIcon() {
        if (!TextUtils.isEmpty(relIconUrl)) {
            return relIconUrl;
        }
        if (!TextUtils.isEmpty(touchIconUrl)) {
            return touchIconUrl;
        }

        return iconId;
    }

    /**
     * A URL icon is returned unchanged; otherwise the value is read as a file name in the cache
     * directory, and an empty string comes back when that file is absent or cannot be encoded.
     */
    public String getIconToWeb() {
        String icon = getFirstIcon();
        if (MatchHelper.getInstance().isUrl(icon)) {
            return icon;
        }
        File iconFile = new File(BaseApplication.getContext().getCacheDir(), icon);
        if (!iconFile.exists()) {
            return "";
        }
        String base64 = ConvertHelper.getInstance().fileToBase64(iconFile);
        if (base64 != null) {
            return base64;
        }
        return "";
    }

    public DcBrowseRecord() {
    }
}
