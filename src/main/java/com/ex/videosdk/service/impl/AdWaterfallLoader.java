/*
 * Picks one banner ad network per loadAdapter call from adList in round-robin order, builds the
 * matching banner implementation, gives it bannerConfig and starts its load. The first call uses
 * position 0 and each later call moves one step, wrapping at the end of the list. The outcome goes
 * to the caller's listener, which gets the adapter object itself on success.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.R;
import app.resource.LocaleManager;
import com.ex.videosdk.service.impl.AdContract.AdException;
import com.ex.videosdk.service.impl.AdContract.BannerAdApi;
import com.ex.videosdk.service.listener.OnCallbackListener;

public class AdWaterfallLoader extends BannerConfigHolder {

    public Integer flags = 0;
    public Integer flagMask = 1;
    public int index = 0;

    @Override
    public void loadAdapter(final OnCallbackListener listener) {
        // The first call only sets bit 1 in flags, so index stays 0; every later call sees the bit
        // and advances.
        if ((flags & flagMask) == 1) {
            // 重试
            index++;
        } else {
            flags |= 1;
        }
        // The modulo wraps the position. For example, with 3 entries and index at 2, the next call
        // makes it 3 and then 0. An empty adList makes this throw ArithmeticException.
        index = index % adList.size();

        final BannerAdApi currentApi;
        // Entries are unboxed network codes. Code 2 and any code outside 1 and 3 to 7 throw
        // AdException, so such a code stops the waterfall at that position.
        switch ((Integer) adList.get(index)) {
            case 1:
                currentApi = new YlhBannerAd();
                break;
            case 3:
                currentApi = new CsjBannerAd();
                break;
            case 4:
                currentApi = new MangoBannerAd();
                break;
            case 5:
                currentApi = new KsBannerAd();
                break;
            case 6:
                currentApi = new BannerAdapter2();
                break;
            case 7:
                currentApi = new TradPlusBannerAdapter();
                break;
            default:
                // 暂不支持的广告平台
                throw new AdException(LocaleManager.getString(R.string.not_support_current_adv));
        }

        currentApi.applyConfig(bannerConfig);
        // On success the listener receives currentApi rather than the Integer platform value, so
        // the caller can show that same adapter.
        currentApi.setListener(new OnCallbackListener<Integer>() {
            @Override
            public void onSuccess(Integer platform) {
                listener.onSuccess(currentApi);
            }

            @Override
            public void onError(AdException error) {
                listener.onError(error);
            }
        });
        currentApi.load();
    }

}
