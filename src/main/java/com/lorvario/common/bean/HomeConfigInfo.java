package com.lorvario.common.bean;

import android.text.TextUtils;

import com.lt.app.AppHelper;

/**
 * data of /api/home/config_ex.
 */
public class HomeConfigInfo {
    // 最新版本号
    public int versionCode;
    // 审核中的版本号，不大于它的APP加载本地页面
    public int reviewVersionCode;
    // 是否加载远程H5首页
    public boolean useH5;
    // 远程H5首页地址
    public String beforeUrl;
    // 安装包下载地址
    public String downloadUrl;
    // 强制更新
    public boolean forceUpdate;
    // 备案号
    public String filingNumber;

    public boolean hasNewVersion() {
        return versionCode > AppHelper.getInstance().getAppVersionCode();
    }

    /**
     * The app can update itself only when the server gives an APK address.
     */
    public boolean isSupportOfficeUpdate() {
        return !TextUtils.isEmpty(downloadUrl);
    }

    public boolean isUseH5() {
        return useH5;
    }
}
