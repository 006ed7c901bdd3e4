/*
 * Stand-in for the Umeng analytics SDK's UMConfigure: sends nothing; it only remembers that the
 * app asked for pre-init and init.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private static boolean sPreInited;
    private static boolean sInited;
    private static boolean sLogEnabled;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        sPreInited = true;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInited = true;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
