/*
 * Shared WebView helpers. initSetting applies a fixed configuration to a WebView. handleUrlLoading
 * decides which navigation URLs the WebView loads itself and which go to other apps or are
 * dropped. isEmpty tells whether a view shows a real page, and copyAssetToSd copies an asset to a
 * file path.
 */
package com.lorvario.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lt.app.IntentHelper;
import com.lt.common.DebugHelper;
import com.lt.common.FileHelper;

import java.io.File;

public class WebviewHelper {
    private static final String TAG = "TbsHelper";
    private static WebviewHelper instance;
    public static final String tbsCoreName64 = "tbs_core_046295_20250103195349_nolog_fs_obfs_arm64-v8a_release.tbs";

    /**
     * Lazily creates the shared instance on first call.
     */
    public static WebviewHelper getInstance() {
        if (instance == null) {
            synchronized (WebviewHelper.class) {
                instance = new WebviewHelper();
            }
        }
        return instance;
    }

    // 将assets中的文件复制到指定路径
    public File copyAssetToSd(String assertName, String sdName) {
        // Reads the whole asset into memory, then writes it to sdName. Returns what writeFile
        // returns, or null after logging if reading or writing throws.
        File file = new File(sdName);
        try {
            byte[] bytes = FileHelper.getInstance().readAssert2Bytes(assertName);
            return FileHelper.getInstance().writeFile(bytes, file);
        } catch (Exception e) {
            DebugHelper.e(e.getMessage());
        }
        return null;
    }

    /**
     * Turns on JavaScript, DOM storage, databases, file access, geolocation and mixed content.
     * Zooming stays off through setSupportZoom(false) even though built-in zoom controls are
     * enabled.
     */
    public void initSetting(Context ctx, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        settings.setSupportMultipleWindows(false);

        settings.setDatabaseEnabled(true); //允许使用数据库存储本地数据
        settings.setSupportZoom(false); //不支持缩放
        settings.setDomStorageEnabled(true); //开启DOM storage API功能
        settings.setJavaScriptEnabled(true); //允许加载js
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许https和http混合模式
        settings.setMediaPlaybackRequiresUserGesture(false); // 允许不经用户手势播放媒体

        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置数据库路径
        String dir = ctx.getDir("databases", Context.MODE_PRIVATE).getPath();
        // getDir places both database paths in app-private directories and creates them if they
        // are missing.
        settings.setDatabasePath(dir);
        dir = ctx.getDir("geolocation", Context.MODE_PRIVATE).getPath();//设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); //设置插件
        // 设置为默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * True for a null view, a view with no URL yet, or one showing about:blank.
     */
    public boolean isEmpty(WebView webView) {
        if (webView == null) {
            return true;
        } else {
            String url = webView.getUrl();
            return TextUtils.isEmpty(url) || url.equals("about:blank");
        }
    }


    // 处理网页中的跳转，返回true表示已处理，不再由webview加载
    public boolean handleUrlLoading(Activity act, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            // With no dialer or mail app, ActivityNotFoundException is logged and the URL still
            // counts as handled.
            try {
                act.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugHelper.e(e.getMessage());
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            try {
                act.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugHelper.e(e.getMessage());
            }
            return true;
        } else if (url.startsWith("geo:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            act.startActivity(intent);
            return true;
        } else if (url.startsWith("xeapp://")) {
            //自有scheme，不加载
            return true;
        } else if (url.startsWith("weixin://") || url.startsWith("wechat://")) {
            DebugHelper.e("跳转微信scheme");
            IntentHelper.getInstance().openAppByScheme(act, url);
            return true;
        } else if (url.contains("work.weixin.qq.com")) {
            //企业微信 用自己的webview打开
            IntentHelper.getInstance().openWebView(act, url);
            // Any URL containing work.weixin.qq.com anywhere, not only as its host, is passed to
            // IntentHelper.openWebView instead of loading here.
            return true;
        } else {
            return !isUrl(url) ? true : false;
        }
    }

    public boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("https://")
                || url.startsWith("http://")
                || url.startsWith("www.")
                || url.startsWith("ftp://")) {
            return true;
        } else {
            return false;
        }
    }
}
