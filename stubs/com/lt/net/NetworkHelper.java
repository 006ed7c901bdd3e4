// Stand-in for the in-house com.lt framework's NetworkHelper: splits URLs.
package com.lt.net;

import android.net.Uri;
import android.text.TextUtils;

public class NetworkHelper {
    private static final NetworkHelper instance = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return instance;
    }

    // "https://a.com:8080/x/index.html?y" -> "https://a.com:8080" (no trailing slash); "" if there is no host.
    public String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) return "";
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    // The url up to the first '?'.
    public String getUrlWithoutParam(String url) {
        if (url == null) return null;
        int i = url.indexOf('?');
        return i < 0 ? url : url.substring(0, i);
    }
}
