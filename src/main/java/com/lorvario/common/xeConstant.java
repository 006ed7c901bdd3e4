/*
 * Shared constants: placeholder text, the .apk suffix, the WeChat and Alipay package names, and
 * names of callback events passed between JavaScript and native code. Also holds a default web
 * title, a WeChat pay result code and paging sizes.
 */
package com.lorvario.common;

public class xeConstant {
    public static final String placeholder = "--";
    public static final String apk = ".apk";


    public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_NAME_ALIPAY = "com.eg.android.AlipayGphone";

    /*JS  调用本地方法的事件*/
    public static final String cb_event = "cbEvent";
    //默认webview的title
    public static final String defaultUrlTitle = "about:blank";

    /*安装腾讯x5的完成状态*/
    public static final String n_x5_install_finish = "cbX5InstallFinish";

    /*打开一个页面*/
    public static final String n_load_url = "cbLoadUrl";

    /*退出应用*/
    public static final String n_exit_app = "cbExitApp";

    /*finish*/
    public static final String n_finish = "cbFinish";

    /*检查升级*/
    public static final String n_upgrade = "cbUpgrade";

    /*不回传*/
    public static final String not_call_back = "NOT_CALL_BACK";
    /*微信支付结果*/
    public static final int n_wechat_pay_result = 1;
    //js的方法名称
    public static final String app_cb_func_name = "appCallBack";

    //跳转小程序
    public static final String n_launch_mini_program = "cbLaunchMiniProgram";

    public static final int length = 20;

    public static final int PAGE_SIZE = 30;
}
