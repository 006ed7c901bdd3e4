package com.lorvario.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.hjq.device.compat.DeviceOs;
import com.lt.app.AppHelper;
import com.lt.app.IntentHelper;
import com.lt.base.BaseApplication;
import com.lt.common.DebugHelper;
import com.lt.common.FileHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.lorvario.common.xeSetting;

import java.io.File;

public class TbsHelper {
    private static final String TAG = "TbsHelper";
    private static TbsHelper instance;

    public static TbsHelper getInstance() {
        if (null == instance) {
            synchronized (TbsHelper.class) {
                instance = new TbsHelper();
            }
        }
        return instance;
    }

    /**
     * Reads the whole asset into memory, then writes it to sdPath; any failure is logged and null
     * is returned, which installTbs treats as a failed copy.
     */
    public File copyAssetToSd(String assertFileName, String sdPath) {
        File file = new File(sdPath);
        File ret = null;
        try {
            byte data[] = FileHelper.getInstance().readAssert2Bytes(assertFileName);
            ret = FileHelper.getInstance().writeFile(data, file);
        } catch (Exception e) {
            DebugHelper.e(e.getMessage());
        }
        return ret;
    }

    // 安装tbs
    public void installTbs() {
        DebugHelper.e(TAG, "installTbs");
        File cacheDir = FileHelper.getInstance().getCacheDir();
        File cache = new File(cacheDir, TbsHelper.tbsCoreName64);
        File x5File = copyAssetToSd(TbsHelper.tbsCoreName64, cache.getPath());

        if (x5File == null) {
            DebugHelper.e(TAG, "复制安装包失败！");
            return;
        }
        QbSdk.installLocalTbsCore(BaseApplication.getContext(), 46295, x5File.getPath());
    }

    // 初始化网页设置
    public void initSetting(Context context, WebView mWebView) {
        // WebSettings
        WebSettings mWebSetting = mWebView.getSettings();
        // 设置可以访问文件
        mWebSetting.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        mWebSetting.setAllowFileAccessFromFileURLs(false);
        mWebSetting.setAllowUniversalAccessFromFileURLs(false);
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置此WebView是否支持变焦。
        mWebSetting.setBuiltInZoomControls(true);
        // 视口通常是一个窗口，缩放时将显示网页的一部分。
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setSupportMultipleWindows(false);
        //启动应用缓存
        mWebSetting.setAppCacheEnabled(true);
        // 启用或禁用 数据库存储API。 默认为关闭
        mWebSetting.setDatabaseEnabled(true);
        // Sets whether the WebView should support zooming using its on-screen
        // zoom
        // controls and gestures.
        mWebSetting.setSupportZoom(false);
        mWebSetting.setDomStorageEnabled(true);
        // 支持js
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setMixedContentMode(0);
        // 设置此webview是否支持在没有用户手势的情况下播放媒体的标志。 默认为true。
        mWebSetting.setMediaPlaybackRequiresUserGesture(false);
        // Sets whether Geolocation is enabled.(应该是用户定位Api)
        mWebSetting.setGeolocationEnabled(true);
        // Sets the maximum size of the application cache content.
        mWebSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置应用缓存的存储路径
        mWebSetting.setAppCachePath(context.getDir("appcache", Context.MODE_PRIVATE).getPath());
        // Sets the path to the Database APIs app database.
        mWebSetting.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        // Sets the path where Geolocation database is.
        mWebSetting.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // 当设置为ON_DEMAND时，插件仅在用户与网页交互时才加载。
        mWebSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSetting.setCacheMode(-1);
    }

    /**
     * No view, no URL, or about:blank all count as an empty page.
     */
    public boolean isEmpty(WebView webView) {
        if (null == webView) {
            return true;
        }
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        return url.equals("about:blank");
    }

    public boolean isX5AutoInstall() {
        // 是否支持x5内核，android 12及以下的才需要安装
        if (Build.VERSION.SDK_INT > 31) {
            return false;
        }
        // 自带安装包
        if (!AppHelper.getInstance().isAssetExists(tbsCoreName64)) {
            return false;
        }
        // 鸿蒙暂不支持
        if (DeviceOs.isHarmonyOs()) {
            return false;
        }
        // 是否已安装
        return !xeSetting.getInstance().isX5Init();
    }

    // 是否使用x5内核
    public boolean isX5() {
        return QbSdk.isX5Core();
    }

    public boolean handleUrlLoading(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // 拨打电话
        if (url.startsWith("tel:")) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugHelper.e(e.getMessage());
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.SENDTO");
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugHelper.e(e.getMessage());
            }
            return true;
        } else if (url.startsWith("geo:")) {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("xeapp://")) {
            // Returns true without starting any action.
            return true;
        } else if (url.startsWith("weixin://") || url.startsWith("wechat://")) {
            // 微信scheme
            DebugHelper.e("跳转微信scheme");
            IntentHelper.getInstance().openAppByScheme(activity, url);
            return true;
        } else if (url.contains("work.weixin.qq.com")) {
            // 打开微信链接
            IntentHelper.getInstance().openWebView(activity, url);
            return true;
        }
        // 非网址则拦截
        return !isUrl(url);
    }

    // 是否以常见网址前缀开头，例如：http ftp
    public boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("file://")
                || url.startsWith("https://")
                || url.startsWith("http://")
                || url.startsWith("www.")
                || url.startsWith("ftp://");
    }

    // 清除缓存
    public void clearCache(Context context, WebView webView) {
        // All steps run in order inside one try; if one step throws, the steps after it are
        // skipped without any log.
        try {
            // 缓存页面
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.clearMatches();
            // 清除cookie
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            // flush runs in the callback, after cookie removal has finished.
            cookieManager.removeAllCookies(ok -> {
                cookieManager.flush();
            });
            WebStorage.getInstance().deleteAllData();
            // 删除数据库
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
        }
    }

    public WebResourceResponse convertResponse(android.webkit.WebResourceResponse resp) {
        // Copies mime type, encoding, data, status, reason phrase and headers from the platform
        // response into the X5 response type.
        WebResourceResponse rsp = new WebResourceResponse(resp.getMimeType(), resp.getEncoding(), resp.getData());
        rsp.setStatusCodeAndReasonPhrase(resp.getStatusCode(), resp.getReasonPhrase());
        rsp.setResponseHeaders(resp.getResponseHeaders());
        return rsp;
    }

    /**
     * Returns true for an empty URL, or for a local asset URL under
     * appassets.androidplatform.net/local that does not contain nameSpace anywhere; every other
     * URL returns false. Example: .../local/shopA/index.html returns false with nameSpace shopA
     * and true with shopB.
     */
    public boolean isBlockedHtml(String url, String nameSpace) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // 本地资源只放行当前命名空间下的页面
        if (url.startsWith("https://appassets.androidplatform.net/local")) {
            if (!url.contains(nameSpace)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used both as the asset name checked by isX5AutoInstall and as the file name of the copy in
     * the cache directory.
     */
    public static final String tbsCoreName64 = "tbs_core_046295_20250103195349_nolog_fs_obfs_arm64-v8a_release.tbs";
}
