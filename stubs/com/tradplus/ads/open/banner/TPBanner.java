// Stand-in for the TradPlus ad SDK's TPBanner (a view): a load reports "no ad" through
// onAdLoadFailed, unless a test called fillNextLoad; showing a loaded banner reports the
// impression.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class TPBanner extends FrameLayout {
    public static final int NO_AD_CODE = 12;
    public static final String NO_AD_MSG = "no ad";

    /**
     * eCPM of the banner the next load delivers; null means no fill.
     */
    private static String nextFillEcpm;

    private BannerAdListener listener;
    private boolean autoShow = true;
    private TPAdInfo loadedAd;

    public TPBanner(Context context) {
        super(context);
    }

    /**
     * Test hook: the next loadAd delivers a banner with this eCPM.
     */
    public static void fillNextLoad(String ecpm) {
        nextFillEcpm = ecpm;
    }

    public void closeAutoShow() {
        autoShow = false;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        String ecpm = nextFillEcpm;
        nextFillEcpm = null;
        if (ecpm == null) {
            if (listener != null) {
                listener.onAdLoadFailed(new TPAdError(NO_AD_CODE, NO_AD_MSG));
            }
            return;
        }
        loadedAd = new TPAdInfo(ecpm);
        if (listener != null) {
            listener.onAdLoaded(loadedAd);
        }
        if (autoShow) {
            showAd();
        }
    }

    public void showAd() {
        if (loadedAd != null && listener != null) {
            listener.onAdImpression(loadedAd);
        }
    }

    public void onDestroy() {
        listener = null;
        loadedAd = null;
    }
}
