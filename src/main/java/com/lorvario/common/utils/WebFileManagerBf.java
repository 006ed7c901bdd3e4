/*
 * Turns a scanned QR code into a locally unpacked web bundle. handleScanData accepts a URL, or
 * Base64 text that decodes to one, and derives the base, version and settings URLs from it. A
 * chain of asynchronous requests then runs in fixed order: domain config, version, settings,
 * namespace. sendMessage starts each request once the previous response parses. Every stage
 * reports to the CbWebFileManager callback as a step and a code, and error text is left in the
 * shared WebInfo. download needs the version, zipPath and namespace those stages fill; it fetches
 * the zip into the cache directory and unpacks it under files/web/{namespace}/{version}.
 */
package com.lorvario.common.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.lt.base.BaseApplication;
import com.lt.bean.RequestResult;
import com.lt.common.DebugHelper;
import com.lt.common.FileHelper;
import com.lt.common.ListUtils;
import com.lt.common.MatchHelper;
import com.lt.common.ZipHelper;
import com.lt.crypto.Base64Decoder;
import com.lt.listener.DataServiceListener;
import com.lt.net.NetworkHelper;
import com.lorvario.common.base.BaseHttpRequest;
import com.lorvario.common.bean.DomainConfigInfo;
import com.lorvario.common.bean.ResponseInfo;
import com.lorvario.common.bean.WebInfo;
import com.lorvario.common.bean.WebSettingInfo;
import com.lorvario.common.bean.WebZipVersionInfo;
import com.lorvario.common.db.model.DcWebManager;
import com.lorvario.common.dialog.DialogFileDownload;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Responses to requests sent through getRequest come back into sendMessage, with message.what
 * holding the msg_ id given when the request was sent.
 */
public class WebFileManagerBf implements DataServiceListener {
    private static final String TAG = "WebFileManager";

    /**
     * Step ids sent as the first callback argument, naming the stage that produced each report;
     * step_download and step_unzip come from download and unzipDefault, the rest from the request
     * chain.
     */
    public static final int step_handle_scan_data = 1;
    public static final int step_req_domain_config = 2;
    public static final int step_req_version = 3;
    public static final int step_req_settings = 4;
    public static final int step_req_namespace = 5;
    public static final int step_download = 6;
    public static final int step_unzip = 7;

    /**
     * Second callback argument; on code_err the reason is read from the WebInfo last error
     * message, since the data argument is then only null or 0.
     */
    public static final int code_err = -1;
    public static final int code_progress = 0;  // 待返回的是进度信息
    public static final int code_success = 1;   // 待返回的是成功信息

    private static final String zip_name = "webcache.zip";
    /**
     * Message ids passed with each request and dispatched on in sendMessage; they must stay
     * distinct from each other but are unrelated to the public step ids.
     */
    private static final int msg_domain_config = 1;
    private static final int msg_version = 2;
    private static final int msg_settings = 3;
    private static final int msg_sys_name = 4;
    private static final String api_domain = "/api/domain/config";

    private final CbWebFileManager mCb;
    private BaseHttpRequest _request = null;
    private WebInfo mWebInfo;
    /**
     * Counts failed version, settings and namespace responses together; domain config failures are
     * not counted. Only handleScanData resets it, so the retry limit applies to one scan as a
     * whole rather than to each stage.
     */
    private int err_network_count = 0;
    private WebSettingInfo mSettingInfo;
    private DialogFileDownload mDialogDownload;


    /**
     * Creates files/web once so that getWebDir's parent exists; mWebInfo lives as long as this
     * manager and is reused by every scan.
     */
    public WebFileManagerBf(CbWebFileManager cb) {
        mCb = cb;
        File path = new File(BaseApplication.getContext().getFilesDir(),
                "web");
        if (!path.exists()) {
            FileHelper.getInstance().makeDirs(path);
        }
        mWebInfo = new WebInfo();
    }

    @Override
    public void sendMessage(Message message) {
        if (message.what == msg_domain_config) {
            RequestResult result = (RequestResult) message.obj;
            if (handleDomainConfig(result)) {
                if (!TextUtils.isEmpty(mWebInfo.availableDomain)) {
                    mWebInfo.url_base = mWebInfo.url_base.replace(mWebInfo.qrCodeBaseUrl,
                            mWebInfo.availableDomain);
                    mWebInfo.url_version = mWebInfo.url_version.replace(mWebInfo.qrCodeBaseUrl,
                            mWebInfo.availableDomain);
                    mWebInfo.url_settings = mWebInfo.url_settings.replace(mWebInfo.qrCodeBaseUrl,
                            mWebInfo.availableDomain);
                }
                reqVersion();
            } else {
                // On failure, the next node server from ConfigHelper is tried by advancing its
                // stored server id; an empty list ends the scan with a domain config error.
                List<String> list = ConfigHelper.getInstance().getServerList();
                if (ListUtils.isEmpty(list)) {
                    mWebInfo.setLastErrMsg("获取节点服务器列表失败");
                    notifyStep(step_req_domain_config, code_err, null);
                    return;
                }
                int index = ConfigHelper.getInstance().getServerId();
                // With three servers, failures at ids 0 and 1 move on to ids 1 and 2. A failure at
                // id 2 (size - 1) wraps the id to 0 and skips domain config, asking for the
                // version at the URLs taken straight from the QR code.
                if (index >= (list.size() - 1)) {
                    ConfigHelper.getInstance().setServerId(0);
                    //都请求了一遍还是空的 尝试用老url请求
                    reqVersion();
                } else {
                    ConfigHelper.getInstance().setServerId(index + 1);
                    reqDomainConfig();
                }
            }
        } else if (message.what == msg_version) {
            RequestResult result = (RequestResult) message.obj;
            if (result.status == 200) {
                WebZipVersionInfo obj = JsonHelper.parseObject(result.data, WebZipVersionInfo.class);
                // A 200 response counts only when both version and zipPath are present; download
                // later joins zipPath onto url_base.
                if (obj != null && !TextUtils.isEmpty(obj.version) && !TextUtils.isEmpty(obj.zipPath)) {
                    mWebInfo.version = obj.version;
                    mWebInfo.zipPath = obj.zipPath;
                    reqSettings();
                } else {
                    // Each failure bumps the shared counter and retries the same request;
                    // reqVersion itself stops and reports once the counter exceeds 3.
                    setNetworkErr("获取版本信息失败，解析数据错误");
                    reqVersion();
                }
            } else {
                setNetworkErr("获取版本信息失败，错误代码：" + result.status);
                reqVersion();
            }
        } else if (message.what == msg_settings) {
            RequestResult result = (RequestResult) message.obj;
            if (result.status == 200) {
                // The raw JSON text is kept for the browse record built after unzip, while the
                // parsed copy supplies baseUrl for the namespace request.
                mWebInfo.settings = result.data;
                mSettingInfo = JsonHelper.parseObject(result.data, WebSettingInfo.class);
                if (mSettingInfo != null && !TextUtils.isEmpty(mSettingInfo.baseUrl) &&
                        !TextUtils.isEmpty(mSettingInfo.sysName)) {
                    DebugHelper.w("setting:" + mSettingInfo.sysName + " path:" + mSettingInfo.baseUrl);
                    reqNamespace();
                } else {
                    setNetworkErr("获取配置信息失败，解析数据错误");
                    reqSettings();
                }
            } else {
                setNetworkErr("获取配置信息失败，错误代码：" + result.status);
                reqSettings();
            }
        } else if (message.what == msg_sys_name) {
            RequestResult result = (RequestResult) message.obj;
            if (result.status == 200) {
                // The namespace is the "data" field of the response; a non-empty value ends the
                // request chain with a namespace success.
                mWebInfo.namespace = (String) JsonHelper.get(result.data, "data");
                if (!TextUtils.isEmpty(mWebInfo.namespace)) {
                    notifyStep(step_req_namespace, code_success, 0);
                } else {
                    setNetworkErr("获取命名空间失败，解析数据错误");
                    reqNamespace();
                }
            } else {
                setNetworkErr("获取命名空间失败，错误代码：" + result.status);
                reqNamespace();
            }
        }
    }

    /**
     * With no callback, reports are dropped but the request chain still runs.
     */
    private void notifyStep(int step, int code, Object data) {
        if (mCb != null) {
            mCb.callBack(step, code, data);
        }
    }

    private void errUnzip(String msg) {
        mWebInfo.setLastErrMsg(msg);
        notifyStep(step_unzip, code_err, 0);
    }

    /**
     * One BaseHttpRequest per manager, created on first use with this object as its listener.
     */
    protected BaseHttpRequest getRequest() {
        if (_request == null) {
            _request = new BaseHttpRequest(this);
        }
        return _request;
    }


    private boolean isOurUrl(String url) {
        // 是否含关键字 index.html
        if (!url.contains("index.html")) {
            return false;
        }
        // These fields are written into mWebInfo even when the method later returns false.
        mWebInfo.qrCodeBaseUrl = NetworkHelper.getInstance().getBaseUrl(url);
        if (TextUtils.isEmpty(mWebInfo.qrCodeBaseUrl)) {
            return false;
        }
        mWebInfo.qrCodeBaseUrl = mWebInfo.qrCodeBaseUrl + "/";

        mWebInfo.url_base = url.substring(0, url.indexOf("index.html") - 1);
        // 最后的部分是参数（保留#）
        if (url.contains(".html#")) {
            // Adding ".html".length(), which is 5, skips only ".html", so the '#' and everything
            // after it are kept: ".html#/a?b=1" yields "#/a?b=1".
            mWebInfo.urlParams = url.substring(url.indexOf(".html#") + ".html".length());
        } else {
            mWebInfo.urlParams = "";
        }

        mWebInfo.url_version = mWebInfo.url_base + "/version_zip.json";

        // 配置文件在上一级目录
        String str_1 = mWebInfo.url_base.substring(0, mWebInfo.url_base.lastIndexOf("/"));
        // The parent directory must itself pass the URL check, or the scan is rejected even though
        // url_base and url_version are already set.
        if (MatchHelper.getInstance().isUrl(str_1)) {
            mWebInfo.url_settings = str_1 + "/settings-mobile.json";
        } else {
            return false;
        }
        return !TextUtils.isEmpty(mWebInfo.url_base) && !TextUtils.isEmpty(mWebInfo.url_version) &&
                !TextUtils.isEmpty(mWebInfo.url_settings);
    }

    /**
     * Resolves files/web/{namespace}/{version} from the current mWebInfo, so both values must be
     * set first, either by the request chain or by unzipDefault.
     */
    private File getWebDir() {
        // 本地缓存地址 web/{namespace}/{version}/xxx
        File base = new File(BaseApplication.getContext().getFilesDir(), "web");
        String tempPath = mWebInfo.namespace + "/" + mWebInfo.version;
        File dir = new File(base, tempPath);
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            // Canonical paths resolve "..", so a namespace or version that climbs out of files/web
            // throws IllegalArgumentException. The trailing separator keeps a sibling such as
            // files/web2 from passing the prefix test.
            if (!dir.getCanonicalPath().startsWith(basePath)) {
                throw new IllegalArgumentException("invalid web dir: " + tempPath);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return dir;
    }

    private void setNetworkErr(String err) {
        err_network_count++;
        mWebInfo.setLastErrMsg(err);
    }

    //请求节点域名配置
    private void reqDomainConfig() {
        // Sends the QR base URL as a one-element JSON array to the node server's domain config
        // endpoint; with no server configured, the scan ends with a domain config error.
        String[] urls = {mWebInfo.qrCodeBaseUrl};
        String server = ConfigHelper.getInstance().getServer();
        if (!TextUtils.isEmpty(server)) {
            getRequest().postJson(msg_domain_config, server + api_domain, JsonHelper.toJson(urls));
        } else {
            mWebInfo.setLastErrMsg("获取节点服务器列表失败");
            notifyStep(step_req_domain_config, code_err, null);
        }
    }

    //请求版本资源
    private void reqVersion() {
        // The check is > 3, so once four failures are counted this step reports code_err instead
        // of sending. The same limit guards reqSettings and reqNamespace.
        if (err_network_count > 3) {
            notifyStep(step_req_version, code_err, 0);
            return;
        }
        getRequest().get(msg_version, mWebInfo.url_version);
    }

    //请求设置参数
    private void reqSettings() {
        if (err_network_count > 3) {
            notifyStep(step_req_settings, code_err, 0);
            return;
        }
        getRequest().get(msg_settings, mWebInfo.url_settings);
    }

    //请求命名空间
    private void reqNamespace() {
        if (err_network_count > 3) {
            notifyStep(step_req_namespace, code_err, 0);
            return;
        }
        // Depends on mSettingInfo from a successful settings response; the namespace comes from
        // the settings' baseUrl server, not from the bundle host.
        getRequest().get(msg_sys_name, mSettingInfo.baseUrl + "/no-auth/config/get?configKey=SYS_NAME");
    }

    //处理二维码扫描的数据
    public void handleScanData(String data) {
        // Entry point of each scan; the counter reset gives every scan a fresh retry budget, while
        // mWebInfo keeps earlier values until they are overwritten.
        DebugHelper.w("scanData:" + data);
        err_network_count = 0;
        mWebInfo.setLastScanData(data);
        notifyStep(step_handle_scan_data, code_progress, 0);
        if (!MatchHelper.getInstance().isUrl(data)) {
            //解密 Base64解码
            try {
                // If decoding throws, data keeps the raw scan text and the URL check below rejects
                // it.
                data = Base64Decoder.getInstance().decodeStr(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //解密后还不是url
        if (!MatchHelper.getInstance().isUrl(data)) {
            notifyStep(step_handle_scan_data, code_err, 0);
            return;
        }
        //不是自己的url
        if (!isOurUrl(data)) {
            notifyStep(step_handle_scan_data, code_err, 0);
            return;
        }
        reqDomainConfig();
    }

    // 解析扫码得到的域名配置
    private boolean handleDomainConfig(RequestResult result) {
        // Returns true for any 200 response whose body reports isOk, even when the list is empty
        // or its first entry has no domain; availableDomain is then left unchanged. Only the first
        // entry is used.
        if (result.status == 200) {
            ResponseInfo responseInfo = JsonHelper.parseObject(result.data, ResponseInfo.class);
            if (responseInfo != null) {
                if (responseInfo.isOk()) {
                    List<DomainConfigInfo> list = JsonHelper.parseArray(responseInfo.data, DomainConfigInfo.class);
                    if (!ListUtils.isEmpty(list) && !TextUtils.isEmpty(list.get(0).availableDomain)) {
                        // Normalises to a trailing '/', matching qrCodeBaseUrl, so the replacement
                        // in sendMessage keeps the path separator.
                        if (list.get(0).availableDomain.endsWith("/")) {
                            mWebInfo.availableDomain = list.get(0).availableDomain;
                        } else {
                            mWebInfo.availableDomain = list.get(0).availableDomain + "/";
                        }
                    }
                    return true;
                } else {
                    mWebInfo.setLastErrMsg("请求域名配置失败，" + responseInfo.getErrorMsg());
                }
            } else {
                mWebInfo.setLastErrMsg("请求域名配置失败，解析请求失败");
            }
        } else {
            mWebInfo.setLastErrMsg("请求域名配置失败，code：" + result.status);
        }
        return false;
    }


    public WebInfo getWebInfo() {
        return mWebInfo;
    }

    private void closeDialog() {
        if (mDialogDownload != null) {
            mDialogDownload.closeSelf();
        }
    }

    // 下载文件到 cache/webcache.zip
    public void download(Activity act) {
        // The progress dialog is reused across calls and is cleared only after a verified unzip,
        // so the next download after that builds a new one.
        if (mDialogDownload == null) {
            mDialogDownload = new DialogFileDownload(act);
        }
        mDialogDownload.show("");
        mCbDown = new BaseHttpRequest.DownloadListener() {
            @Override
            public void onDownloading(int progress, String errMsg, long max, long current) {
                mWebInfo.setLastErrMsg(errMsg);
                // progress is -1 on failure and 1 when the file is complete; any other value is a
                // tick carrying max and current. The error message is stored before the branch, on
                // every tick.
                if (progress == -1) {
                    act.runOnUiThread(() -> {
                        if (mDialogDownload != null) {
                            mDialogDownload.complete();
                        }
                        notifyStep(step_download, code_err, null);
                    });
                } else if (progress == 1) {
                    act.runOnUiThread(() -> {
                        if (mDialogDownload != null) {
                            mDialogDownload.complete();
                        }
                    });

                    // The zip is expected at cache/webcache.zip, the target passed to downloadFile
                    // below; a missing file is reported as an unzip error.
                    File file = new File(BaseApplication.getContext().getCacheDir(), zip_name);
                    if (!file.exists()) {
                        closeDialog();
                        errUnzip("下载文件校验失败");
                    } else {
                        try {
                            // Unzipping and the reports below run on the thread that calls the
                            // listener; only the dialog calls are posted to the UI thread. If
                            // getWebDir throws on a bad namespace or version, the catch turns it
                            // into an unzip failure.
                            File path = getWebDir();
                            ZipHelper.getInstance().unzipWithZipFile(file, path);
                            //生成浏览记录
                            DcWebManager tmpWebInfo = new DcWebManager();
                            // The record carries namespace, version, raw settings and the URL
                            // fragment, and its isFileExist check below decides whether the unzip
                            // counts as a success.
                            tmpWebInfo.namespace = mWebInfo.namespace;
                            tmpWebInfo.lastBrowseTs = System.currentTimeMillis();
                            tmpWebInfo.version = mWebInfo.version;
                            tmpWebInfo.settings = mWebInfo.settings;
                            tmpWebInfo.params = mWebInfo.urlParams;
                            // 校验
                            if (tmpWebInfo.isFileExist()) {
                                act.runOnUiThread(() -> {
                                    if (mDialogDownload != null) {
                                        mDialogDownload.closeSelf();
                                        mDialogDownload = null;
                                    }
                                });

                                notifyStep(step_unzip, code_success, tmpWebInfo);
                            } else {
                                errUnzip("资源文件校验失败");
                            }
                        } catch (Exception e) {
                            errUnzip("解压文件失败");
                        }
                    }
                } else {
                    // Progress ticks only redraw the dialog and are not forwarded to the callback.
                    act.runOnUiThread(() -> {
                        if (mDialogDownload != null) {
                            mDialogDownload.updateView(max, current);
                        }
                    });
                }
            }
        };
        String url = mWebInfo.url_base + "/" + mWebInfo.zipPath;
        DebugHelper.w("开始下载：" + url);
        getRequest().downloadFile(mCbDown, url, BaseApplication.getContext().getCacheDir(), zip_name);
    }

    private BaseHttpRequest.DownloadListener mCbDown;

    // 解压apk中默认包
    public void unzipDefault(String assetPath, String namespace, String version) {
        // Overwrites the manager's namespace and version before resolving the target directory;
        // only a failure is reported to the callback, and success is silent.
        mWebInfo.namespace = namespace;
        mWebInfo.version = version;

        try {
            File path = getWebDir();
            FileHelper.getInstance().makeDirs(path);
            ZipHelper.getInstance().unzipFromAssets(assetPath, path);
        } catch (Exception e) {
            e.printStackTrace();
            errUnzip("解压文件失败");
        }
    }

    /**
     * 比较版本号的大小,前者大则返回1,后者大返回-1,相等则返回0
     */
    public int compareVersion(String version1, String version2) {
        // Strips every 'v', then compares dot-separated parts as numbers, padding the shorter
        // version with zeros. v1.2 vs 1.2.0 gives 0; 1.10 vs 1.9 gives 1 because 10 > 9. A
        // non-numeric part throws NumberFormatException.
        version1 = version1.replace("v", "");
        version2 = version2.replace("v", "");
        String[] versionArray1 = version1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = version2.split("\\.");
        int idx = 0;
        int maxLength = Math.max(versionArray1.length, versionArray2.length);//取最大长度值，缺少的部分按0比较
        while (idx < maxLength) {
            int part1 = idx < versionArray1.length ? Integer.parseInt(versionArray1[idx]) : 0;
            int part2 = idx < versionArray2.length ? Integer.parseInt(versionArray2[idx]) : 0;
            if (part1 < part2) {
                return -1;
            } else if (part1 > part2) {
                return 1;
            }
            ++idx;
        }
        return 0;
    }

    public boolean isNewVersion(String oldVersion) {
        // Plain string inequality, not compareVersion: 1.2 against 1.2.0 counts as new, and so
        // does a null oldVersion; mWebInfo.version must already be set.
        return !mWebInfo.version.equals(oldVersion);
    }

    /**
     * Receives every report as a step id, a code_ value and the data given at each notifyStep
     * call.
     */
    public interface CbWebFileManager {
        void callBack(int step, int code, Object data);
    }
}
