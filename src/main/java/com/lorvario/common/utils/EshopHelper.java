/*
 * Detects which app market from a fixed list is installed and sets up the Umeng analytics and
 * crash SDK with keys read from ConfigHelper. The constructor checks the market packages in array
 * order and keeps the index of the first one installed, and the two lookups use that index in
 * parallel arrays. preInitUm and initUm pass the um key and channel from ConfigHelper to
 * UMConfigure and skip it only when the key is empty; an absent key reads as "unknown" and is
 * passed on. initUm also registers a crash callback that labels the crash type and restarts the
 * process for real crashes.
 */
package com.lorvario.common.utils;

import android.text.TextUtils;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.lt.app.AppHelper;
import com.lt.base.BaseApplication;
import com.lt.common.DebugHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

public class EshopHelper {
    private static EshopHelper instance;

    public static EshopHelper getInstance() {
        if (null == instance) {
            synchronized (EshopHelper.class) {
                instance = new EshopHelper();
            }
        }
        return instance;
    }

    /**
     * Array order sets the priority: when several markets are installed, the one listed first is
     * chosen.
     */
    private EshopHelper() {
        for (int i = 0; i < ALL_MARKET_PKG.length; i++) {
            if (AppHelper.getInstance().isAppInstalled(ALL_MARKET_PKG[i])) {
                mMarketIndex = i;
                return;
            }
        }
    }

    public String getInstalledMarketPkg() {
        // -1 means the constructor found no listed package installed.
        if (mMarketIndex == -1) {
            return null;
        }
        return ALL_MARKET_PKG[mMarketIndex];
    }

    public String getInstalledMarketName() {
        if (mMarketIndex == -1) {
            // Falls back to official, the same value setChannel stores for an empty channel.
            return "official";
        }
        return ALL_MARKET_NAME[mMarketIndex];
    }

    public void preInitUm() {
        // 初始化UM渠道
        String umKey = ConfigHelper.getInstance().getUmKey();
        DebugHelper.e("UM KEY:" + umKey);
        if (!TextUtils.isEmpty(umKey)) {
            // Reads the channel from ConfigHelper, so it should run after setChannel; otherwise
            // "unknown" is passed.
            UMConfigure.preInit(BaseApplication.getContext(), umKey, ConfigHelper.getInstance().getChannel());
        }
    }

    public void initUm() {
        String umKey = ConfigHelper.getInstance().getUmKey();
        // Read from the config map and passed as it is, so it is "unknown" when um_push_secret is
        // not configured.
        String secret = ConfigHelper.getInstance().getUmPushSecret();
        if (!TextUtils.isEmpty(umKey)) {
            UMConfigure.init(BaseApplication.getContext(), umKey, ConfigHelper.getInstance().getChannel(), 1, secret);
            UMConfigure.setLogEnabled(BaseApplication.getInstance().isDebug());
            // Every listed crash type gets the same label, and unlisted types get "". For ANR, Java
            // and native crashes, after a 1 second pause the process is restarted through
            // ProcessPhoenix. The label is then returned to UMCrash.
            UMCrash.registerUMCrashCallback(type -> {
                String errorType = "";
                boolean isCrash = false;
                switch (type) {
                    case CRASH_TYPE_ANR:
                    case CRASH_TYPE_JAVA:
                    case CRASH_TYPE_NATIVE:
                        // Only these three types set the restart flag; with no break, they then
                        // fall through to the label assignment below.
                        isCrash = true;
                    case CRASH_TYPE_BLOCK:
                    case CRASH_TYPE_CUSTOM_LOG:
                        errorType = "卡顿";
                        break;
                }
                DebugHelper.e(errorType + "====================");
                if (isCrash) {
                    try {
                        // Blocks the thread that runs the callback for one second before the
                        // restart; an interrupt just cuts the pause short.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    // 崩溃后重启应用
                    ProcessPhoenix.triggerRebirth(BaseApplication.getContext());
                }
                return errorType;
            });
        }
    }

    /**
     * Paired by index with ALL_MARKET_NAME, so the two arrays must keep the same order and length.
     */
    private static final String[] ALL_MARKET_PKG = new String[]{
            "com.xiaomi.market",
            "com.huawei.appmarket",
            "com.oppo.market",
            "com.bbk.appstore",
            "com.meizu.mstore",
            "com.tencent.android.qqdownloader",
            "com.sec.android.app.samsungapps",
            "com.lenovo.leos.appstore",
            "com.hihonor.appmarket"
    };

    private static final String[] ALL_MARKET_NAME = new String[]{
            "xiaomi",
            "huawei",
            "oppo",
            "vivo",
            "meizu",
            "yingyongbao",
            "samsung",
            "lenovo",
            "honor"
    };

    /**
     * Static, but written by the constructor; stays -1 when no listed package is installed.
     */
    private static int mMarketIndex = -1;
}
