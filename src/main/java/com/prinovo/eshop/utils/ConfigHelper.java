/*
 * Keeps one process-wide string map of app settings. The first getInstance call builds the
 * instance, whose constructor fills the map with the version name, a name-and-code version string
 * and then every meta-data entry from the manifest's application element. Getters read from the
 * map afterwards, some through getConfig with its "unknown" fallback and some directly, which
 * gives null for a missing key. setConfig and setHomePage can change entries at runtime.
 */
package com.prinovo.eshop.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lt.app.AppHelper;
import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.DebugHelper;
import com.prinovo.eshop.R;
import com.prinovo.eshop.xeApp;

import java.util.HashMap;
import java.util.Map;

public class ConfigHelper {

    public static final String systemVer = "system-ver";
    public static final String systemInfo = "system-info";
    public static final String homePage = "homePage";
    public static final String appVerName = "app-ver";
    public static final String appVer = "app-ver";
    public static final String pkgName = "package-name";
    public static final String clientId = "client-id";
    /**
     * Holds all settings, keyed by meta-data names or the strings above; a later put for the same
     * key replaces the earlier value.
     */
    private final Map<String, String> configMap = new HashMap<>();

    private static ConfigHelper instance;

    private ConfigHelper() {
        loadConfig(xeApp.getContext());
    }

    public static ConfigHelper getInstance() {
        if (instance == null) {
            // The null check is repeated inside the class lock so that a thread which waited for
            // the lock does not build a second instance.
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 写入版本信息，并从 AndroidManifest.xml 的 <meta-data> 中加载配置
     *
     * @param context 上下文
     */
    private void loadConfig(Context context) {
        setConfig("appVerName", AppHelper.getInstance().getAppVersionName());
        // Joins version name and code with a hyphen; for example, name 1.2 and code 12 give
        // "1.2-12".
        setConfig(appVer, AppHelper.getInstance().getAppVersionName() + "-" + AppHelper.getInstance().getAppVersionCode());
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA // 获取 meta-data
            );

            Bundle metaData = appInfo.metaData;
            // Meta-data is read after the version entries, so a meta-data key equal to one of them
            // overwrites it; with no meta-data, only the version entries remain.
            if (metaData != null) {
                // 遍历所有 meta-data 条目
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // String values are stored as they are, and any other type goes through
                    // ConvertHelper to become a string.
                    if (value instanceof String) {
                        setConfig(key, metaData.getString(key));
                    } else {
                        setConfig(key, ConvertHelper.getInstance().getStr(metaData.get(key)));
                    }
                }
            }

        } catch (Exception e) {
            // A lookup failure is logged, and the entries already added stay in the map.
            DebugHelper.e("BuildConfigManager", "Load config error", e);
        }
    }

    /**
     * 设置配置
     *
     * @param key   配置项的键
     * @param value 配置项的值
     */
    public void setConfig(String key, String value) {
        configMap.put(key, value);
    }

    /**
     * 获取配置
     *
     * @param key 配置项的键
     * @return 返回对应的配置值，不存在时返回 "unknown"
     */
    public String getConfig(String key) {
        // The fallback applies only to absent keys; a key stored with a null value returns null.
        return configMap.getOrDefault(key, "unknown");
    }


    /**
     * 获取应用图标名称
     */
    public String getAppIcon() {
        // Reads the map directly, so a missing key gives null rather than "unknown".
        return configMap.get("app_icon");
    }

    /**
     * 获取包名
     */
    public String getPkgName() {
        return getConfig(pkgName);
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        return getConfig("app_channel");
    }

    /**
     * 获取版本名
     */
    public String getAppVerName() {
        return getConfig("appVerName");
    }

    /**
     * 设置首页
     */
    public void setHomePage(String url) {
        setConfig(homePage, url);
    }

    /**
     * 获取首页
     */
    public String getHomePage() {
        String home = getConfig(homePage);
        // Null, empty and the "unknown" fallback all mean that no home page is set.
        if (TextUtils.isEmpty(home) || "unknown".equals(home)) {
            return null;
        }
        // Package name and app name are URL-encoded and appended with & when the URL already has a
        // query, otherwise with ?. For example, "/index?a=1" becomes
        // "/index?a=1&packageName=...&appName=...". Without package-name meta-data, the encoded
        // package value is "unknown".
        if (home.contains("?")) {
            home += "&packageName=" + Uri.encode(ConfigHelper.getInstance().getPkgName()) + "&appName=" + Uri.encode(ResHelper.getString(R.string.app_name));
        } else {
            home += "?packageName=" + Uri.encode(ConfigHelper.getInstance().getPkgName()) + "&appName=" + Uri.encode(ResHelper.getString(R.string.app_name));
        }
        return home;
    }

    /**
     * 获取友盟渠道
     */
    public String getUmengChannel() {
        // Like the icon getter, this gives null when the manifest lacks the entry.
        return configMap.get("UMENG_CHANNEL");
    }

    /**
     * 获取极光渠道
     */
    public String getJpushChannel() {
        return configMap.get("JPUSH_CHANNEL");
    }
}
