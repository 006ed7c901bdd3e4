package com.lorvario.common.bean;

/**
 * A call to the page: javascript:funcName("content").
 */
public class WebCallBackInfo {
    public String funcName;
    public String content;
}
