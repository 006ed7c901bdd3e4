package com.lorvario.common.bean;

/**
 * A local web bundle as handed to the page.
 */
public class NamespaceInfo {
    public String namespace;
    public WebSettingInfo settings;
}
