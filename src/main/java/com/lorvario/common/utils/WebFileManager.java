/*
 * Turns scanned code text into a downloaded and unpacked web resource package. handleScanData
 * decodes and validates the text, derives base, version and settings URLs into mWebInfo, and
 * starts a chain of asynchronous requests: domain config, then version, then settings, then
 * namespace. Each reply comes back through sendMessage, keyed by its message code. Every stage
 * reports through CbWebFileManager callBack as a step and a code, and leaves its last error text
 * in mWebInfo. After the namespace succeeds, the caller runs download, which fetches the zip into
 * the cache directory and unpacks it into a fresh DcWebManager directory. unzipLocal instead
 * unpacks a bundled asset, using values held by ConfigHelper.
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
import java.util.List;

public class WebFileManager implements DataServiceListener {

    private final static String TAG = "WebFileManager";

    /**
     * Result codes, passed as the second argument of callBack.
     */
    public final static int code_progress = 0;
    public final static int code_success = 1;
    public final static int code_err = -1;

    /**
     * Step ids, passed as the first argument of callBack, numbered in pipeline order.
     */
    public final static int step_handle_scan_data = 1;
    public final static int step_req_domain_config = 2;
    public final static int step_req_version = 3;
    public final static int step_req_settings = 4;
    public final static int step_req_namespace = 5;
    public final static int step_download = 6;
    public final static int step_unzip = 7;

    /**
     * Request codes handed to BaseHttpRequest, which come back as Message.what in sendMessage.
     */
    private final static int msg_domain_config = 1;
    private final static int msg_version = 2;
    private final static int msg_settings = 3;
    private final static int msg_sys_name = 4;

    public interface CbWebFileManager {
        void callBack(int step, int code, Object obj);
    }

    private final CbWebFileManager mCb;
    private BaseHttpRequest _request = null;
    /**
     * One counter shared by the version, settings and namespace stages, reset only in
     * handleScanData. After four failures in total across those stages, the next request reports
     * code_err instead of retrying, so the whole chain makes at most four failed attempts.
     */
    private int err_network_count = 0;
    private WebInfo mWebInfo;
    private WebSettingInfo mSettingInfo;

    public WebFileManager(CbWebFileManager cb) {
        this.mCb = cb;
        // Makes sure the files/web directory exists before any package is unpacked.
        File file = new File(BaseApplication.getContext().getFilesDir(), "web");
        if (!file.exists()) {
            FileHelper.getInstance().makeDirs(file);
        }
        mWebInfo = new WebInfo();
    }

    /**
     * Receives every request reply; msg.obj is always treated as a RequestResult.
     */
    @Override
    public void sendMessage(Message msg) {
        if (msg.what == msg_domain_config) {
            if (handleDomainConfig((RequestResult) msg.obj)) {
                if (!TextUtils.isEmpty(mWebInfo.availableDomain)) {
                    mWebInfo.url_base = mWebInfo.url_base.replace(mWebInfo.qrCodeBaseUrl, mWebInfo.availableDomain);
                    mWebInfo.url_version = mWebInfo.url_version.replace(mWebInfo.qrCodeBaseUrl, mWebInfo.availableDomain);
                    mWebInfo.url_settings = mWebInfo.url_settings.replace(mWebInfo.qrCodeBaseUrl, mWebInfo.availableDomain);
                }
                reqVersion();
            } else {
                // 当前节点失败时轮换到下一个节点服务器
                List<String> nodeList = ConfigHelper.getInstance().getServerList();
                if (ListUtils.isEmpty(nodeList)) {
                    mWebInfo.setLastErrMsg("获取节点服务器列表失败");
                    notifyStep(step_req_domain_config, code_err, null);
                    return;
                }
                int curNode = ConfigHelper.getInstance().getServerId();
                // When the last node fails, the index wraps to 0 and the chain carries on with the
                // scanned URLs instead of failing. For example, with three nodes a failure at id 2
                // sets id 0 and requests the version. Node failures do not count toward
                // err_network_count.
                if (curNode >= nodeList.size() - 1) {
                    ConfigHelper.getInstance().setServerId(0);
                    reqVersion();
                } else {
                    ConfigHelper.getInstance().setServerId(curNode + 1);
                    reqDomainConfig();
                }
            }
        } else if (msg.what == msg_version) {
            RequestResult item = (RequestResult) msg.obj;
            if (item.status == 200) {
                WebZipVersionInfo bean = JsonHelper.parseObject(item.data, WebZipVersionInfo.class);
                // The reply must parse and carry both version and zipPath; download later needs
                // zipPath to build its URL.
                if (bean == null || TextUtils.isEmpty(bean.version) || TextUtils.isEmpty(bean.zipPath)) {
                    setNetworkErr("获取版本信息失败，解析数据错误");
                    reqVersion();
                } else {
                    mWebInfo.version = bean.version;
                    mWebInfo.zipPath = bean.zipPath;
                    reqSettings();
                }
            } else {
                setNetworkErr("获取版本信息失败，错误代码：" + item.status);
                reqVersion();
            }
        } else if (msg.what == msg_settings) {
            RequestResult item = (RequestResult) msg.obj;
            if (item.status == 200) {
                // The raw JSON is kept so it can be copied into DcWebManager. The parsed copy
                // supplies baseUrl for the namespace request.
                mWebInfo.settings = item.data;
                mSettingInfo = JsonHelper.parseObject(item.data, WebSettingInfo.class);
                if (mSettingInfo == null || TextUtils.isEmpty(mSettingInfo.baseUrl) || TextUtils.isEmpty(mSettingInfo.sysName)) {
                    setNetworkErr("获取配置信息失败，解析数据错误");
                    reqSettings();
                } else {
                    DebugHelper.w("setting:" + mSettingInfo.sysName + " path:" + mSettingInfo.baseUrl);
                    reqNamespace();
                }
            } else {
                setNetworkErr("获取配置信息失败，错误代码：" + item.status);
                reqSettings();
            }
        } else if (msg.what == msg_sys_name) {
            RequestResult item = (RequestResult) msg.obj;
            if (item.status == 200) {
                // Takes the value stored under the "data" key of the reply and casts it to a
                // String.
                mWebInfo.namespace = (String) JsonHelper.get(item.data, "data");
                if (!TextUtils.isEmpty(mWebInfo.namespace)) {
                    // Success of the last request stage; the caller is expected to call download
                    // next.
                    notifyStep(step_req_namespace, 1, 0);
                } else {
                    setNetworkErr("获取命名空间失败，解析数据错误");
                    reqNamespace();
                }
            } else {
                setNetworkErr("获取命名空间失败，错误代码：" + item.status);
                reqNamespace();
            }
        }
    }

    private void notifyStep(int step, int code, Object obj) {
        if (mCb != null) {
            mCb.callBack(step, code, obj);
        }
    }

    private void errUnzip(String msg) {
        mWebInfo.setLastErrMsg(msg);
        notifyStep(step_unzip, code_err, 0);
    }

    /**
     * A single request object is created lazily and reused, with this instance as its listener, so
     * every reply lands in sendMessage.
     */
    protected BaseHttpRequest getRequest() {
        if (_request == null) {
            _request = new BaseHttpRequest(this);
        }
        return _request;
    }

    private boolean isOurUrl(String url) {
        if (!url.contains("index.html")) return false;
        mWebInfo.qrCodeBaseUrl = NetworkHelper.getInstance().getBaseUrl(url);
        if (TextUtils.isEmpty(mWebInfo.qrCodeBaseUrl)) return false;
        // The trailing slash makes this prefix match availableDomain, which handleDomainConfig
        // also ends with "/".
        mWebInfo.qrCodeBaseUrl += "/";
        mWebInfo.url_base = url.substring(0, url.indexOf("index.html") - 1);
        if (url.contains(".html#")) {
            mWebInfo.urlParams = url.substring(url.indexOf(".html#") + 5);
        } else {
            mWebInfo.urlParams = "";
        }
        mWebInfo.url_version = mWebInfo.url_base + "/version_zip.json";
        String tmp = mWebInfo.url_base.substring(0, mWebInfo.url_base.lastIndexOf("/"));
        if (!MatchHelper.getInstance().isUrl(tmp)) return false;
        mWebInfo.url_settings = tmp + "/settings-mobile.json";
        return !TextUtils.isEmpty(mWebInfo.url_base) && !TextUtils.isEmpty(mWebInfo.url_version) &&
                !TextUtils.isEmpty(mWebInfo.url_settings);
    }

    /**
     * Records the error and counts it toward the retry limit checked in reqVersion, reqSettings
     * and reqNamespace.
     */
    private void setNetworkErr(String err) {
        err_network_count++;
        mWebInfo.setLastErrMsg(err);
    }

    private static final String api_domain = "/api/domain/config";

    private void reqDomainConfig() {
        // The request body is a JSON array whose single element is the scanned base URL.
        String[] list = new String[1];
        list[0] = mWebInfo.qrCodeBaseUrl;
        String server = ConfigHelper.getInstance().getServer();
        if (!TextUtils.isEmpty(server)) {
            getRequest().postJson(msg_domain_config, server + api_domain, JsonHelper.toJson(list));
        } else {
            mWebInfo.setLastErrMsg("获取节点服务器列表失败");
            notifyStep(step_req_domain_config, code_err, null);
        }
    }

    private void reqVersion() {
        // Called both for the first attempt and for each retry; once err_network_count exceeds 3
        // it reports the failure instead.
        if (err_network_count > 3) {
            notifyStep(step_req_version, code_err, 0);
        } else {
            getRequest().get(msg_version, mWebInfo.url_version);
        }
    }

    private void reqSettings() {
        if (err_network_count > 3) {
            notifyStep(step_req_settings, code_err, 0);
        } else {
            getRequest().get(msg_settings, mWebInfo.url_settings);
        }
    }

    private void reqNamespace() {
        if (err_network_count > 3) {
            notifyStep(step_req_namespace, code_err, 0);
        } else {
            // Relies on mSettingInfo, which sendMessage has already checked to have a non-empty
            // baseUrl.
            String url = mSettingInfo.baseUrl + "/no-auth/config/get?configKey=SYS_NAME";
            getRequest().get(msg_sys_name, url);
        }
    }

    public void handleScanData(String scanData) {
        DebugHelper.w("scanData:" + scanData);
        // Resets the retry budget, so each scan starts with a fresh count.
        err_network_count = 0;
        mWebInfo.setLastScanData(scanData);
        notifyStep(step_handle_scan_data, code_progress, 0);
        // 非url时尝试按base64解码
        if (!MatchHelper.getInstance().isUrl(scanData)) {
            try {
                // If decoding fails, the original text is kept, and it then fails the check below
                // with error -1.
                scanData = Base64Decoder.getInstance().decodeStr(scanData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scanData = scanData.trim();
        if (!MatchHelper.getInstance().isUrl(scanData)) {
            mWebInfo.setLastErrMsg("url验证失败：-1");
            notifyStep(step_handle_scan_data, code_err, 0);
            return;
        }
        if (!isOurUrl(scanData)) {
            mWebInfo.setLastErrMsg("url验证失败：-2");
            notifyStep(step_handle_scan_data, code_err, 0);
            return;
        }
        reqDomainConfig();
    }

    private boolean handleDomainConfig(RequestResult item) {
        if (item.status == 200) {
            ResponseInfo response = JsonHelper.parseObject(item.data, ResponseInfo.class);
            if (response != null) {
                if (response.isOk()) {
                    List<DomainConfigInfo> list = JsonHelper.parseArray(response.data, DomainConfigInfo.class);
                    if (!ListUtils.isEmpty(list) && !TextUtils.isEmpty(list.get(0).availableDomain)) {
                        if (list.get(0).availableDomain.endsWith("/")) {
                            mWebInfo.availableDomain = list.get(0).availableDomain;
                        } else {
                            mWebInfo.availableDomain = list.get(0).availableDomain + "/";
                        }
                    }
                    return true;
                } else {
                    mWebInfo.setLastErrMsg("请求域名配置失败，" + response.getErrorMsg());
                }
            } else {
                mWebInfo.setLastErrMsg("请求域名配置失败，解析请求失败");
            }
        } else {
            mWebInfo.setLastErrMsg("请求域名配置失败，code：" + item.status);
        }
        return false;
    }

    public WebInfo getWebInfo() {
        return mWebInfo;
    }

    private BaseHttpRequest.DownloadListener mCbDown;
    private DialogFileDownload mDialogDownload;

    private void closeDialog() {
        if (mDialogDownload != null) {
            mDialogDownload.closeSelf();
        }
    }

    /**
     * Needs url_base and zipPath from a completed pipeline; for example ".../app/web" plus
     * "dist.zip" gives ".../app/web/dist.zip". The listener treats code -1 as failure, 1 as
     * finished, and any other code as progress in bytes. The dialog is reused across calls until a
     * successful unzip clears it.
     */
    public void download(Activity act) {
        if (mDialogDownload == null) {
            mDialogDownload = new DialogFileDownload(act);
        }
        mDialogDownload.show("");
        mCbDown = new BaseHttpRequest.DownloadListener() {
            @Override
            public void onDownloading(int code, String msg, long finished, long total) {
                // Every callback message is stored, so after a failure getWebInfo carries the
                // download's own error text.
                mWebInfo.setLastErrMsg(msg);
                if (code == -1) {
                    act.runOnUiThread(() -> {
                        if (mDialogDownload != null) {
                            mDialogDownload.complete();
                        }
                        notifyStep(step_download, code_err, null);
                    });
                } else if (code == 1) {
                    act.runOnUiThread(() -> {
                        if (mDialogDownload != null) {
                            mDialogDownload.complete();
                        }
                    });
                    // Unpacking runs on the listener's thread; only the dialog updates are posted
                    // to the UI thread.
                    File outputFile = new File(BaseApplication.getContext().getCacheDir(), zip_name);
                    if (!outputFile.exists()) {
                        closeDialog();
                        errUnzip("下载文件校验失败");
                    } else {
                        try {
                            // If namespace, version or settings is empty, this returns null, the
                            // next call throws, and the catch below reports an unzip error.
                            DcWebManager manager = newManagerFormLast();
                            File fDir = manager.getFileDir();
                            // An existing directory is emptied first, so files from an earlier
                            // package cannot mix with the new one.
                            if (fDir.exists()) {
                                FileHelper.getInstance().deleteFilesInDir(fDir);
                            } else {
                                FileHelper.getInstance().makeDirs(fDir);
                            }
                            ZipHelper.getInstance().unzipWithZipFile(outputFile, fDir);
                            // The dialog reference is cleared on success, so the next download
                            // creates a new dialog.
                            if (manager.isFileExist()) {
                                act.runOnUiThread(() -> {
                                    if (mDialogDownload != null && mDialogDownload.isShow()) {
                                        mDialogDownload.closeSelf();
                                        mDialogDownload = null;
                                    }
                                });
                                // Hands the ready manager to the caller as the obj of the
                                // callback.
                                notifyStep(step_unzip, code_success, manager);
                            } else {
                                errUnzip("资源文件校验失败");
                            }
                        } catch (Exception e) {
                            errUnzip("解压文件失败");
                        }
                    }
                } else {
                    act.runOnUiThread(() -> {
                        if (mDialogDownload != null) {
                            mDialogDownload.updateView(finished, total);
                        }
                    });
                }
            }
        };
        String url = mWebInfo.url_base + "/" + mWebInfo.zipPath;
        DebugHelper.w("开始下载：" + url);
        getRequest().downloadFile(mCbDown, url, BaseApplication.getContext().getCacheDir(), zip_name);
    }

    /**
     * Every download writes to this same cache file name, replacing the previous zip.
     */
    private final static String zip_name = "webcache.zip";

    /**
     * Fills mWebInfo from the values ConfigHelper has stored, and clears the scan data so the
     * manager's url is empty. It then unpacks the configured asset into a new directory. It
     * returns null on any exception, including when a stored value is empty and newManagerFormLast
     * returns null.
     */
    public DcWebManager unzipLocal() {
        mWebInfo.setLastScanData("");
        mWebInfo.namespace = ConfigHelper.getInstance().getWebNamespace();
        mWebInfo.version = ConfigHelper.getInstance().getWebVersion();
        mWebInfo.settings = ConfigHelper.getInstance().getWebSettings();
        try {
            DcWebManager manager = newManagerFormLast();
            File fDir = manager.getFileDir();
            if (fDir.exists()) {
                FileHelper.getInstance().deleteFilesInDir(fDir);
            } else {
                FileHelper.getInstance().makeDirs(fDir);
            }
            ZipHelper.getInstance().unzipFromAssets(ConfigHelper.getInstance().getWebAssetName(), fDir);
            return manager;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 比较两个版本号
     */
    public int compareVersion(String version1, String version2) {
        // Every "v" is removed, the parts are compared numerically, and missing parts count as 0.
        // "v1.2" against "1.2.0" gives 0, and "1.10" against "1.9" gives 1 because 10 > 9. A
        // non-numeric part throws NumberFormatException.
        version1 = version1.replace("v", "");
        version2 = version2.replace("v", "");
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int length = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < length; i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (part1 < part2) {
                return -1;
            }
            if (part1 > part2) {
                return 1;
            }
        }

        return 0;
    }


    public boolean isNewVersion(String localVersion) {
        // Only inequality is tested, so a remote version lower than localVersion also counts as
        // new.
        return !mWebInfo.version.equals(localVersion);
    }

    public boolean isTestNamespace(String namespace) {
        // Matches exactly four fixed names; null or empty input gives false.
        if (TextUtils.isEmpty(namespace)) return false;
        return namespace.equals("sjwl") || namespace.equals("txb") || namespace.equals("test") ||
                namespace.equals("test1");
    }

    public DcWebManager newManagerFormLast() {
        // Returns null unless namespace, version and settings are all non-empty.
        if (TextUtils.isEmpty(mWebInfo.namespace) || TextUtils.isEmpty(mWebInfo.version) ||
                TextUtils.isEmpty(mWebInfo.settings)) return null;
        DcWebManager manager = new DcWebManager();
        manager.namespace = mWebInfo.namespace;
        manager.version = mWebInfo.version;
        manager.settings = mWebInfo.settings;
        manager.params = mWebInfo.urlParams;
        manager.url = mWebInfo.getLastScanData();
        // The current time in milliseconds gives each manager its own directory name.
        manager.dirName = String.valueOf(System.currentTimeMillis());
        return manager;
    }
}
