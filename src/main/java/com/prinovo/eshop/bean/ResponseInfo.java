/*
 * Carries one server response; only code 200 counts as success, and getErrorMsg maps code 10000 to
 * a network error, else message or a parse-failure fallback.
 */
package com.prinovo.eshop.bean;

import android.text.TextUtils;

public class ResponseInfo {
    public int code;
    public String message;
    public String data;
    public int what;
    public String time;
    public String mark;

    public boolean isOk(){
        return 200==code;
    }
    public String getErrorMsg(){
        if (code==10000){
            return "网络错误";
        }
        return TextUtils.isEmpty(message)?"数据解析失败": message;
    }
}
