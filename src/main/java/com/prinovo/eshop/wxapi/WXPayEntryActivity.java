package com.prinovo.eshop.wxapi;

/**
 * 微信支付结果回调：微信把支付结果交给这个类名，处理同WXEntryActivity
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
