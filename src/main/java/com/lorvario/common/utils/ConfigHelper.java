/*
 * Keeps one process-wide map of app settings as strings and builds server and page URLs from it.
 * The constructor fills the map once: server id from xeSetting, the version name and a name-code
 * pair from AppHelper, every manifest meta-data entry, and the asset whose name starts with "dist"
 * as web_asset_name. Most getters go through getConfig, which returns "unknown" for absent keys,
 * while getAppIcon and getJpushChannel read the map directly and return null instead. getServer
 * picks an entry from a cached server list by the stored server id, and the five agreement-page
 * builders append a flavor segment, page name and query to that server.
 */
package com.lorvario.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lt.app.AppHelper;
import com.lt.base.BaseApplication;
import com.lt.common.ConvertHelper;
import com.lt.common.DebugHelper;
import com.lt.common.ListUtils;
import com.lorvario.common.xeSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigHelper {
    /**
     * Later setConfig calls overwrite earlier values for the same key, so a manifest meta-data
     * entry with the same key replaces a value written before it in loadConfig.
     */
    private final Map<String, String> configMap = new HashMap<String, String>();
    private static ConfigHelper instance;

    private ConfigHelper() {
        // Runs once, so values read later come from this snapshot plus any setConfig calls made
        // afterwards.
        loadConfig();
    }

    public static ConfigHelper getInstance() {
        if (null == instance) {
            synchronized (ConfigHelper.class) {
                if (null == instance) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    private void loadConfig() {
        // 保存服务器ID
        setConfig(keyServerId, String.valueOf(xeSetting.getInstance().getServerId()));
        setConfig("appVerName", AppHelper.getInstance().getAppVersionName());
        // Joins name and code with a dash, e.g. name 2.1 and code 21 are stored as 2.1-21.
        setConfig(appVer, AppHelper.getInstance().getAppVersionName() + "-" + AppHelper.getInstance().getAppVersionCode());
        Context context = BaseApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (null != metaData) {
                for (String key : metaData.keySet()) {
                    // Non-string meta-data values are passed through ConvertHelper so that the map
                    // holds only strings.
                    if (metaData.get(key) instanceof String) {
                        setConfig(key, metaData.getString(key));
                    } else {
                        setConfig(key, ConvertHelper.getInstance().getStr(metaData.get(key)));
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged; entries already written stay in the map.
            DebugHelper.e("BuildConfigManager", "Load config error", e);
        }
        try {
            String[] list = BaseApplication.getContext().getAssets().list("");
            if (null != list) {
                for (String name : list) {
                    // Every matching name is written in turn, so when several assets start with
                    // dist, the last one listed is kept; with none, getWebAssetName returns
                    // "unknown".
                    if (!TextUtils.isEmpty(name)
                            && name.startsWith("dist")) {
                        setConfig("web_asset_name", name);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void setConfig(String key, String val) {
        configMap.put(key, val);
    }

    public String getConfig(String key) {
        // The "unknown" fallback applies only when the key is missing; a key stored with a null
        // value returns null.
        return configMap.getOrDefault(key, "unknown");
    }

    public boolean isEmptyValue(String val) {
        // Treats null, empty and the "unknown" fallback from getConfig the same way.
        if (TextUtils.isEmpty(val)) {
            return true;
        }
        return "unknown".equals(val);
    }

    public String getAppIcon() {
        // A missing key gives null here, not "unknown".
        return configMap.get("app_icon");
    }

    public String getPkgName() {
        return getConfig(pkgName);
    }

    // 更新通道
    public void setChannel(String channel) {
        // Empty input and any value beginning with official, e.g. official_2, are both stored as
        // official.
        if (TextUtils.isEmpty(channel)) {
            channel = "official";
        } else if (channel.startsWith("official")) {
            channel = "official";
        }
        setConfig(appChannel, channel);
    }

    public String getChannel() {
        return getConfig(appChannel);
    }

    public String getAppVerName() {
        return getConfig("appVerName");
    }

    // 首页地址
    public void setHomePage(String url) {
        // 可以保存到配置文件中
        setConfig(homePage, url);
        // 可以保存到preference
        xeSetting.getInstance().getPreference().put(homePage, url);
    }

    /**
     * Uses the cached preference only when the configured value is empty or "unknown" and
     * isLoadCacheHomepage is true; when both are empty it returns null before any parameters are
     * added.
     */
    public String getHomePage(boolean isLoadCacheHomepage, String label) {
        String homepage = getConfig(homePage);
        if (isEmptyValue(homepage)) {
            if (isLoadCacheHomepage) {
                // 从preferences中获得首页地址
                String homeCache = xeSetting.getInstance().getPreference().getString(homePage, "");
                if (!isEmptyValue(homeCache)) {
                    homepage = homeCache;
                }
            }
            if (isEmptyValue(homepage)) {
                return null;
            }
        }
        if (homepage.contains("?")) {
            return homepage + "&packageName=" + Uri.encode(getInstance().getPkgName()) + "&appName=" + Uri.encode(label);
        }
        return homepage + "?packageName=" + Uri.encode(getInstance().getPkgName()) + "&appName=" + Uri.encode(label);
    }

    public String getUmKey() {
        return getConfig("um_key");
    }

    public String getWebAssetName() {
        return getConfig("web_asset_name");
    }

    public String getWebNamespace() {
        return getConfig("web_namespace");
    }

    public String getWebVersion() {
        return getConfig("web_vsersion");
    }

    public String getWebSettings() {
        return getConfig("web_settings");
    }

    public String getUmPushSecret() {
        return getConfig("um_push_secret");
    }

    public String getJpushChannel() {
        // A missing key gives null here, not "unknown".
        return configMap.get("JPUSH_CHANNEL");
    }

    /**
     * Built by getServerList and reused while it is non-empty; when no servers are configured, the
     * empty list is rebuilt on every call.
     */
    private List<String> mListServer;

    public List<String> getServerList() {
        if (!ListUtils.isEmpty(mListServer)) {
            return mListServer;
        }
        String server1 = getConfig("server_1");
        String server2 = getConfig("server_2");
        String server3 = getConfig("server_3");
        // All https entries come first, then all http entries, in server_1 to server_3 order; with
        // only server_1 and server_3 set the list is https1, https3, http1, http3, so incrementing
        // the id moves through every https host before any http one.
        mListServer = new ArrayList<>();
        if (!"unknown".equals(server1)) {
            mListServer.add("https://" + server1);
        }
        if (!"unknown".equals(server2)) {
            mListServer.add("https://" + server2);
        }
        if (!"unknown".equals(server3)) {
            mListServer.add("https://" + server3);
        }
        if (!"unknown".equals(server1)) {
            mListServer.add("http://" + server1);
        }
        if (!"unknown".equals(server2)) {
            mListServer.add("http://" + server2);
        }
        if (!"unknown".equals(server3)) {
            mListServer.add("http://" + server3);
        }
        return mListServer;
    }

    public int getServerId() {
        String strId = getConfig(keyServerId);
        // Parses with 0 as the fallback, which also covers the "unknown" default.
        return ConvertHelper.getInstance().getInt(strId, 0);
    }

    public void setServerId(int id) {
        setConfig(keyServerId, String.valueOf(id));
    }

    /**
     * Only increments; getServer resets the id to 0 once it passes the end of the list.
     */
    public void setServerIdNext() {
        int id = getServerId();
        setServerId(++id);
    }

    public String getServer() {
        List<String> serverList = getServerList();
        if (ListUtils.isEmpty(serverList)) {
            return null;
        }
        int id = getServerId();
        // Example: with four entries and a stored id of 4, id becomes 0 and is stored, so
        // following calls also use entry 0.
        if (id >= serverList.size()) {
            id = 0;
            setServerId(id);
        }
        String curSever = serverList.get(id);
        DebugHelper.e("server:" + curSever + " id:" + id);
        return curSever;
    }

    // 获得用户协议地址
    public String getUserTreatyUrl(String flavor, String appName) {
        String url = getServer();
        // 如果非官网的，拼接渠道标识
        if (!"eshop".equals(flavor)) {
            url += "/" + flavor;
        }
        url += "/app_userTreaty.html?appName=" + Uri.encode(appName);
        // The current time makes each returned URL differ from the one before.
        url += "&time=" + System.currentTimeMillis();
        return url;
    }

    // 获得隐私协议地址
    public String getPrivacyUrl(String flavor, String appName) {
        // Built the same way as getUserTreatyUrl, with a different page name.
        String url = getServer();
        // 如果非官网的，拼接渠道标识
        if (!"eshop".equals(flavor)) {
            url += "/" + flavor;
        }
        url += "/app_privacy.html?appName=" + Uri.encode(appName);
        url += "&time=" + System.currentTimeMillis();
        return url;
    }

    // 应用权限说明地址
    public String getPermissionUrl(String flavor, String appName) {
        String url = getServer();
        // 如果非官网的，拼接渠道标识
        if (!"eshop".equals(flavor)) {
            url += "/" + flavor;
        }
        url += "/app_permissions.html?appName=" + Uri.encode(appName);
        url += "&time=" + System.currentTimeMillis();
        return url;
    }

    // 收集个人信息清单地址
    public String getPersonalInfoUrl(String flavor, String appName) {
        String url = getServer();
        // 如果非官网的，拼接渠道标识
        if (!"eshop".equals(flavor)) {
            url += "/" + flavor;
        }
        url += "/app_collectedInfo.html?appName=" + Uri.encode(appName);
        url += "&time=" + System.currentTimeMillis();
        return url;
    }

    // 第三方SDK清单地址
    public String getThirdPartyUrl(String flavor, String appName) {
        String url = getServer();
        // 如果非官网的，拼接渠道标识
        if (!"eshop".equals(flavor)) {
            url += "/" + flavor;
        }
        url += "/app_thirdList.html?appName=" + Uri.encode(appName);
        url += "&time=" + System.currentTimeMillis();
        return url;
    }

    public static final String appChannel = "appChannel";
    public static final String keyServerId = "keyServerId";
    public static final String appVerName = "app-ver";
    // 系统版本
    public static final String systemVer = "system-ver";
    // 系统信息
    public static final String systemInfo = "system-info";
    // APP版本--版本名称-版本号
    public static final String appVer = "app-ver";
    // 客户ID
    public static final String clientId = "client-id";
    // 包名
    public static final String pkgName = "package-name";
    /**
     * Also the preference key used by setHomePage and getHomePage, so the config map and the
     * preference store use the same name.
     */
    public static final String homePage = "homePage";
    // 微信appId
    public static final String keyWxAppId = "wxAppId";
    // 微信appId
    public void setWxAppId(String appId) {
        setConfig(keyWxAppId, appId);
    }
    // 微信appId
    public String getWxAppId() {
        return getConfig(keyWxAppId);
    }
}
