package com.lorvario.common.bean;

/**
 * settings-mobile.json of a web bundle.
 */
public class WebSettingInfo {
    public String baseUrl;
    public String sysName;
}
