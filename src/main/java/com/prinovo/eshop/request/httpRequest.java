/*
 * Builds the app's API requests on BaseHttpRequest (OkHttp), adding a fixed set of client headers
 * and a 10-second timeout to every call. Each endpoint method first resolves the server base URL
 * through checkServer. When no server is configured, that method instead sends the listener a
 * failed RequestResult with status 500 under the same requestWhat and returns without making a
 * request.
 */
package com.prinovo.eshop.request;

import android.os.Message;
import android.text.TextUtils;

import com.lt.app.AppHelper;
import com.lt.bean.RequestResult;
import com.lt.listener.DataServiceListener;
import com.lt.system.DateTimeHelper;
import com.lorvario.common.base.BaseHttpRequest;
import com.lorvario.common.base.UrlConfig;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.utils.JsonHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class httpRequest extends BaseHttpRequest implements UrlConfig {

    public httpRequest(DataServiceListener listener) {
        super(listener);
    }

    @Override
    protected Request formatHeaderRequest(Request.Builder builder) {
        // Header values come from ConfigHelper on each request, and create-time is formatted anew
        // per request.
        return builder.addHeader("client-id", ConfigHelper.getInstance().getConfig("client-id"))
                .addHeader("package-name", ConfigHelper.getInstance().getConfig("package-name"))
                .addHeader("app-ver", ConfigHelper.getInstance().getConfig("app-ver"))
                .addHeader("system-ver", ConfigHelper.getInstance().getConfig("system-ver"))
                .addHeader("create-time", DateTimeHelper.getInstance().formatSimpleTime())
                .addHeader("system-info", ConfigHelper.getInstance().getConfig("system-info"))
                .addHeader("app-store-name", ConfigHelper.getInstance().getChannel())
                .build();
    }

    @Override
    protected long getTimeoutMillis() {
        // 10000 ms, i.e. a 10-second timeout.
        return 10000;
    }

    /**
     * Page size is fixed at 30; for example page 2 sets pageNo=2 and pageSize=30 in the given map.
     */
    public static void addPageParams(Map<String, Object> params, int page) {
        params.put("pageNo", page);
        params.put("pageSize", 30);
    }


    /**
     * The version code is sent both in the path and as the versionCode parameter.
     */
    public void appVer(final int requestWhat) {
        String baseUrl = checkServer(requestWhat);
        if (baseUrl == null) return;
        String version = String.valueOf(AppHelper.getInstance().getAppVersionCode());
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", version);
        get(requestWhat, baseUrl + "/api/update/version/" + version, params);
    }


    public void authUrl(final int requestWhat, String url) {
        String baseUrl = checkServer(requestWhat);
        if (baseUrl == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        post(requestWhat, baseUrl + "/api/host/can", params);
    }


    public void homeConfig(final int requestWhat) {
        String baseUrl = checkServer(requestWhat);
        if (baseUrl == null) return;
        Map<String, Object> params = new HashMap<>();
        // versionCode goes in as a number here, unlike appVer where it is a string, and the map is
        // sent as a JSON body.
        params.put("packageName", ConfigHelper.getInstance().getPkgName());
        params.put("versionCode", AppHelper.getInstance().getAppVersionCode());
        params.put("appStoreName", ConfigHelper.getInstance().getChannel());
        postJson(requestWhat, baseUrl + "/api/home/config_ex", JsonHelper.toJson(params));
    }

    private String checkServer(final int requestWhat) {
        String baseUrl = ConfigHelper.getInstance().getServer();
        if (!TextUtils.isEmpty(baseUrl)) return baseUrl;
        // Both the Message and the RequestResult carry requestWhat, so the listener can match the
        // failure to the request that caused it.
        RequestResult result = new RequestResult();
        result.status = 500;
        result.what = requestWhat;
        result.message = "获取api服务器失败";
        Message msg = new Message();
        msg.what = requestWhat;
        msg.obj = result;
        sendMessage(msg);
        return null;
    }
}
