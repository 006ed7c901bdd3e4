package com.lorvario.common.bean;

import android.text.TextUtils;

/**
 * Envelope of every reply from the host server: {"code":200,"message":"...","data":...}.
 * data holds the raw JSON text of the payload (fastjson turns an object, array or boolean into its
 * text), and callers parse it again. what is the request code, set by whoever builds this from a
 * RequestResult.
 */
public class ResponseInfo {
    public int code;
    public String message;
    public String data;
    public int what;

    /**
     * Only code 200 counts as success.
     */
    public boolean isOk() {
        return 200 == code;
    }

    public String getErrorMsg() {
        // 10000 is BaseHttpRequest.Http_Error (no reply at all).
        if (code == 10000) {
            return "网络错误";
        }
        return TextUtils.isEmpty(message) ? "数据解析失败" : message;
    }
}
