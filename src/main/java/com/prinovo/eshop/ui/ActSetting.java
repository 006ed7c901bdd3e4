/*
 * Settings screen that shows and clears the app's caches, displays a build label, checks for an
 * app update and opens policy pages and a feedback page. Tapping the version row shows a progress
 * dialog and sends a home-config request tagged msg_ver. The reply comes back through
 * receiveMessage, which closes dialogs and passes a matching reply to handleAppVer to either
 * prompt for an upgrade or report that the version is current. The binding field is assigned in
 * getLayoutView, and init and every click handler read it, so getLayoutView must run before init.
 */
package com.prinovo.eshop.ui;

import android.os.Message;
import android.view.View;

import com.lt.app.AppHelper;
import com.lt.app.CacheDataManager;
import com.lt.app.ResHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.lorvario.common.bean.HomeConfigInfo;
import com.lorvario.common.bean.ResponseInfo;
import com.lorvario.common.dialog.DialogFactory;
import com.lorvario.common.listener.MyDialogListener;
import com.lorvario.common.ui.ActWebView;
import com.lorvario.common.utils.ConfigHelper;
import com.lorvario.common.utils.JsonHelper;
import com.lorvario.common.utils.TbsHelper;
import com.lorvario.common.xeSetting;
import com.prinovo.eshop.BaseActivityMy;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ActSettingBinding;
import com.prinovo.eshop.glide.GlideApp;
import com.prinovo.eshop.ui.fm.ActFm;
import com.prinovo.eshop.ui.fm.FmFeedback;
import com.prinovo.eshop.xeApp;

public class ActSetting extends BaseActivityMy {

    /**
     * Request tag for the update check; it is above 10000, so receiveMessage treats its reply as a
     * request result, and response.what is compared against it to route the reply.
     */
    private static final int msg_ver = 10000 + 1;

    private ActSettingBinding binding;

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            // Dialogs are closed before the null check, so the progress dialog from the version
            // tap is dismissed even when the request failed.
            closeAllDialog();
            ResponseInfo response = (ResponseInfo) msg.obj;
            if (response == null) {
                showToast(R.string.error_request);
                return;
            }
            // Replies carrying any other request tag are ignored after their dialogs are closed.
            if (response.what == msg_ver) {
                handleAppVer(response);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected View getLayoutView() {
        binding = ActSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init() {
        getTopBarHelper().setTitle(R.string.setting);
        getTopBarHelper().setRightVisibility(View.GONE);
        // Shows the cache size measured when the screen opens; the clear handler below refreshes
        // it.
        binding.tvSize.setText(CacheDataManager.getTotalCacheSize(this));
        binding.viewClearCache.setOnClickListener(v -> {
            GlideApp.get(this).clearMemory();
            // Glide requires memory clearing on the main thread and disk clearing off it, so only
            // the disk clear runs on a new thread, and nothing waits for it to finish.
            new Thread(() -> GlideApp.get(ActSetting.this).clearDiskCache()).start();
            CacheDataManager.clearAllCache(ActSetting.this);
            // The size is read again 500 ms later to give the clears time to run; because the
            // disk-clear thread is not awaited, the new figure may still count part of that cache.
            _handler.postDelayed(() -> {
                binding.tvSize.setText(CacheDataManager.getTotalCacheSize(ActSetting.this));
            }, 500);
            QbSdk.clearAllWebViewCache(ActSetting.this, true);
        });

        String version = AppHelper.getInstance().getAppVersionName();
        // Label format is name-code-fixed suffix-engine tag, so name 1.2.0 with code 12 gives
        // "1.2.0-12-<suffix>" plus the tag chosen below.
        version = version + "-" + AppHelper.getInstance().getAppVersionCode() + "-2026061516";
        // The engine tag is "-x5" when X5 is initialised and in use, "-sys-e" when it is
        // initialised but not in use, and "-sys" when it was never initialised.
        if (xeSetting.getInstance().isX5Init()) {
            if (TbsHelper.getInstance().isX5()) {
                version = version + "-x5";
            } else {
                version = version + "-sys-e";
            }
        } else {
            version = version + "-sys";
        }
        binding.tvVersion.setText(version);
        binding.viewVersion.setOnClickListener(v -> {
            showProgressDialog();
            // The result is not handled here; it is delivered asynchronously to receiveMessage
            // with what equal to msg_ver.
            getRequest().homeConfig(msg_ver);
        });

        binding.viewTermsOfUse.setOnClickListener(v -> {
            // Each policy row opens ActWebView with a fixed title and a URL that ConfigHelper
            // builds from the "eshop" key and the app's display name.
            ActWebView.startAct(ActSetting.this, "用户协议", ConfigHelper.getInstance().getUserTreatyUrl("eshop", ResHelper.getString(R.string.app_name)));
        });
        binding.viewPrivacyPolicy.setOnClickListener(v -> {
            ActWebView.startAct(ActSetting.this, "隐私政策", ConfigHelper.getInstance().getPrivacyUrl("eshop", ResHelper.getString(R.string.app_name)));
        });
        binding.viewAppPermissions.setOnClickListener(v -> {
            ActWebView.startAct(ActSetting.this, "应用权限", ConfigHelper.getInstance().getPermissionUrl("eshop", ResHelper.getString(R.string.app_name)));
        });
        binding.viewCollectedPersonalInformation.setOnClickListener(v -> {
            ActWebView.startAct(ActSetting.this, "个人信息收集清单", ConfigHelper.getInstance().getPersonalInfoUrl("eshop", ResHelper.getString(R.string.app_name)));
        });
        binding.viewThirdParty.setOnClickListener(v -> {
            ActWebView.startAct(ActSetting.this, "第三方信息共享清单", ConfigHelper.getInstance().getThirdPartyUrl("eshop", ResHelper.getString(R.string.app_name)));
        });


        binding.tvFilingNumber.setText(xeSetting.getInstance().getFilingNumber());
        binding.viewFeedback.setOnClickListener(v -> {
            ActFm.start(this, FmFeedback.class);
        });
    }

    private void handleAppVer(ResponseInfo response) {
        // A non-OK response shows the server's error text; an OK one whose data cannot be parsed
        // shows the generic request error.
        if (response.isOk()) {
            HomeConfigInfo configInfo = JsonHelper.parseObject(response.data, HomeConfigInfo.class);
            if (configInfo == null) {
                showToast(R.string.error_request);
                return;
            }
            if (configInfo.hasNewVersion()) {
                String leftBtnStr = ResHelper.getString(com.lorvario.common.R.string.next_tip);
                String msg = ResHelper.getString(com.lorvario.common.R.string.upgrade_hint);
                // A forced update changes the left button from a postpone label to an exit label,
                // and the listener below exits the app instead of dismissing.
                if (configInfo.forceUpdate) {
                    leftBtnStr = ResHelper.getString(R.string.exit_app);
                }
                DialogFactory factory = showDialog(ResHelper.getString(R.string.upgrade_title), msg, leftBtnStr, com.lorvario.common.R.string.upgrade_yes, 1, new MyDialogListener() {
                    @Override
                    public void onClickLeftButton() {
                        if (configInfo.forceUpdate) {
                            exitApp();
                        } else {
                            closeAllDialog();
                        }
                    }

                    @Override
                    public void onClickRightButton() {
                        // This screen finishes first, then the parsed config is broadcast as
                        // "cbUpgrade" so a listener elsewhere can run the download.
                        finish();
                        xeApp.getInstance().getNotificationCenter().sendNotification("cbUpgrade", configInfo);
                    }

                    @Override
                    public void onClose() {
                        // In forced mode, closing the dialog also exits the app, so the user
                        // cannot go on with the outdated version.
                        if (configInfo.forceUpdate) {
                            exitApp();
                        }
                    }
                });
                // Back presses and outside touches cannot dismiss the prompt, so leaving it
                // requires one of the buttons or the close action.
                factory.setCancelable(false);
                factory.setCanceledOnTouchOutside(false);
            } else {
                showToast(com.lorvario.common.R.string.app_ver_is_new);
            }
        } else {
            showToast(response.getErrorMsg());
        }
    }

}
