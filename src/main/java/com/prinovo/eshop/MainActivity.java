/*
 * Hosts the app's main X5 WebView, which shows either a remote H5 home page or a locally unpacked
 * web bundle (a namespace) served under /local/ by WebViewAssetLoader. Startup runs init, then the
 * agreement dialog on first run or requestHomeConfig; receiveMessage routes each server reply, and
 * handleHomeConfig picks loadLocal or loadH5. Page script calls WebAppInterface as "Android", and
 * replies go back through sendToWeb as javascript: calls named from mWebYwlx, which is cleared
 * after every send. cbWebMgr drives WebFileManager's scan, download and unpack steps and the
 * bookmark migration chain. loadLocalWeb does its database and file work on a worker thread, then
 * loads the page on the UI thread.
 */
package com.prinovo.eshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.webkit.WebViewAssetLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.lt.app.AppHelper;
import com.lt.app.DoubleClickHelper;
import com.lt.app.IntentHelper;
import com.lt.app.ResHelper;
import com.lt.app.SignHelper;
import com.lt.bean.RequestResult;
import com.lt.common.BitmapDecoder;
import com.lt.common.ConvertHelper;
import com.lt.common.DebugHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.common.FileHelper;
import com.lt.common.ImageHelper;
import com.lt.common.ListUtils;
import com.lt.crypto.EncryptUtils;
import com.lt.system.DynamicShortcutHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorvario.common.bean.HomeConfigInfo;
import com.lorvario.common.bean.NamespaceInfo;
import com.lorvario.common.bean.ResponseInfo;
import com.lorvario.common.bean.UrlInfo;
import com.lorvario.common.bean.WebCallBackContentInfo;
import com.lorvario.common.bean.WebCallBackInfo;
import com.lorvario.common.bean.WebSettingInfo;
import com.lorvario.common.db.model.DcBookmark;
import com.lorvario.common.db.model.DcBrowseRecord;
import com.lorvario.common.db.model.DcWebManager;
import com.lorvario.common.dialog.DialogFactory;
import com.lorvario.common.helper.VideoSdkHelper;
import com.lorvario.common.listener.MyDialogListener;
import com.lorvario.common.ui.ActScan;
import com.lorvario.common.ui.ActWebView;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.utils.EshopHelper;
import com.lorvario.common.utils.JsonHelper;
import com.lorvario.common.utils.TbsHelper;
import com.lorvario.common.utils.WebCallBackHelper;
import com.lorvario.common.utils.WebFileManager;
import com.lorvario.common.xeConstant;
import com.lorvario.common.xeSetting;
import com.prinovo.eshop.databinding.ActMainTbsBinding;
import com.prinovo.eshop.glide.GlideLoader;
import com.prinovo.eshop.plug.DbHelper;
import com.prinovo.eshop.plug.UpdateHelper;
import com.prinovo.eshop.service.FloatingService;
import com.prinovo.eshop.ui.ActSetting;
import com.prinovo.eshop.ui.ActUrlInput;
import com.lorvario.common.utils.ComUtils;
import com.prinovo.eshop.utils.FloatingWindowManager;
import com.zhongjh.common.entity.LocalMedia;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends BaseAlbumAct {

    //扫码请求码
    public static final int SCAN_REQUEST_CODE = 100;
    /**
     * Request codes for asynchronous server calls. Both are above 10000, so receiveMessage's
     * filter lets them through, and ResponseInfo.what then picks handleHomeConfig or
     * handleAuthUrl.
     */
    private static final int msg_auth_url = 10001;
    private static final int msg_home_config = 10002;
    //X5内核安装/卸载后是否需要重启APP
    private boolean mNeedAppRestart = false;

    /**
     * Assigned only in getLayoutView; init, every listener and the WebView clients read views
     * through it.
     */
    private ActMainTbsBinding binding;

    /**
     * Guards setReady so the splash hide, the X5 auto-install check and the upgrade prompt run
     * once, although onPageFinished fires for every page and redirect.
     */
    private boolean isReady = false;
    /**
     * URL awaiting server authorization; requestAuthUrl sets it and handleAuthUrl loads it on a
     * true reply. Only one is kept, so a second request before the reply replaces it.
     */
    private String lastAuthUrl;
    //悬浮窗管理器
    private FloatingWindowManager mFloatingManager;
    //XEB请求H5_YWLX
    private String mWebYwlx;
    //XEB请求H5_YWID
    private String mWebYwid;
    /**
     * Parsed home config from handleHomeConfig or cbUpgrade. It stays null until a config reply
     * parses, and the upgrade paths in setReady, checkUpdate and showUpgradeDialog skip while it
     * is null.
     */
    private HomeConfigInfo mHomeConfigInfo;
    //最后加载的主页URL
    private String mLastLoadMainUrl;
    private IWXAPI api;
    /**
     * Built in init to map requests under the WebViewAssetLoader domain's /local/ path to files in
     * filesDir/web; shouldInterceptRequest consults it for every request that is not blocked.
     */
    private WebViewAssetLoader assetLoader;
    /**
     * Path of the namespace last loaded by loadLocalWeb, passed to isBlockedHtml when main-frame
     * requests are filtered. It is empty until a local bundle has loaded.
     */
    private String mLastNamespacePath = "";
    /**
     * Pending chooser callback in single-URI form, set by openFileChooser. onPhotoChoose or
     * onVideoChoose answers it once and then sets it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending chooser callback in array form, set by onShowFileChooser and answered and cleared
     * like mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadArrMessage;
    private WebFileManager mWebFileManager;
    /**
     * loadLocalWeb sets this before loading a namespace URL; the next onPageStarted clears WebView
     * history once and resets it, so handleBack's canGoBack no longer reaches pages loaded before
     * the switch.
     */
    private boolean mPendingClearHistory = false;
    /**
     * True while old bookmarks are being migrated into namespaces. cbWebMgr then moves on to the
     * next bookmark on success or failure instead of downloading or showing an error.
     */
    private boolean mLoadByBookmark = false;
    /**
     * Queue of at most 9 bookmark records to migrate; migrationBookmark takes items from the tail.
     */
    private LinkedList<DcBookmark> mListBookMark;
    /**
     * Number of server switches after failed home-config requests. With three servers, the first
     * request plus four retries (count 0 to 3) run, and at count 4, which is greater than 3,
     * handleHomeConfig gives up and falls back to the local bundle.
     */
    private int mErrLoadApiServer = 0;
    //是否扫码来自Web
    private boolean mScanFromWeb;

    //自定义JS
    public class WebAppInterface {

        /**
         * Registered as "Android" in initWebView. Bridge calls come from page script and may run
         * off the UI thread, so each method that touches views, dialogs or activities posts that
         * work with runOnUiThread.
         */
        WebAppInterface() {
        }

        /**
         * 获取设备信息getDeviceInfo():返回设备型号（如Pixel 7），帮助前端适配不同机型。
         */
        @JavascriptInterface
        public String getDeviceInfo() {
            return Build.MODEL;
        }

        /**
         * 获取APP信息
         */
        @JavascriptInterface
        public String getAppInfo() {
            // The version code is put as a string while isIOS and isAndroid are booleans, so the
            // page gets, for example, "verCode":"12" next to "isAndroid":true.
            Map<String, Object> map = new HashMap<>();
            map.put("verCode", String.valueOf(AppHelper.getInstance().getAppVersionCode()));
            map.put("verName", AppHelper.getInstance().getAppVersionName());
            map.put("appName", ResHelper.getString(R.string.app_name));
            map.put("appPackageName", MainActivity.this.getPackageName());
            map.put("isIOS", false);
            map.put("isAndroid", true);
            return JsonHelper.toJson(map);
        }

        /**
         * 获取Uid
         */
        @JavascriptInterface
        public String getUid() {
            return DeviceUuidFactory.getInstance().getDeviceId();
        }

        /**
         * 写入配置
         */
        @JavascriptInterface
        public void writeConfig(String key, String value) {
            // Stores any key the page supplies in xeSetting's preference store. readConfig returns
            // "" for a key that was never written.
            xeSetting.getInstance().getPreference().putString(key, value);
        }

        /**
         * 获取配置
         */
        @JavascriptInterface
        public String readConfig(String key) {
            return xeSetting.getInstance().getPreference().getString(key, "");
        }

        /**
         * 开始扫描
         */
        @JavascriptInterface
        public void startScan(String ywid) {
            DebugHelper.w("JS：startScan");
            // Setting mScanFromWeb and mWebYwid before scan makes onActivityResult send the result
            // to handleScan, which posts it to the page as appCallBackScan. If ywid is empty, the
            // result goes to handleScanV2 instead.
            mScanFromWeb = true;
            mWebYwid = ywid;
            MainActivity.this.runOnUiThread(MainActivity.this::scan);
        }

        /**
         * 设置隐藏URL
         */
        @JavascriptInterface
        public void setIsHideUrl(boolean isHide) {
            // The flag is saved first so it survives restarts, then the bar is updated on the UI
            // thread; true shows the title text and hides the URL box.
            xeSetting.getInstance().setIsHideUrl(isHide);
            MainActivity.this.runOnUiThread(() -> updateViewUrlTitle(isHide));
        }

        /**
         * 是否隐藏URL
         */
        @JavascriptInterface
        public boolean isHideUrl() {
            return xeSetting.getInstance().isHideUrl();
        }

        /**
         * 加入书签
         */
        @JavascriptInterface
        public void bookmark(final String url, String name) {
            MainActivity.this.runOnUiThread(() -> {
                String newUrl = url;
                // An empty url falls back to the WebView's current URL. bookmarkUrl toggles the
                // bookmark, so calling this twice for one page adds it and then removes it.
                if (TextUtils.isEmpty(newUrl)) {
                    newUrl = binding.webView.getUrl();
                }
                bookmarkUrl(newUrl, name);
            });
        }

        /**
         * 添加快捷方式
         */
        @JavascriptInterface
        public void addShortcut(final String url, String title) {
            MainActivity.this.runOnUiThread(() -> {
                String newUrl = url;
                // Falls back to getOriginalUrl, the URL the current page was first requested with
                // before any redirect, unlike bookmark, which uses getUrl.
                if (TextUtils.isEmpty(newUrl)) {
                    newUrl = binding.webView.getOriginalUrl();
                }
                addCustomShortcut(newUrl, title);
            });
        }

        /***
         * 打开悬浮窗
         * */
        @JavascriptInterface
        public void floatingWindow(boolean open, String ywlx, String ywid) {
            // The ids are stored before posting because the callbacks sent by
            // requestFloatingPermission and showFloatingWindow name the function "appCallBack"
            // plus mWebYwlx.
            mWebYwlx = ywlx;
            mWebYwid = ywid;
            MainActivity.this.runOnUiThread(() -> {
                if (open) {
                    //需要通知的业务需要申请权限
                    if (!"NOT_CALL_BACK".equals(ywlx)) {
                        MainActivity.this.requestFloatingPermission();
                    } else {
                        if (XXPermissions.isGrantedPermission(MainActivity.this, PermissionLists.getSystemAlertWindowPermission())) {
                            showFloatingWindow(true);
                        }
                    }
                } else {
                    // Closing hides the window and sends no reply to the page.
                    mFloatingManager.hide();
                }
            });
        }

        /**
         * 启动微信小程序
         */
        @JavascriptInterface
        public void launchMiniProgram(String appId, String userName, String path, String miniprogramType, String ywlx, String ywid) {
            // The appId is stored in ConfigHelper before sending, and the launch result reaches
            // the page later through cbLaunchMiniProgram, whose callback name is built from
            // mWebYwlx.
            ConfigHelper.getInstance().setWxAppId(appId);
            mWebYwlx = ywlx;
            mWebYwid = ywid;
            MainActivity.this.runOnUiThread(() -> {
                IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;  // 填小程序原始id
                req.path = path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                // Type "0" maps to release, "1" to test and "2" to preview; any other value leaves
                // the request's default type.
                if ("0".equals(miniprogramType)) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                } else if ("1".equals(miniprogramType)) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 可选打开 开发版，体验版和正式版
                } else if ("2".equals(miniprogramType)) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                }
                api.sendReq(req);
            });
        }

        /**
         * 打开当前命名空间下的所有收藏夹列表
         */
        @JavascriptInterface
        public String bookmarkList() {
            // Returns at most 512 bookmark rows, each mapped to title, lastUrl and web icon. A
            // null or empty list yields JSON for an empty list, not null.
            List<DcBrowseRecord> list = DbHelper.getInstance().getBookmarkList(512);
            List<UrlInfo> listUrl = new ArrayList<>();
            if (!ListUtils.isEmpty(list)) {
                for (DcBrowseRecord item : list) {
                    UrlInfo info = new UrlInfo();
                    info.title = item.name;
                    info.url = item.lastUrl;
                    info.icon = item.getIconToWeb();
                    listUrl.add(info);
                }
            }
            return JsonHelper.toJson(listUrl);
        }

        /**
         * 打开当前命名空间下的所有历史列表
         */
        @JavascriptInterface
        public String browseRecordList() {
            // Same mapping as bookmarkList, but over browse history as ordered by getByUpdateTs,
            // capped at 512 rows.
            List<DcBrowseRecord> list = DbHelper.getInstance().getBrowseRecordDao().getByUpdateTs(512);
            List<UrlInfo> listUrl = new ArrayList<>();
            if (!ListUtils.isEmpty(list)) {
                for (DcBrowseRecord item : list) {
                    UrlInfo info = new UrlInfo();
                    info.title = item.name;
                    info.url = item.lastUrl;
                    info.icon = item.getIconToWeb();
                    listUrl.add(info);
                }
            }
            return JsonHelper.toJson(listUrl);
        }

        /**
         * 打开权限设置对话框
         */
        @JavascriptInterface
        public void openPermissionSettingDialog(String permission) {
            MainActivity.this.runOnUiThread(() -> {
                List<IPermission> permissions = new ArrayList<>();
                // Only the overlay permission name is mapped; any other name opens the permission
                // settings page with an empty permission list.
                if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                    permissions.add(PermissionLists.getSystemAlertWindowPermission());
                }
                XXPermissions.startPermissionActivity(MainActivity.this, permissions);
            });
        }

        /**
         * 检查权限是否获取
         */
        @JavascriptInterface
        public boolean isGrantedPermission(String permission) {
            // Unknown permission names return false without querying the system, so the page
            // cannot tell "not granted" from "not supported".
            IPermission request = null;
            if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                request = PermissionLists.getSystemAlertWindowPermission();
            }
            if (request == null) return false;
            return XXPermissions.isGrantedPermission(MainActivity.this, request);
        }

        /**
         * 启用X5核心
         */
        @JavascriptInterface
        public void switchX5Core(boolean isOpenX5Core, boolean needAppRestart, String ywlx, String ywid) {
            // The ids and restart flag are stored first because the install result arrives later
            // through cbX5InstallFinish, which reads all three.
            mWebYwlx = ywlx;
            mWebYwid = ywid;
            mNeedAppRestart = needAppRestart;
            log("switchX5Core->isOpenX5Core:" + isOpenX5Core);
            if (isOpenX5Core) {
                // Enabling X5 requires API level 33 or lower and the bundled .tbs asset; either
                // check failing replies code 500 at once, and otherwise the storage permission
                // request and install run on the UI thread.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    // The exact asset name must be packaged in the APK; if it is absent the page
                    // gets an install failure with code 500 and nothing is installed.
                    if (!AppHelper.getInstance().isAssetExists("tbs_core_046295_20250103195349_nolog_fs_obfs_arm64-v8a_release.tbs")) {
                        sendToWeb(WebCallBackHelper.getInstance().newX5InstallFailed(mWebYwlx, mWebYwid, 500, "该版本APP不支持x5内核安装"));
                        return;
                    }
                    if (QbSdk.isX5Core()) {
                        //已经是X5内核
                        sendToWeb(WebCallBackHelper.getInstance().newX5InstallSuccess(mWebYwlx, mWebYwid));
                    } else {
                        // Not yet X5: the storage permission is requested first, and installTbs
                        // runs only after it is granted.
                        MainActivity.this.runOnUiThread(MainActivity.this::requestPermissionX5Install);
                    }
                } else {
                    sendToWeb(WebCallBackHelper.getInstance().newX5InstallFailed(mWebYwlx, mWebYwid, 500, "暂不支持该系统安装x5内核"));
                }
            } else {
                if (QbSdk.isX5Core()) {
                    //已经是X5内核
                    QbSdk.reset(MainActivity.this);
                }
                //系统内核
                sendToWeb(WebCallBackHelper.getInstance().newX5DisabledSuccess(mWebYwlx, mWebYwid));
                // When the page asked for a restart, a dialog that cannot be cancelled offers it;
                // triggerRebirth relaunches the app process so the system kernel takes effect.
                if (needAppRestart) {
                    MainActivity.this.runOnUiThread(() -> {
                        showDialog(R.string.x5_uninstall_success, R.string.restart_app_now, new MyDialogListener() {
                            @Override
                            public void onClickLeftButton() {
                                ProcessPhoenix.triggerRebirth(MainActivity.this);
                            }
                        }).setUnCancel();
                    });
                }
            }
        }

        /**
         * 是否X5核心
         */
        @JavascriptInterface
        public boolean isX5Core() {
            // Reports the engine currently in use, which can differ from the requested one until
            // an install or reset is followed by a restart.
            return QbSdk.isX5Core();
        }

        /**
         * 重启APP
         */
        @JavascriptInterface
        public void restartApp() {
            MainActivity.this.runOnUiThread(() -> ProcessPhoenix.triggerRebirth(MainActivity.this));
        }

        /**
         * 是否安装了微信
         */
        @JavascriptInterface
        public boolean isWeChatInstalled() {
            return AppHelper.getInstance().isAppInstalled("com.tencent.mm");
        }

        /**
         * 是否安装了微信或支付宝
         */
        @JavascriptInterface
        public boolean isWeChatInstalled(final String app) {
            // Only the exact text "Alipay" checks the Alipay package; any other value, including
            // null or an empty string, checks WeChat like the overload without arguments.
            if (!TextUtils.isEmpty(app) && app.equals("Alipay")) {
                return AppHelper.getInstance().isAppInstalled("com.eg.android.AlipayGphone");
            }
            return AppHelper.getInstance().isAppInstalled("com.tencent.mm");
        }

        /**
         * 清理缓存
         */
        @JavascriptInterface
        public void clearCache() {
            MainActivity.this.runOnUiThread(() -> {
                // TbsHelper clears the cache against the live WebView, so this runs on the UI
                // thread.
                TbsHelper.getInstance().clearCache(MainActivity.this, binding.webView);
            });
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        public void checkUpdate() {
            MainActivity.this.runOnUiThread(() -> {
                // Shows the upgrade dialog only when a config has loaded and reports a newer
                // version; otherwise nothing happens and no reply goes to the page.
                if (MainActivity.this.mHomeConfigInfo != null && MainActivity.this.mHomeConfigInfo.hasNewVersion()) {
                    MainActivity.this.showUpgradeDialog();
                }
            });
        }

        @JavascriptInterface
        public void wechatPay(String appid, String partnerId, String prepayId, String nonstr, String timestamp, String packageVal, String sign) {
            // Builds and sends the pay request directly on the calling thread. The outcome comes
            // back through cbEvent as n_wechat_pay_result, replying with the current mWebYwlx and
            // mWebYwid.
            IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, appid);
            PayReq request = new PayReq();
            request.appId = appid;
            ConfigHelper.getInstance().setWxAppId(appid);//这里需要设置
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packageVal;
            request.nonceStr = nonstr;
            request.timeStamp = timestamp;
            request.sign = sign;
            api.sendReq(request);
        }

        /**
         * 查询命名空间列表
         */
        @JavascriptInterface
        public String getNamespaces() {
            // Lists up to 100 namespaces as ordered by getByUpdateTs, parsing each stored settings
            // JSON string into WebSettingInfo.
            List<DcWebManager> list = DbHelper.getInstance().getWebManagerDao().getByUpdateTs(100);
            List<NamespaceInfo> listNS = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                for (DcWebManager item : list) {
                    NamespaceInfo info = new NamespaceInfo();
                    info.namespace = item.namespace;
                    info.settings = JsonHelper.parseObject(item.settings, WebSettingInfo.class);
                    listNS.add(info);
                }
            }

            return JsonHelper.toJson(listNS);
        }

        /**
         * 切换命名空间
         */
        @JavascriptInterface
        public String switchNamespace(final String namespace) {
            // loadLocalWeb works on a worker thread, so code 200 means the namespace exists and
            // loading has started, not that the page has loaded. An unknown name returns code 404
            // and changes nothing.
            DebugHelper.w("JS:switchNamespace");
            Map<String, Object> map = new HashMap<>();
            DcWebManager manager = DbHelper.getInstance().getWebManagerDao().find(namespace);
            if (manager != null) {
                loadLocalWeb(manager, false);
                map.put("code", 200);
                map.put("msg", "操作成功");
                return JsonHelper.toJson(map);
            } else {
                map.put("code", 404);
                map.put("msg", "命名空间未找到");
                return JsonHelper.toJson(map);
            }
        }

        /**
         * 获取当前命名空间
         */
        @JavascriptInterface
        public String getThisNamespace() {
            // Treats the first row of getByUpdateTs(1) as current. With no namespaces it returns
            // "" rather than JSON, so page code must handle an empty string.
            List<DcWebManager> list = DbHelper.getInstance().getWebManagerDao().getByUpdateTs(1);
            if (list != null && !list.isEmpty()) {
                DcWebManager item = list.get(0);
                NamespaceInfo info = new NamespaceInfo();
                info.namespace = item.namespace;
                info.settings = JsonHelper.parseObject(item.settings, WebSettingInfo.class);
                String json = JsonHelper.toJson(info);
                DebugHelper.e("JS:getThisNamespace:" + json);
                return json;
            } else {
                return "";
            }

        }

        /**
         * 同步请求JSON数据
         */
        @JavascriptInterface
        public String fetchJson(String apiUrl) {
            DebugHelper.w("JS:fetchJson");
            // Blocks the calling bridge thread until getSync returns. Any status other than 200
            // yields "", and the error details are not passed on.
            RequestResult res = getRequest().getSync(apiUrl);
            if (res.status == 200) {
                return res.data;
            }
            return "";
        }

        /**
         * 扫码更新
         */
        @JavascriptInterface
        public void scanUpdate(final String url) {
            DebugHelper.w("JS：scanUpdate");
            MainActivity.this.runOnUiThread(() -> {
                // An empty url starts a camera scan flagged as coming from the page; a non-empty
                // url goes straight to WebFileManager.handleScanData as if it had been scanned.
                if (TextUtils.isEmpty(url)) {
                    mScanFromWeb = true;
                    MainActivity.this.scan();
                } else {
                    mWebFileManager.handleScanData(url);
                }
            });
        }

        /**
         * 扫码更新
         */
        @JavascriptInterface
        public void scanUpdate() {
            // Passes "" so the overload above always opens the scanner.
            scanUpdate("");
        }

        /**
         * 打开微信
         */
        @JavascriptInterface
        public void openWechat(final String openlink) {
            DebugHelper.w("JS：openWechat");
            MainActivity.this.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(openlink)) {
                    // An empty link is ignored and the page gets no reply.
                    IntentHelper.getInstance().openAppByScheme(MainActivity.this, openlink);
                }
            });
        }

        /**
         * 观看短剧
         */
        @JavascriptInterface
        public void watchShortDramas(final String appId, final String appSecret, final String openId, final String nickName, final String avatarImg) {
            MainActivity.this.runOnUiThread(() -> {
                // The SDK is initialized with the page's credentials on every call, then its
                // screen opens with the given nickname and avatar.
                VideoSdkHelper.getInstance().init(xeApp.getInstance(), appId, appSecret, openId, getPackageName());
                VideoSdkHelper.getInstance().toSdk(MainActivity.this, nickName, avatarImg);
            });
        }

        /**
         * 结束APP
         */
        @JavascriptInterface
        public void exitApp() {
            // finishAffinity closes every activity in this task; it does not kill the process.
            MainActivity.this.runOnUiThread(MainActivity.this::finishAffinity);
        }
    }

    @Override
    protected void receiveMessage(Message msg) {
        // Only request replies use codes above 10000. A null payload means no response object came
        // back, so dialogs close and a generic error toast shows.
        if (msg.what > 10000) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                closeAllDialog();
                showToast(R.string.error_request);
                return;
            }
            if (info.what == msg_home_config) {
                handleHomeConfig(info);
            } else if (info.what == msg_auth_url) {
                // The progress dialog opened by requestAuthUrl is closed here. The home-config
                // branch leaves dialogs to handleHomeConfig.
                closeAllDialog();
                handleAuthUrl(info);
            }
        }
    }

    @Override
    protected View getLayoutView() {
        // Creates the binding that init and every callback read; no other member assigns it.
        binding = ActMainTbsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        super.init();
        // The splash view covers the WebView until setReady hides it one second after the first
        // page finishes.
        GlideLoader.load(this, R.mipmap.splash, binding.viewSplash);
        // Create WebViewAssetLoader
        assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/local/", new WebViewAssetLoader.InternalStoragePathHandler(this, new File(getFilesDir(), "web")))
                .build();
        binding.ivBarLeft.setOnClickListener(view -> {
            // The left bar icon returns to the last main URL; if none has loaded yet, it reloads
            // the most recent namespace.
            if (TextUtils.isEmpty(mLastLoadMainUrl)) {
                loadLocalWeb(null, false);
            } else {
                loadMainUrl(mLastLoadMainUrl);
            }
        });
        binding.ivBarRight.setOnClickListener(view -> {
            // A scan started from the toolbar is not from the page, so its result goes to
            // handleScanV2.
            mScanFromWeb = false;
            scan();
        });
        binding.ivBookmark.setOnClickListener(view -> {
            // Toggles the bookmark for the current page using its URL and title.
            bookmarkUrl(binding.webView.getUrl(), binding.webView.getTitle());
        });
        binding.ivBarSetting.setOnClickListener(view -> {
            startAct(new Intent().setClass(MainActivity.this, ActSetting.class));
        });
        //查看地址栏
        binding.viewUrlInput.setOnClickListener(view -> {
            startAct(ActUrlInput.class);
        });
        //Web刷新
        binding.ivRefresh.setOnClickListener(view -> {
            binding.webView.reload();
        });
        binding.viewRefresh.setOnClickListener(view -> {
            // Tapping the error view reloads the latest local namespace rather than retrying the
            // URL that failed.
            loadLocalWeb(null, false);
        });

        //初始化WebView
        initWebView();
        binding.tvBarTitle.setText(R.string.app_name);
        // Applies the saved hide-URL setting so the bar matches what setIsHideUrl last stored.
        updateViewUrlTitle(xeSetting.getInstance().isHideUrl());
        // The names match the public cb* methods below, which receive these notifications.
        addNotification("cbEvent");
        addNotification("cbUpgrade");
        addNotification("cbLoadUrl");
        addNotification("cbLaunchMiniProgram");
        addNotification("cbX5InstallFinish");
        //悬浮窗
        mFloatingManager = FloatingWindowManager.getInstance(this);
        // Created after the WebView is set up; it reports each step and failure to cbWebMgr.
        mWebFileManager = new WebFileManager(cbWebMgr);
        // Builds whose market starts with "official" report the installed app store name as the
        // channel; other builds report the market name itself.
        if (BuildConfig.market.startsWith("official")) {
            ConfigHelper.getInstance().setChannel(EshopHelper.getInstance().getInstalledMarketName());
        } else {
            //分包版本，渠道号
            ConfigHelper.getInstance().setChannel(BuildConfig.market);
        }
        // On first run nothing loads until the agreement is accepted, whose handler calls
        // requestHomeConfig. Saving the cache version now makes loadLocal see a matching version
        // and skip the bookmark migration thread.
        if (xeSetting.getInstance().isFistRun()) {
            checkAgreement();
            xeSetting.getInstance().setCacheVersion();
        } else {
            requestHomeConfig();
        }
    }

    /**
     * 写系统日志
     */
    private void logNamespaces() {
        // Reuses the bridge's getNamespaces JSON so the log shows exactly what page script would
        // receive.
        WebAppInterface webAppInterface = new WebAppInterface();
        log(webAppInterface.getNamespaces());
    }

    private void logBuildInfo() {
        // Logs package, channel and signing certificate MD5 separated by "|".
        log(ConfigHelper.getInstance().getPkgName() + "|" +
                ConfigHelper.getInstance().getChannel() + "|" +
                SignHelper.getInstance().getAppSignatureMD5(this, this.getPackageName()));
    }

    /**
     * 处理Intent
     */
    private boolean handleIntent(Intent intent) {
        // Returns true when the intent was consumed, so loadH5 and loadLocal skip their default
        // page. Only intents with an action are considered.
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        log("handleIntent:" + intent.getAction());
        // 检查是否有Intent支持
        boolean handled = false;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {//链接拦截
                log(uri.toString());
                // Web links opened from outside are not loaded directly; they go through server
                // authorization, and handleAuthUrl loads them only on a true reply.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    requestAuthUrl(uri.toString());
                    return true;
                } else if ("xeshop".equals(uri.getScheme()) && "open".equals(uri.getHost())) {
                    // 处理自定义scheme请求
                    String page = uri.getQueryParameter("page");
                    log("Page parameter: " + page);
                    // A custom-scheme "open" link must carry a page parameter that TbsHelper
                    // accepts as a URL; otherwise the intent falls through to the extras check.
                    if (TbsHelper.getInstance().isUrl(page)) {
                        requestAuthUrl(page);
                        handled = true;
                    }
                }
            }
        }

        // 如果没有Intent支持，再检查自定义参数
        Bundle bundle = getIntent().getExtras();
        // Shortcut extras are written by addCustomShortcut. Their url loads directly without
        // authorization and takes priority over the custom-scheme result.
        if (bundle != null) {
            String xe_action = bundle.getString("xe_action", "");
            if ("shortcut".equals(xe_action)) {
                String url = bundle.getString("url", "");
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                    return true;
                }
            }
        }
        return handled;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // TbsHelper applies WebView settings before the bridge and clients are attached, so they
        // are in place before the first load.
        TbsHelper.getInstance().initSetting(this, binding.webView);
        binding.webView.addJavascriptInterface(new WebAppInterface(), "Android");
        binding.webView.setWebViewClient(mWebViewClient);
        binding.webView.setWebChromeClient(mWebChromeClient);
    }

    private void setReady() {
        if (!isReady) {
            isReady = true;
            // The one-second delay keeps the splash over the first render. The X5 auto-install
            // check and the upgrade prompt wait until the splash is gone.
            _handler.postDelayed(() -> {
                binding.viewSplash.setVisibility(View.GONE);
                checkX5AutoInstall();
                if (mHomeConfigInfo != null && mHomeConfigInfo.hasNewVersion()) {
                    showUpgradeDialog();
                }
            }, 1000);
        }
    }

    private void loadUrl(String url) {
        logW("load:" + url);
        binding.webView.loadUrl(url);
    }

    private void loadMainUrl(String url) {
        // An empty URL is ignored, so mLastLoadMainUrl keeps its previous value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        logW("load main url:" + url);
        // Local bundles served by the asset loader hide the top bar and act as a full-screen app;
        // any other URL shows it.
        if (url.startsWith("https://appassets.androidplatform.net/local")) {
            binding.viewBar.setVisibility(View.GONE);
        } else {
            binding.viewBar.setVisibility(View.VISIBLE);
        }
        mLastLoadMainUrl = url;
        binding.webView.loadUrl(url);
    }

    public void checkX5AutoInstall() {
        if (TbsHelper.getInstance().isX5AutoInstall()) {
            // Marks a restart as needed so cbX5InstallFinish offers one when the automatic install
            // reports success.
            mNeedAppRestart = true;
            //已经初始化x5，标记下数据
            xeSetting.getInstance().setIsX5Init(true);
            TbsHelper.getInstance().installTbs();
        }
    }

    /**
     * True only if an accept entry equals ".mp4" exactly; "video/mp4" or ".MP4" do not match. For
     * example, [".png", ".mp4"] returns true and null returns false.
     */
    private boolean isVideoContain(String[] accepts) {
        if (accepts == null) {
            return false;
        }
        for (String accept : accepts) {
            if (".mp4".equals(accept)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拍照选择完成，通知web
     */
    @Override
    protected void onPhotoChoose(List<LocalMedia> list) {
        // The single-URI callback gets only the first chosen item, while the array callback below
        // gets all of them. A null list is sent as null, which the page treats as a cancelled
        // choice.
        if (mUploadMessage != null) {
            if (list != null) {
                Uri uri = Uri.parse(list.get(0).getUri());
                mUploadMessage.onReceiveValue(uri);
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            // Cleared after answering so a later choice cannot reach a chooser the page has
            // already closed.
            mUploadMessage = null;
        }
        if (mUploadArrMessage != null) {
            if (list != null) {
                Uri[] uris = new Uri[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uris[i] = Uri.parse(list.get(i).getUri());
                }
                mUploadArrMessage.onReceiveValue(uris);
            } else {
                mUploadArrMessage.onReceiveValue(null);
            }
            mUploadArrMessage = null;
        }
    }

    @Override
    protected void onVideoChoose(List<LocalMedia> list) {
        // Same delivery as onPhotoChoose, for the video picker opened by the file chooser hooks.
        if (mUploadMessage != null) {
            if (list != null) {
                Uri uri = Uri.parse(list.get(0).getUri());
                mUploadMessage.onReceiveValue(uri);
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        }
        if (mUploadArrMessage != null) {
            if (list != null) {
                Uri[] uris = new Uri[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uris[i] = Uri.parse(list.get(i).getUri());
                }
                mUploadArrMessage.onReceiveValue(uris);
            } else {
                mUploadArrMessage.onReceiveValue(null);
            }
            mUploadArrMessage = null;
        }
    }


    private void updateViewUrlTitle(boolean isHide) {
        // INVISIBLE rather than GONE keeps each view's space, so the bar layout does not shift
        // when the mode is toggled.
        if (isHide) {
            binding.tvBarTitle.setVisibility(View.VISIBLE);
            binding.viewUrlInput.setVisibility(View.INVISIBLE);
        } else {
            binding.tvBarTitle.setVisibility(View.INVISIBLE);
            binding.viewUrlInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads extras through getIntent(), so the new intent is stored first;
        // otherwise the shortcut extras of the old intent would be used.
        setIntent(intent);
        handleIntent(getIntent());
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropped so a clear scheduled for a namespace switch is not carried over.
        mPendingClearHistory = false;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored. A page-started scan with a business id replies to
        // the page; every other scan goes to WebFileManager through handleScanV2.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (mScanFromWeb && !TextUtils.isEmpty(mWebYwid)) {
                handleScan(result);
            } else {
                handleScanV2(result);
            }
        }
    }

    /**
     * 通知回调（在init中注册）
     */
    public void cbEvent(Object obj) {
        if (obj == null) {
            return;
        }
        Message msg = (Message) obj;
        // Only the pay result notification is handled. msg.arg1 carries the result code and
        // msg.obj the message, and the callback name is app_cb_func_name plus ywlx.
        if (msg.what == xeConstant.n_wechat_pay_result) {
            // 支付结果码：0成功 -1错误 -2用户取消（页面调起支付时未传ywlx，沿用当前的）
            String ywlx = mWebYwlx == null ? "" : mWebYwlx;
            WebCallBackContentInfo bean = new WebCallBackContentInfo();
            bean.code = msg.arg1;
            bean.ywlx = ywlx;
            bean.ywid = mWebYwid;
            bean.message = (String) msg.obj;
            sendToWeb(xeConstant.app_cb_func_name + ywlx, JsonHelper.toJson(bean));
        }
    }

    /**
     * 通知回调：加载URL
     */
    public void cbLoadUrl(Object url) {
        // URLs posted by this notification load directly, without server authorization.
        String sHttpUrl = (String) url;
        if (!TextUtils.isEmpty(sHttpUrl)) {
            loadUrl(sHttpUrl);
        }
    }

    /**
     * 通知回调：小程序启动结果
     */
    public void cbLaunchMiniProgram(Object url) {
        // The callback name is "appCallBackLaunchMiniProgram" plus mWebYwlx; a null mWebYwlx
        // appends the text "null".
        sendToWeb("appCallBackLaunchMiniProgram" + mWebYwlx, (String) url);
    }

    /**
     * 通知回调：X5内核安装完成
     */
    public void cbX5InstallFinish(Object obj) {
        MainActivity.this.runOnUiThread(() -> {
            // obj must be an Integer. Code 200 replies success and may offer a restart; any other
            // code only shows a toast, and the page gets no reply.
            int code = (int) obj;
            if (code == 200) {
                sendToWeb(WebCallBackHelper.getInstance().newX5InstallSuccess(mWebYwlx, mWebYwid));
                if (mNeedAppRestart) {
                    showDialog(R.string.x5_install_success, R.string.restart_app_now, new MyDialogListener() {
                        @Override
                        public void onClickLeftButton() {
                            ProcessPhoenix.triggerRebirth(MainActivity.this);
                        }
                    }).setUnCancel();
                }
            } else {
                showToast("安装X5内核失败，code:" + code);
            }
        });
    }

    /**
     * 请求权限
     */
    private void requestPermissionX5Install() {
        // Installing the kernel needs storage management permission. On denial the page gets
        // failure code -101; the settings dialog follows after one second unless the user chose
        // not to be asked again, in which case a toast shows.
        XXPermissions.with(this)
                .permission(PermissionLists.getManageExternalStoragePermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                        if (!denied.isEmpty()) {
                            // 判断请求失败的权限是否被用户勾选了不再询问的选项
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(MainActivity.this, denied);
                            if (!doNotAskAgain) {
                                _handler.postDelayed(() -> MainActivity.this.showPermSettingDialog(granted), 1000);
                            } else {
                                MainActivity.this.showToast("必要权限获取失败");
                            }
                            MainActivity.this.sendToWeb(WebCallBackHelper.getInstance().newX5InstallFailed(mWebYwlx, mWebYwid, -101, "获取存储权限失败"));
                        } else {
                            MainActivity.this.log("获取存储权限成功");
                            //有权限，去安装
                            TbsHelper.getInstance().installTbs();
                        }
                    }
                });
    }

    /**
     * 请求安装权限
     */
    private void requestInstall() {
        // Runs only when the config allows direct updates. After the install-packages permission
        // is granted, UpdateHelper downloads downloadUrl tagged with reviewVersionCode as a
        // string.
        if (mHomeConfigInfo != null && mHomeConfigInfo.isSupportOfficeUpdate()) {
            XXPermissions.with(this)
                    .permission(PermissionLists.getRequestInstallPackagesPermission())
                    .request((granted, denied) -> {
                        if (!denied.isEmpty()) {
                            // 判断请求失败的权限是否被用户勾选了不再询问的选项
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(MainActivity.this, denied);
                            if (!doNotAskAgain) {
                                _handler.postDelayed(() -> MainActivity.this.showPermSettingDialog(granted), 1000);
                            } else {
                                MainActivity.this.showToast("必要权限获取失败");
                            }
                        } else {
                            new UpdateHelper(MainActivity.this).update(mHomeConfigInfo.downloadUrl, String.valueOf(mHomeConfigInfo.reviewVersionCode), null);
                        }
                    });
        }
    }

    /**
     * 请求悬浮窗权限
     */
    private void requestFloatingPermission() {
        // On denial the page gets openFloatingWindow with data false. On grant the window opens
        // and the page gets the actual showing state from showFloatingWindow.
        XXPermissions.with(this).permission(PermissionLists.getSystemAlertWindowPermission()).request(new OnPermissionCallback() {
            @Override
            public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                if (!denied.isEmpty()) {
                    // 判断请求失败的权限是否被用户勾选了不再询问的选项
                    boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(MainActivity.this, denied);
                    if (!doNotAskAgain) {
                        _handler.postDelayed(() -> MainActivity.this.showPermSettingDialog(granted), 1000);
                    } else {
                        MainActivity.this.showToast("必要权限获取失败");
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "openFloatingWindow");
                    map.put("data", false);
                    map.put("ywlx", mWebYwlx);
                    map.put("ywid", mWebYwid);
                    MainActivity.this.sendToWeb("appCallBack" + mWebYwlx, JsonHelper.toJson(map));
                } else {
                    MainActivity.this.log("获取悬浮窗权限成功");
                    //有权限，去打开悬浮窗
                    MainActivity.this.showFloatingWindow(true);
                }
            }
        });
    }

    /**
     * 请求服务器授权URL
     */
    private void requestAuthUrl(String url) {
        // The progress dialog stays open until the msg_auth_url reply reaches receiveMessage.
        showProgressDialog();
        lastAuthUrl = url;
        getRequest().authUrl(msg_auth_url, url);
    }

    private void requestHomeConfig() {
        // The reply arrives in receiveMessage as msg_home_config.
        getRequest().homeConfig(msg_home_config);
    }

    private void loadH5() {
        // A null home page means no remote page is configured, so the local bundle loads.
        // Otherwise an incoming intent takes priority, and the ts parameter makes each launch URL
        // unique so cached copies are bypassed.
        String url = ConfigHelper.getInstance().getHomePage(true, ResHelper.getString(R.string.app_name));
        if (url == null) {
            loadLocal();
        } else if (!handleIntent(getIntent())) {
            loadMainUrl(url + "&ts=" + System.currentTimeMillis());
        }
    }

    private void loadLocal() {
        // A differing cache version means this is the first start after an install or upgrade. The
        // slow namespace setup and bookmark migration then run on a worker thread, and the version
        // is saved first so they run only once.
        if (xeSetting.getInstance().getCacheVersion() != AppHelper.getInstance().getAppVersionCode()) {
            xeSetting.getInstance().setCacheVersion();
            new Thread(() -> {
                //没有数据
                DcWebManager manager = DbHelper.getInstance().getCurrentNamespace();
                // With no current namespace, the bundled web package is unpacked and saved, then
                // old bookmarks pointing at the H5 or mobile index pages are queued for migration.
                if (manager == null) {
                    manager = mWebFileManager.unzipLocal();
                    if (manager != null) {
                        DbHelper.getInstance().saveNamespace(manager);
                    }
                    // Reads the first 20 bookmarks and keeps matching ones up to 9. For example,
                    // with 12 of 20 matching, the first 9 are queued and the rest are dropped.
                    List<DcBookmark> listBookMark = DbHelper.getInstance().getBookmarkDao().getByUpdateTs(20);
                    if (!ListUtils.isEmpty(listBookMark)) {
                        log("迁移收藏列表！！！！！");
                        mListBookMark = new LinkedList<>();
                        for (DcBookmark item : listBookMark) {
                            if (!TextUtils.isEmpty(item.url) && (item.url.contains("/web/h5/index.html") || item.url.contains("/web/mobile/index.html"))) {
                                mListBookMark.add(item);
                                if (mListBookMark.size() >= 9) {
                                    break;
                                }
                            }
                        }
                        // The flag is set before migrationBookmark starts the chain, so cbWebMgr's
                        // callbacks continue with the next item instead of downloading or showing
                        // errors.
                        mLoadByBookmark = true;
                        migrationBookmark();
                        return;
                    }
                } else {
                    // If the current namespace is the configured test namespace, the bundled files
                    // are unpacked again and loaded with a non-null manager, which also clears web
                    // caches.
                    if (mWebFileManager.isTestNamespace(ConfigHelper.getInstance().getWebNamespace()) && ConfigHelper.getInstance().getWebNamespace().equals(manager.namespace)) {
                        manager = mWebFileManager.unzipLocal();
                        loadLocalWeb(manager, false);
                        return;
                    }
                }
                loadLocalWeb(null, false);
            }).start();
        } else {
            if (!handleIntent(getIntent())) {
                // When the version is unchanged, intent handling comes first; otherwise the latest
                // namespace loads after 500 ms.
                _handler.postDelayed(() -> loadLocalWeb(null, false), 500);
            }
        }
    }

    private void migrationBookmark() {
        // Takes the tail item, so a queue [A, B, C] is processed C, B, A. cbWebMgr calls back here
        // after each step 5 or failure, and an empty queue loads the latest namespace.
        if (mListBookMark != null && !mListBookMark.isEmpty()) {
            DcBookmark last = mListBookMark.getLast();
            mListBookMark.removeLast();
            mWebFileManager.handleScanData(last.url);
        } else {
            loadLocalWeb(null, false);
        }
    }

    /**
     * 处理图标应用配置信息
     */
    private void handleHomeConfig(ResponseInfo info) {
        if (info.isOk()) {
            // A successful but unparsable reply skips this block and falls through to the
            // next-server retry below.
            mHomeConfigInfo = JsonHelper.parseObject(info.data, HomeConfigInfo.class);
            if (mHomeConfigInfo != null) {
                xeSetting.getInstance().setFilingNumber(mHomeConfigInfo.filingNumber);
                // If reviewVersionCode is at least the installed code, or H5 is off, the local
                // bundle is used. For example, with the app at 12, review 12 loads local and
                // review 11 with H5 on loads the remote page.
                if (mHomeConfigInfo.reviewVersionCode >= AppHelper.getInstance().getAppVersionCode() || !mHomeConfigInfo.isUseH5()) {
                    loadLocal();
                } else {
                    // The active server id is saved before the home page so loadH5 builds its URL
                    // against the server that answered.
                    xeSetting.getInstance().setServerId(ConfigHelper.getInstance().getServerId());
                    ConfigHelper.getInstance().setHomePage(mHomeConfigInfo.beforeUrl);
                    loadH5();
                }
                return;
            }
        } else if (info.code != 0 && info.code != 10000) {
            logW("获取配置失败：" + info.getErrorMsg() + " server:" + ConfigHelper.getInstance().getServer());
            showDialogTips(info.getErrorMsg());
            return;
        }
        //切换下一个服务器重试
        List<String> list = ConfigHelper.getInstance().getServerList();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Stops after the count passes the list size, resets to server 0 and falls back to the
        // local bundle so the app still opens.
        if (mErrLoadApiServer > list.size()) {
            closeAllDialog();
            ConfigHelper.getInstance().setServerId(0);
            showDialogTips("初始化配置失败");
            loadLocal();
            return;
        }
        mErrLoadApiServer++;
        ConfigHelper.getInstance().setServerIdNext();
        requestHomeConfig();
    }

    /***
     * 展示升级对话框
     * */
    private void showUpgradeDialog() {
        if (mHomeConfigInfo == null) {
            return;
        }
        // Records that the prompt was shown each time the dialog opens.
        xeSetting.getInstance().setUpgradeCheck();
        String negative = ResHelper.getString(com.lorvario.common.R.string.next_tip);
        String typeStr = ResHelper.getString(com.lorvario.common.R.string.upgrade_hint);
        // A forced update turns the left button into an exit button and makes closing the dialog
        // exit too, so the app cannot be used on the old version.
        if (mHomeConfigInfo.forceUpdate) {
            negative = ResHelper.getString(R.string.exit_app);
        }
        DialogFactory dialog = showDialog(ResHelper.getString(R.string.upgrade_title), typeStr
                , negative, com.lorvario.common.R.string.upgrade_yes, 1, new MyDialogListener() {
            @Override
            public void onClickLeftButton() {
                if (mHomeConfigInfo.forceUpdate) {
                    exitApp();
                } else {
                    closeAllDialog();
                }
            }

            @Override
            public void onClickRightButton() {
                // The right button picks an app store or an in-app download in checkMarket.
                checkMarket();
            }

            @Override
            public void onClose() {
                if (mHomeConfigInfo.forceUpdate) {
                    exitApp();
                }
            }
        });
        // Neither back nor an outside tap dismisses the dialog, so one of its buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /***
     * 验证URL
     * */
    private void handleAuthUrl(ResponseInfo info) {
        if (info.isOk()) {
            // The reply data is read as a boolean; true loads the stored lastAuthUrl, and false
            // shows the authorization-failed tip.
            if (ConvertHelper.getInstance().getBoolean(info.data)) {
                loadUrl(lastAuthUrl);
            } else {
                showDialogTips(R.string.url_auth_failed);
            }
        } else {
            showToast("验证失败：" + info.getErrorMsg());
        }
    }

    /**
     * 处理扫码数据
     */
    private void handleScanV2(String url) {
        // Native scans go to WebFileManager first. If it fails at step 1, cbWebMgr passes the same
        // data to handleScan as an ordinary URL.
        mWebFileManager.handleScanData(url);
    }

    /**
     * 处理扫码数据
     */
    private void handleScan(String url) {
        log("handleScan:" + url);
        // An empty result is dropped. Page-started scans are always returned to the page, even
        // when the data is not a URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //优先转接web
        if (mScanFromWeb) {
            Map<String, Object> map = new HashMap<>();
            map.put("action", "scanResult");
            map.put("data", url);
            map.put("ywid", mWebYwid);
            sendToWeb("appCallBackScan", JsonHelper.toJson(map));
            return;
        }

        //原生逻辑
        if (!TbsHelper.getInstance().handleUrlLoading(this, url)) {
            //验证和加载URL
            requestAuthUrl(url);
        } else {
            //跳过认证
            mWebYwlx = "LLQ_SYS";
            mWebYwid = "100009";
            Map<String, Object> map = new HashMap<>();
            map.put("action", "scanResult");
            map.put("data", url);
            map.put("ywlx", mWebYwlx);
            map.put("ywid", mWebYwid);
            sendToWeb("appCallBackScan", JsonHelper.toJson(map));
        }
    }

    private void handleBack() {
        // Web history is walked first. Once it is exhausted, a second press within
        // DoubleClickHelper's interval calls goHome instead of finishing, and a single press only
        // shows a hint.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            if (DoubleClickHelper.isOnDoubleClick()) {
                IntentHelper.getInstance().goHome(this);
            } else {
                showToast(com.lorvario.common.R.string.click_again_exit);
            }
        }
    }


    //超链接跳转都在这里处理，如果要系统处理的URL，return false
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is checked here before the WebView navigates to it.
            log("shouldOverrideUrlLoading:" + url);
            WebView.HitTestResult Result = view.getHitTestResult();
            // No hit-test extra, or type 0, means the navigation did not come from a tapped link,
            // so it is treated as a redirect; any URL TbsHelper accepts is loaded in this WebView
            // and consumed.
            if (TextUtils.isEmpty(Result.getExtra()) || Result.getType() == 0) {
                log("重定向: " + Result.getType() + " && EXTRA（）" + Result.getExtra() + "------");
                log("重定向:GetURL: " + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                log("重定向:URL: " + url);
                if (TbsHelper.getInstance().isUrl(url)) {
                    //全局内重定向
                    view.loadUrl(url);
                    return true;
                }
            }
            // TbsHelper gets the first chance at tapped links. If it declines, the URL is loaded
            // explicitly and false is returned; if it accepts, true stops the WebView from loading
            // it.
            if (!TbsHelper.getInstance().handleUrlLoading(MainActivity.this, url)) {
                //return true表示拦截
                view.loadUrl(url);
                return false;
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload delegates, so both entry points follow the same rules.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        // Because every SSL error cancels the load without asking, a page with a bad certificate
        // never shows.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书校验失败时取消加载
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Hides any earlier error view, then runs a pending history clear once the new page
            // has started.
            binding.viewNetworkErr.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
            scheduleClearWebHistoryIfNeeded();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Called for every finished page; setReady's flag makes only the first call hide the
            // splash.
            setReady();
            super.onPageFinished(view, url);
        }

        /**
         * 处理网络加载HTTP错误
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame failures show the error view, with the status code in the message
            // (for example 404); failed subresources are ignored.
            if (request.isForMainFrame()) { // 仅当主框架加载失败时显示错误页
                binding.viewNetworkErr.setVisibility(View.VISIBLE);
                binding.tvNetworkErr.setText(ResHelper.getString(R.string.tip_network_code_err, errorResponse.getStatusCode()));
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // 0. 拦截特定请求
            if (request.isForMainFrame()) {
                String url = request.getUrl().toString();
                if (TbsHelper.getInstance().isBlockedHtml(url, mLastNamespacePath)) {
                    log("拦截资源请求：" + url);
                    return new WebResourceResponse("text/html", "utf-8", null);
                }
            }
            // 1. 尝试从本地web目录加载资源
            android.webkit.WebResourceResponse assetResponse = assetLoader.shouldInterceptRequest(request.getUrl());
            if (assetResponse != null) {
                return TbsHelper.getInstance().convertResponse(assetResponse);
            }
            // 2. 其他资源交给默认处理
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The string overload passes straight through, so blocking and local serving apply
            // only to the request-based overload.
            return super.shouldInterceptRequest(view, url);
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView tbsWebView, int i) {
            super.onProgressChanged(tbsWebView, i);
        }

        @Override
        public void onReceivedTitle(WebView tbsWebView, String s) {
            // A blank title or "about:blank" shows the app name. A real title updates the bar and
            // URL box and saves a history record for the current URL with that title.
            if (TextUtils.isEmpty(s) || "about:blank".equals(s)) {
                binding.tvBarTitle.setText(R.string.app_name);
            } else {
                binding.tvBarTitle.setText(s.trim());
                binding.tvUrlInput.setText(binding.webView.getUrl());
                DcBrowseRecord browse = DcBrowseRecord.New(binding.webView.getUrl());
                browse.name = s;
                DbHelper.getInstance().UpdateInsertBrowseRecord(browse);
            }
            super.onReceivedTitle(tbsWebView, s);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            // The icon file is named by the record's iconId in the cache directory. The record is
            // saved only if the bitmap was written, and an IOException is just logged.
            if (bitmap != null) {
                DcBrowseRecord browse = DcBrowseRecord.New(binding.webView.getUrl());
                //保存图标
                File file = new File(getCacheDir(), browse.iconId);
                try {
                    ImageHelper.getInstance().saveBitmap(bitmap, file.getPath(), 1);
                    DbHelper.getInstance().UpdateInsertBrowseRecord(browse);
                } catch (IOException ex) {
                    log(ex.getMessage());
                }
            }
            super.onReceivedIcon(webView, bitmap);
        }


        @Override
        public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
            // Saves the touch icon URL on the current page's record, whose first icon
            // addCustomShortcut may later use.
            DcBrowseRecord browse = DcBrowseRecord.New(binding.webView.getUrl());
            browse.touchIconUrl = s;
            DbHelper.getInstance().UpdateInsertBrowseRecord(browse);
            super.onReceivedTouchIconUrl(webView, s, b);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // 经用户确认后赋予网页请求的权限
            showDialog(request.getOrigin() + " 请求使用设备权限（摄像头/麦克风），是否允许？", R.string.sure, R.string.cancel, new MyDialogListener() {
                @Override
                public void onClickLeftButton() {
                    request.grant(request.getResources());
                }

                @Override
                public void onClickRightButton() {
                    request.deny();
                }

                @Override
                public void onClose() {
                    request.deny();
                }
            });
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        //用于接收文件
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The older chooser hook stores the single-URI callback first. An accept string
            // containing ".png" or no type opens photos, one containing ".mp4" opens videos, and
            // anything else opens photos.
            mUploadMessage = uploadMsg;
            if (acceptType != null) {
                if (acceptType.contains(".png")) {
                    gotoPhotoChoose(1);
                } else if (acceptType.contains(".mp4")) {
                    gotoVideoChoose(1);
                } else {
                    //默认相册
                    gotoPhotoChoose(1);
                }
            } else {
                gotoPhotoChoose(1);
            }
            log("openFileChooser,acceptType:" + acceptType + " capture:" + capture);
        }

        /**
         * 这是文件上传对接方法
         *
         * @param valueCallback 回调返回的值
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            //X5已覆盖
            if (xeSetting.getInstance().isX5Load()) {
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }

            // 获取网页支持的文件类型
            boolean isVideo = MainActivity.this.isVideoContain(fileChooserParams.getAcceptTypes());
            if (isVideo) {
                gotoVideoChoose(1);
            } else {
                gotoPhotoChoose(1);
            }
            mUploadArrMessage = valueCallback;
            return true;
        }

        /**
         * 弹出一个js的alert框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once without showing anything, so scripts calling alert
            // continue immediately.
            result.confirm();
            return true;
        }


    };

    /**
     * Web文件管理回调
     */
    public final WebFileManager.CbWebFileManager cbWebMgr = new WebFileManager.CbWebFileManager() {
        @Override
        public void callBack(int step, int code, Object o) {
            // Code -1 is a failure. During migration the failed bookmark is skipped and the next
            // one tried; a step 1 failure treats the scan data as a plain URL for handleScan; any
            // other step shows the error message.
            if (code == -1) {
                runOnUiThread(() -> {
                    closeAllDialog();
                    if (mLoadByBookmark) {
                        logW(mWebFileManager.getWebInfo().getLastErrMsg());
                        migrationBookmark();
                    } else if (step == 1) {
                        handleScan(mWebFileManager.getWebInfo().getLastScanData());
                    } else {
                        showDialogTips(mWebFileManager.getWebInfo().getLastErrMsg());
                    }
                });
                return;
            }
            if (step == 1) {
                // Step 1 with code 0 shows a loading dialog unless a progress dialog is already
                // showing, so repeated reports do not stack dialogs.
                if (code == 0) {
                    runOnUiThread(() -> {
                        if (mDialogProgress != null && mDialogProgress.isShowing()) {
                            return;
                        }
                        showProgressDialog(R.string.loading);
                    });
                }
            } else if (step == 5) {
                // During migration every finished package except the last is saved as a namespace
                // on a worker thread. For queue [A, B, C], C and B are saved and A, the last,
                // falls through to download.
                if (mLoadByBookmark) {
                    //继续迁移下一个收藏
                    if (mListBookMark != null && !mListBookMark.isEmpty()) {
                        new Thread(() -> {
                            DcWebManager manager = mWebFileManager.newManagerFormLast();
                            if (manager != null) {
                                DbHelper.getInstance().saveNamespace(manager);
                            }
                            migrationBookmark();
                        }).start();
                        return;
                    }
                    // The queue is empty, so migration ends here, and this final item takes the
                    // normal download path below.
                    mLoadByBookmark = false;
                }
                runOnUiThread(() -> {
                    closeAllDialog();
                    mWebFileManager.download(MainActivity.this);
                });
            } else if (step == 7 && code == 1) {
                closeAllDialog();
                // Step 7 with code 1 carries the finished DcWebManager in o, which loads with URL
                // parameters and a full web-data clear; a null manager is ignored.
                new Thread(() -> {
                    DcWebManager manager = (DcWebManager) o;
                    if (manager != null) {
                        loadLocalWeb(manager, true);
                    }
                }).start();
            }
        }
    };

    /**
     * 如有需要，清理Web历史记录
     */
    private void scheduleClearWebHistoryIfNeeded() {
        // Runs at most once per namespace load, because the flag is reset before history is
        // cleared.
        if (!mPendingClearHistory) {
            return;
        }
        mPendingClearHistory = false;
        binding.webView.clearHistory();
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Back presses are always routed to handleCustomBackAction instead of the default finish.
        return true;
    }

    @Override
    protected void handleCustomBackAction() {
        handleBack();
    }

    private void showExitDialog() {
        showDialog("是否确定退出应用？", R.string.sure, R.string.cancel, new MyDialogListener() {
            @Override
            public void onClickLeftButton() {
                IntentHelper.getInstance().goHome(MainActivity.this);
            }
        });
    }

    /**
     * 扫描二维码
     */
    private void scan() {
        // Needs camera permission. On grant the scanner opens for a result, which comes back to
        // onActivityResult under SCAN_REQUEST_CODE.
        XXPermissions.with(this)
                .permission(PermissionLists.getCameraPermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                        if (!denied.isEmpty()) {
                            // 判断请求失败的权限是否被用户勾选了不再询问的选项
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(MainActivity.this, denied);
                            if (!doNotAskAgain) {
                                _handler.postDelayed(() -> MainActivity.this.showPermSettingDialog(granted), 1000);
                            } else {
                                MainActivity.this.showToast("必要权限获取失败");
                            }
                        } else {
                            MainActivity.this.log("获取权限成功");
                            //有权限，去扫码
                            Intent intent = new Intent(MainActivity.this, ActScan.class);
                            startActivityForResult(intent, SCAN_REQUEST_CODE);
                        }
                    }
                });

    }

    /**
     * 创建快捷方式
     */
    private void addCustomShortcut(final String sUrl, final String sTitle) {
        // Shortcuts are keyed by the URL's domain; a URL with no extractable domain is ignored.
        // The id is the MD5 of the domain, so one domain maps to one shortcut id.
        final String uid = ComUtils.extractDomain(sUrl);
        if (uid == null) {
            return;
        }
        // A worker thread is used because the Glide submit().get() call and the database lookup
        // block.
        new Thread(() -> {
            String name = sTitle;
            final Icon[] icon = {null};
            HashMap<String, Object> map = new HashMap<>();
            map.put("xe_action", "shortcut");
            map.put("url", sUrl);
            DcBrowseRecord browse = DbHelper.getInstance().getBrowseRecordDao().find(uid);
            String idMd5 = EncryptUtils.md5(uid);
            if (browse != null) {
                if (TextUtils.isEmpty(name)) {
                    name = browse.name;
                }
                //获取图标
                String iconPath = browse.getFirstIcon();
                DebugHelper.e(iconPath);
                if (TbsHelper.getInstance().isUrl(iconPath)) {
                    try {
                        Bitmap bitmap = Glide.with(this).asBitmap().load(iconPath).submit().get();
                        DebugHelper.e("获取图标ICON");
                        icon[0] = Icon.createWithBitmap(bitmap);
                    } catch (Exception ex) {
                        log(ex.getMessage());
                    }
                } else {
                    File icon1 = new File(getCacheDir(), iconPath);
                    if (icon1.exists()) {
                        icon[0] = Icon.createWithBitmap(BitmapDecoder.getInstance().decodeSampledBitmapFromFile(icon1.getPath(), 100, 100));
                    }
                }
            }
            // The short label falls back to the domain and the long name to a fixed text. For
            // example, an empty title and no history record give the domain as short label and
            // "快捷方式" as name.
            String shortLabel = name;
            if (TextUtils.isEmpty(shortLabel)) {
                shortLabel = uid;
            }
            if (TextUtils.isEmpty(name)) {
                name = "快捷方式";
            }
            // The app logo is used when no record exists or loading its icon failed.
            if (icon[0] == null) {
                icon[0] = Icon.createWithResource(this, R.mipmap.logo);
            }

            // The shortcut relaunches this activity with xe_action=shortcut and the url, which
            // handleIntent loads directly.
            DynamicShortcutHelper.getInstance().addCustomShortcut(this, idMd5, name, shortLabel
                    , icon[0], MainActivity.class, map);
        }).start();
    }

    /***
     * 检查市场
     */
    private void checkMarket() {
        String installedMarketPkg = EshopHelper.getInstance().getInstalledMarketPkg();
        // With no app store installed, the package downloads in-app after the install permission.
        // Otherwise the store's detail page opens, and a forced update exits after one second.
        if (installedMarketPkg == null) {
            //直接去下载安装
            requestInstall();
        } else {
            IntentHelper.getInstance().launchAppMarketDetail(this.getPackageName(), installedMarketPkg);
            if (mHomeConfigInfo.forceUpdate) {
                _handler.postDelayed(() -> exitApp(), 1000);
            }
        }
    }

    /**
     * 检查市场
     */
    public void cbUpgrade(Object info) {
        // Replaces the stored config with the notification's one and follows the same path as the
        // dialog's upgrade button.
        mHomeConfigInfo = (HomeConfigInfo) info;
        checkMarket();
    }

    /**
     * 加入收藏
     */
    private void bookmarkUrl(String url, String title) {
        new Thread(() -> {
            // The toggle runs on a worker thread: -1 means an invalid URL, 1 added and 2 removed;
            // any other result shows nothing.
            int flag = DbHelper.getInstance().changeUrlBookmark(url, title);
            runOnUiThread(() -> {
                if (flag == -1) {
                    showToast(R.string.err_invalid_url);
                } else if (flag == 1) {
                    showToast(R.string.bookmark_success);
                } else if (flag == 2) {
                    showToast(R.string.cancel_bookmark_success);
                }
            });
        }).start();
    }

    /**
     * 显示悬浮窗
     */
    private void showFloatingWindow(boolean isCallBack) {
        // From Android O onward the service must be started as a foreground service; older
        // versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, FloatingService.class));
        } else {
            startService(new Intent(this, FloatingService.class));
        }
        mFloatingManager.show();
        // The reply reports isShowing after show, so the page learns whether the window actually
        // appeared.
        if (isCallBack) {
            Map<String, Object> map = new HashMap<>();
            map.put("action", "openFloatingWindow");
            map.put("data", mFloatingManager.isShowing());
            map.put("ywlx", mWebYwlx);
            map.put("ywid", mWebYwid);
            sendToWeb("appCallBack" + mWebYwlx, JsonHelper.toJson(map));
        }
    }

    private void sendToWeb(String action, String json) {
        MainActivity.this.runOnUiThread(() -> {
            // 参数按JS字符串字面量转义
            String url = "javascript:" + action + "(" + JSONObject.quote(String.valueOf(json)) + ")";
            log(url);
            // The call is skipped while mWebYwlx is "NOT_CALL_BACK". Both ids are cleared after
            // every send, so each page request gets at most one reply tied to its ids.
            if (!"NOT_CALL_BACK".equals(mWebYwlx)) {
                binding.webView.loadUrl(url);
            }
            mWebYwlx = "";
            mWebYwid = "";
        });
    }

    private void sendToWeb(WebCallBackInfo info) {
        // A null info produces no call.
        if (info != null) {
            sendToWeb(info.funcName, info.content);
        }
    }


    private synchronized void checkAgreement() {
        logW("checkAgreement");
        // Checked again inside the synchronized method, so no dialog appears once the agreement
        // has been accepted.
        if (xeSetting.getInstance().isFistRun()) {

            String less_agreement = ResHelper.getString(R.string.agreement, ResHelper.getString(R.string.app_name));
            SpannableString spannableString = new SpannableString(less_agreement);
            String userTreatyInfo = "《用户服务协议》";
            // Both bracketed titles must appear in the agreement string; indexOf returns -1 for a
            // missing one, and setSpan rejects that start.
            int userStartIndex = less_agreement.indexOf(userTreatyInfo);
            // The span end is start plus title length; a title starting at 10 with 8 characters
            // covers [10, 18).
            int userEndIndex = userStartIndex + userTreatyInfo.length();
            String privacyInfo = "《产品隐私政策》";
            int startIndex = less_agreement.indexOf(privacyInfo);
            int endIndex = startIndex + privacyInfo.length();

            ClickableSpan user = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ActWebView.startAct(MainActivity.this, "用户协议", ConfigHelper.getInstance().getUserTreatyUrl("eshop", ResHelper.getString(R.string.app_name)));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //去掉下划线
                    ds.setUnderlineText(false);
                    ds.setColor(Color.BLUE);
                }
            };

            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ActWebView.startAct(MainActivity.this, "隐私政策", ConfigHelper.getInstance().getPrivacyUrl("eshop", ResHelper.getString(R.string.app_name)));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //去掉下划线
                    ds.setUnderlineText(false);
                    ds.setColor(Color.BLUE);
                }
            };

            spannableString.setSpan(user, userStartIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacy, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
            spannableString.setSpan(colorSpan, userStartIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.BLUE);
            spannableString.setSpan(colorSpan1, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Declining exits the process. Accepting marks first run done, creates the device ID
            // and requests the home config, and the dialog cannot be cancelled, so a choice is
            // required.
            showDialog("用户协议及隐私政策提示", "", "不同意", "同意", 3, new MyDialogListener() {
                @Override
                public void onClickLeftButton() {
                    System.exit(0);
                }

                @Override
                public void onClickRightButton() {
                    //同意了协议
                    xeSetting.getInstance().setFirstRun();
                    xeApp.getInstance().initDeviceInfo();//生成DeviceID
                    requestHomeConfig();
                }
            }).setContentSpannableString(spannableString).setUnCancel();
        }
    }

    /**
     * 加载一个已存在的NS，如果传null，从DB获取最后的NS进行加载
     *
     * @param nsManager 要加载的NS，不为null时清理Web缓存
     * @param useParam  获取URL时是否带参数
     */
    private void loadLocalWeb(DcWebManager nsManager, boolean useParam) {
        // Only a caller-supplied manager triggers the cache and cookie wipe; a null manager
        // reloads the latest namespace and keeps web data.
        boolean isClearCache = nsManager != null;
        new Thread(() -> {
            DcWebManager manager = nsManager;
            // Falls back to the most recent namespace in the database, and then to unpacking the
            // bundled package; if that also fails, loading stops with an error tip.
            if (manager == null) {
                List<DcWebManager> listNS = DbHelper.getInstance().getWebManagerDao().getByUpdateTs(1);
                if (!ListUtils.isEmpty(listNS)) {
                    manager = listNS.get(0);
                }
            }
            if (manager == null) {
                logW("首次加载");
                //首次加载
                manager = mWebFileManager.unzipLocal();
                if (manager == null) {
                    runOnUiThread(() -> showDialogTips("载入资源失败"));
                    return;
                }
            }
            manager.lastBrowseTs = System.currentTimeMillis();
            // If the files are missing, a manager with a URL is fetched again through
            // handleScanData, and one without a URL is deleted from the database.
            if (!manager.isFileExist()) {
                if (TextUtils.isEmpty(manager.url)) {
                    runOnUiThread(() -> showDialogTips("资源文件丢失"));
                    DbHelper.getInstance().getWebManagerDao().delete(manager);
                    return;
                }
                mWebFileManager.handleScanData(manager.url);
                return;
            }
            // The browse timestamp is saved with the record, and the path is stored for
            // shouldInterceptRequest's block check.
            DbHelper.getInstance().getWebManagerDao().upsert(manager);
            mLastNamespacePath = manager.getNamespacePath();
            String url = manager.getUrl(useParam);

            //删除其他不用的NS文件夹
            File fileNamespace = manager.getNamespaceDir();
            // Removes every sibling folder except this manager's own. For example, with folders v1
            // and v2 and the manager on v2, v1 is deleted.
            if (fileNamespace.exists()) {
                File[] listFiles = fileNamespace.listFiles();
                if (listFiles != null) {
                    for (File item : listFiles) {
                        if (!manager.getFileDirName().equals(item.getName())) {
                            FileHelper.getInstance().deleteDir(item);
                        }
                    }
                }
            }
            runOnUiThread(() -> {
                closeAllDialog();
                // Set before loading so onPageStarted of the new page clears history left by the
                // previous namespace.
                mPendingClearHistory = true;
                if (isClearCache) {
                    binding.webView.clearCache(true);//确保不获取旧的
                    binding.webView.clearHistory();
                    binding.webView.clearFormData();
                    binding.webView.clearMatches();
                    //清除WEB引擎数据库
                    WebStorage.getInstance().deleteAllData(); // 清除Web Storage
                    deleteDatabase("webview.db"); // 清除旧版数据库
                    deleteDatabase("webviewCache.db");
                    // 清除Cookies
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookies(null);
                    // The page loads only after cookie removal completes, so the new namespace
                    // never sees old cookies.
                    cookieManager.removeAllCookies((value) -> {
                        cookieManager.flush();
                        runOnUiThread(() -> loadMainUrl(url));
                    });
                } else {
                    loadMainUrl(url);
                }
            });
        }).start();
    }
}
