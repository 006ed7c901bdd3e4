/*
 * Wraps the WeChat open SDK for sharing. A lazily built process-wide singleton holds one IWXAPI
 * created from the configured app id. shareText and shareWeb build a message and send it to either
 * the one-to-one chat scene or the timeline scene.
 */
package com.lorvario.common.utils;

import android.text.TextUtils;

import com.lt.base.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享 统一处理
 */
public class WechatHelper {

    private IWXAPI mWxApi;

    private WechatHelper() {
    }

    private static volatile WechatHelper instance = null;

    /**
     * Double-checked locking on the volatile field ensures only one instance is created across
     * threads.
     */
    public static WechatHelper get() {
        if (instance == null) {
            synchronized (WechatHelper.class) {
                if (instance == null) {
                    instance = new WechatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The API is cached only after it is created; with an empty app id this returns null and tries
     * again on the next call.
     */
    public IWXAPI getApi() {
        if (mWxApi != null) {
            return mWxApi;
        }
        String appId = ConfigHelper.getInstance().getWxAppId();
        if (!TextUtils.isEmpty(appId)) {
            mWxApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), ConfigHelper.getInstance().getWxAppId(), true);
            return mWxApi;
        } else {
            return null;
        }
    }

    // 文字分享
    public void shareText(String text, boolean timeline) {
        // With no app id configured, the share is dropped silently.
        IWXAPI api = getApi();
        if (api == null) {
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each text share gets a transaction id from the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true posts to the timeline, false to a single chat session.
        req.scene = timeline ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    // 网页分享
    public void shareWeb(String title, String description, String url, byte[] thumbData, boolean timeline) {
        IWXAPI api = getApi();
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // 缩略图
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every web share uses the same fixed transaction string "web".
        req.transaction = "web";
        req.message = msg;
        req.scene = timeline ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
