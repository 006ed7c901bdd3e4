package com.lorvario.common.bean;

/**
 * JSON content of a callback to the page.
 */
public class WebCallBackContentInfo {
    public int code;
    public String ywlx;
    public String ywid;
    public String message;
}
