// Stand-in for the Tencent LiteAV SDK's TXLiveBase: the licence and the network time. There is no
// licence service here, so every licence is refused: the listener's onLicenceLoaded always gets
// LICENCE_REFUSED, and nothing grants one. The network time is the device clock, so its sync
// always succeeds. Results come on the main thread, to the listener set at that time.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXLiveBase {

    public static final int LICENCE_REFUSED = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener listener;
    private static int logLevel;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void updateNetworkTime() {
        INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateNetworkTime(0, "");
                }
            }
        });
    }

    public void setLicence(Context context, final String url, String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLicenceLoaded(LICENCE_REFUSED, "licence refused: " + url);
                }
            }
        });
    }
}
