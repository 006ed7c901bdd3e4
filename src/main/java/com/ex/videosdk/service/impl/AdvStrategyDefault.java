/*
 * loadAdapter starts at position 0; loadFrom builds that platform's ad through createApi,
 * configures it with the inherited bannerConfig and loads it, and every failure goes to next,
 * which moves one step on or gives up. The walk continues from callbacks, so an ad that fails
 * inside load() recurses at once.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.R;
import app.resource.LocaleManager;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Default banner strategy: tries the configured platforms in order and delivers the first banner
 * that loads. When every platform fails, the last error is passed on.
 */
public class AdvStrategyDefault extends BannerConfigHolder {

    @Override
    public void loadAdapter(final OnCallbackListener listener) {
        if (adList.isEmpty()) {
            listener.onError(new AdContract.AdException(LocaleManager.getString3(R.string.not_support_current_adv)));
            return;
        }
        loadFrom(0, listener);
    }

    public void loadFrom(final int position, final OnCallbackListener listener) {
        // Unknown ids give null and count as a failure, so a trailing unknown id reports the
        // not-supported error.
        final AdContract.BannerAdApi api = createApi((Integer) adList.get(position));
        if (api == null) {
            next(position, listener, new AdContract.AdException(LocaleManager.getString3(R.string.not_support_current_adv)));
            return;
        }
        api.applyConfig(bannerConfig);
        // Set before load() because KsBannerAd and MangoBannerAd fail inside load itself; the
        // caller receives the api rather than the price, and only failed ones are destroyed here.
        api.setListener(new OnCallbackListener<Integer>() {
            @Override
            public void onSuccess(Integer price) {
                listener.onSuccess(api);
            }

            @Override
            public void onError(AdContract.AdException error) {
                api.destroy();
                next(position, listener, error);
            }
        });
        api.load();
    }

    public void next(int position, OnCallbackListener listener, AdContract.AdException error) {
        // Example: [3, 9, 1] with Csj failing skips 9 and tries Ylh; if that fails, 3 is not below
        // 3 and Ylh's error goes out.
        if (position + 1 < adList.size()) {
            loadFrom(position + 1, listener);
        } else {
            listener.onError(error);
        }
    }

    public static AdContract.BannerAdApi createApi(Integer platform) {
        switch (platform) {
            case 1:
                return new YlhBannerAd();
            case 3:
                return new CsjBannerAd();
            case 4:
                return new MangoBannerAd();
            case 5:
                return new KsBannerAd();
            case 6:
                return new BannerAdapter2();
            case 7:
                return new TradPlusBannerAdapter();
            default:
                return null;
        }
    }
}
