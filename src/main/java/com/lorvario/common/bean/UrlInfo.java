package com.lorvario.common.bean;

/**
 * A bookmark or browse record as handed to the page.
 */
public class UrlInfo {
    public String title;
    public String url;
    public String icon;
}
