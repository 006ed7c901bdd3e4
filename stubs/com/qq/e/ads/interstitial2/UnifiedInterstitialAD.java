// Stand-in for the GDT (Ylh) ad SDK's UnifiedInterstitialAD: a load reports "no ad" through
// onNoAD, unless a test called fillNextLoad; showing a loaded ad opens, exposes and closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MSG = "no ad";

    private static boolean fillNext = false;

    private final UnifiedInterstitialADListener listener;
    private boolean loaded = false;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook: the next loadFullScreenAD delivers an ad.
     */
    public static void fillNextLoad() {
        fillNext = true;
    }

    public void loadFullScreenAD() {
        if (!fillNext) {
            listener.onNoAD(new AdError(NO_AD_CODE, NO_AD_MSG));
            return;
        }
        fillNext = false;
        loaded = true;
        listener.onRenderSuccess();
        listener.onADReceive();
        listener.onVideoCached();
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
