/*
 * A short-lived activity that hands its intent to the WeChat API handler and finishes at once,
 * passing two kinds of reply on as app notifications. onCreate builds the API with the saved app
 * id and handles the first intent. onNewIntent handles later intents with the same API instance.
 * Mini-program launch replies pass on their extMsg. Pay replies pass on a Message that holds
 * errCode in arg1 and errStr in obj.
 */
package com.prinovo.eshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.xeConstant;
import com.prinovo.eshop.xeApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：小程序返回APP时带回的数据，经通知cbLaunchMiniProgram转给页面；
 * 支付结果（WXPayEntryActivity收到）的结果码经通知cbEvent（what=n_wechat_pay_result）转出
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //appId由页面调起小程序或支付时保存
        api = WXAPIFactory.createWXAPI(this, ConfigHelper.getInstance().getWxAppId(), false);
        api.handleIntent(getIntent(), this);
        // finish() follows right away: the activity sets no layout and does no more work.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only these two reply types are handled; any other type, and every request sent to onReq,
        // is dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            //小程序 app-parameter 的内容
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            xeApp.getInstance().getNotificationCenter().sendNotification(xeConstant.n_launch_mini_program, extMsg);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //0成功 -1错误 -2用户取消
            Message msg = Message.obtain();
            msg.what = xeConstant.n_wechat_pay_result;
            // Receivers read the result from arg1; obj holds the SDK's error text, which may be
            // empty.
            msg.arg1 = resp.errCode;
            msg.obj = resp.errStr;
            xeApp.getInstance().getNotificationCenter().sendNotification(xeConstant.cb_event, msg);
        }
    }
}
