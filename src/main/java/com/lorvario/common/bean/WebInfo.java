/*
 * Plain holder of one web bundle's addresses, version, zip path and settings text. Every field but
 * two is public; lastErrMsg and lastScanData sit behind getters and setters.
 */
package com.lorvario.common.bean;

/**
 * State of one web bundle download in WebFileManager.
 */
public class WebInfo {
    // 二维码地址的根地址，以/结尾
    public String qrCodeBaseUrl;
    // 服务器返回的可用域名，以/结尾
    public String availableDomain;
    // index.html所在目录
    public String url_base;
    public String url_version;
    public String url_settings;
    // .html后的#参数
    public String urlParams;
    public String version;
    public String zipPath;
    // settings-mobile.json原文
    public String settings;
    public String namespace;
    private String lastErrMsg;
    private String lastScanData;

    /**
     * Both private values stay null until their setter is called.
     */
    public String getLastErrMsg() {
        return lastErrMsg;
    }

    public void setLastErrMsg(String lastErrMsg) {
        this.lastErrMsg = lastErrMsg;
    }

    public String getLastScanData() {
        return lastScanData;
    }

    public void setLastScanData(String lastScanData) {
        this.lastScanData = lastScanData;
    }
}
