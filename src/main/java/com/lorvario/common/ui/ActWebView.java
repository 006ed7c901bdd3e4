/*
 * An in-app browser screen that loads a URL, with an optional title, handed over through the
 * DataHolder singleton by startAct rather than through intent extras. init reads those keys and
 * closes with a toast when the URL is missing. Otherwise it configures the com.tencent.smtt
 * WebView via TbsHelper, installs both clients, and loads the page. The WebViewClient keeps
 * http/https links that are not APKs inside the view and hands every other link to IntentHelper.
 * The chrome client drives the progress bar and supplies the page title when none was passed.
 * Pause and resume are forwarded to the WebView, the view is torn down on destroy, and back walks
 * web history first.
 */
package com.lorvario.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lt.app.DataHolder;
import com.lt.app.IntentHelper;
import com.lt.app.ResHelper;
import com.lt.common.DebugHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorvario.common.BaseActivityCommon;
import com.lorvario.common.R;
import com.lorvario.common.databinding.ActWebviewBinding;
import com.lorvario.common.utils.TbsHelper;

/**
 * ActWebView
 */
public class ActWebView extends BaseActivityCommon {
    /**
     * The suffix isApk checks for, either at the end of the URL or just before its query string.
     */
    private static final String apk = ".apk";
    /**
     * DataHolder keys written by startAct and read back in init.
     */
    public static final String webTitle = "WebTitle";
    public static final String webUrl = "webUrl";
    /**
     * title keeps the value read in init. While it is empty, page titles from onReceivedTitle
     * replace the top-bar text.
     */
    private String title, url;
    private ActWebviewBinding binding;
    private final WebViewClient mWebViewClient = new WebViewClient() {
        //判断是否允许跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {//重定向网页/缓存网页
            // The hit-test result is used only to log redirects and has no effect on the decision
            // below.
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                //UNKNOWN_TYPE：UNKNOWN_TYPE为重定向
                log("重定向: " + hitTestResult.getType() + " && EXTRA（）" + hitTestResult.getExtra() + "------");
                log("重定向:GetURL: " + webView.getUrl() + "\ngetOriginalUrl()" + webView.getOriginalUrl());
                log("重定向:URL: " + s);
            }
            log(s);
            if ((s.startsWith("http://") || s.startsWith("https://")) && !isApk(s)) {
                webView.loadUrl(s);
                return false;
            } else {//外部应用:打开这个url
                IntentHelper.getInstance().openWebView(ActWebView.this, s);
                // Returning true tells the WebView not to load this URL itself.
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling the handler stops loading any page whose certificate check fails, instead
            // of proceeding.
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // The error overlay is hidden at every page start, so a reload or new navigation
            // clears an earlier error.
            binding.viewNetworkErr.setVisibility(View.GONE);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame failures show the overlay, with the HTTP status formatted into the
            // tip; failed sub-resources such as images are ignored.
            if (request.isForMainFrame()) {
                binding.viewNetworkErr.setVisibility(View.VISIBLE);
                binding.tvNetworkErr.setText(ResHelper.getString(R.string.tip_network_code_err, errorResponse.getStatusCode()));
            }
        }
    };
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        //监听页面加载进度
        @Override
        public void onProgressChanged(WebView webView, int i) {
            // At 100 the bar hides. Below 100 it is made visible again if needed and then updated,
            // so a later navigation shows it once more.
            if (i >= 100) {
                binding.progressBar.setVisibility(View.GONE);
            } else {
                if (binding.progressBar.getVisibility() != View.VISIBLE) {//设置为VISIBLE
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                binding.progressBar.setProgress(i);
            }
            super.onProgressChanged(webView, i);
        }

        //未传入标题时使用网页标题
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (TextUtils.isEmpty(title)) {
                getTopBarHelper().setTitle(s);
            }
            super.onReceivedTitle(webView, s);
        }
    };

    //打开链接
    public static void startAct(Activity act, String title, String url) {
        // The title is stored only when it is non-empty, so an untitled call falls back to the
        // page's own title. The URL is stored even when empty, in which case init closes the
        // screen.
        if (!TextUtils.isEmpty(title))
            DataHolder.getInstance().setDataL(ActWebView.webTitle, title);
        DataHolder.getInstance().setDataL(ActWebView.webUrl, url);
        DebugHelper.w("load:" + url);
        act.startActivity(new Intent(act, ActWebView.class));
    }

    @Override
    protected View getLayoutView() {
        // Every callback and lifecycle method below reads the views through this binding.
        binding = ActWebviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        binding.viewRefresh.setOnClickListener(v -> binding.webView.reload());
        getTopBarHelper().setRightVisibility(View.GONE);
        url = (String) DataHolder.getInstance().getDataL(ActWebView.webUrl);
        // The return after finish keeps the rest of init from configuring or loading the WebView.
        if (TextUtils.isEmpty(url)) {//不打开
            showToast("应用内部错误，请稍后重试");
            finish();
            return;
        }
        title = (String) DataHolder.getInstance().getDataL(ActWebView.webTitle);
        // The clients are installed before loadUrl, so progress, title and errors of the very
        // first load are all observed.
        initWebView();
        if (TextUtils.isEmpty(title)) {
            getTopBarHelper().setTitle("网页浏览");
        } else {
            getTopBarHelper().setTitle(title);
            // Removing the title key keeps a later startAct call without a title from reusing this
            // one.
            DataHolder.getInstance().remove(ActWebView.webTitle);//移除
        }
        binding.webView.loadUrl(url);
    }

    private void initWebView() {
        TbsHelper.getInstance().initSetting(this, binding.webView);//配置WebView
        binding.webView.setWebViewClient(mWebViewClient);
        binding.webView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    protected void onPause() {
        binding.webView.onPause();
        super.onPause();
    }

    @Override
    protected void receiveMessage(Message paramMessage) {
    }

    @Override
    protected void onDestroy() {
        // If teardown throws anything, the error is printed and super.onDestroy still runs exactly
        // once, either in the finally block or at the end.
        try {
            binding.webView.stopLoading();
            binding.webView.removeAllViewsInLayout();
            binding.webView.removeAllViews();
            binding.webView.setWebViewClient(null);
            binding.webView.destroy();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                super.onDestroy();
            }
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {//返回上一页
        // Back first steps through the WebView's history and only leaves the screen when there is
        // none left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            super.onBackPressed();
        }
    }

    private boolean isApk(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Example: "a.apk" is true; "a.apk?v=2" is cut at '?' to "a.apk", so true; "x?f=a.apk" is
        // cut to "x", so false; "a.apk.html" is false.
        if (url.endsWith(apk)) return true;
        if (url.contains(apk) && url.contains("?")) {//去掉参数后判断
            url = url.substring(0, url.indexOf("?"));
            return url.endsWith(apk);
        }
        return false;
    }
}
