/*
 * Builds WebCallBackInfo replies for a web page. Each reply names a page function made of the
 * "appCallBack" prefix followed by the business type. Its content is a JSON string of
 * WebCallBackContentInfo holding the type, the id, a message and, for failures, a code. The
 * instance is created lazily on the first getInstance call and is then shared.
 */
package com.lorvario.common.utils;

import com.lorvario.common.bean.WebCallBackContentInfo;
import com.lorvario.common.bean.WebCallBackInfo;

public class WebCallBackHelper {

    private static WebCallBackHelper instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static WebCallBackHelper getInstance() {
        if (instance == null) {
            synchronized (WebCallBackHelper.class) {
                instance = new WebCallBackHelper();
            }
        }
        return instance;
    }

    /**
     * Prefix of the page function name; for ywlx "abc" the resulting funcName is "appCallBackabc".
     */
    public static final String cb_func_name = "appCallBack";

    public static final int Code_Permission_Denial = -101;


    /**
     * 新方法安装x5成功
     */
    public WebCallBackInfo newX5InstallSuccess(String ywlx, String ywid) {
        WebCallBackInfo info = new WebCallBackInfo();
        // The content is serialised to JSON here, so later changes to bean do not reach the
        // returned info.
        info.funcName = cb_func_name + ywlx;
        WebCallBackContentInfo bean = new WebCallBackContentInfo();
        bean.ywlx = ywlx;
        bean.ywid = ywid;
        bean.message = "安装内核成功";
        info.content = JsonHelper.toJson(bean);
        return info;
    }

    /**
     * 新方法安装x5失败
     */
    public WebCallBackInfo newX5InstallFailed(String ywlx, String ywid, int code, String err_msg) {
        WebCallBackInfo info = new WebCallBackInfo();
        info.funcName = cb_func_name + ywlx;
        WebCallBackContentInfo bean = new WebCallBackContentInfo();
        // Only the failure reply sets code. The two success replies leave it at whatever value
        // WebCallBackContentInfo starts with.
        bean.code = code;
        bean.ywlx = ywlx;
        bean.ywid = ywid;
        bean.message = err_msg;
        info.content = JsonHelper.toJson(bean);
        return info;
    }

    /**
     * 禁用x5成功
     */
    public WebCallBackInfo newX5DisabledSuccess(String ywlx, String ywid) {
        WebCallBackInfo info = new WebCallBackInfo();
        info.funcName = cb_func_name + ywlx;
        WebCallBackContentInfo bean = new WebCallBackContentInfo();
        bean.ywlx = ywlx;
        bean.ywid = ywid;
        bean.message = "禁用内核成功";
        info.content = JsonHelper.toJson(bean);
        return info;
    }
}
