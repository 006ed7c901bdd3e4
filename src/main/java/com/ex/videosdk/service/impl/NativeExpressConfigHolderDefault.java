/*
 * Same walk as the banner AdvStrategyDefault, over NativeExpressAdApi: loadAdapter starts at 0,
 * loadFrom builds and loads the ad for that position with the inherited nativeConfig, and next
 * advances or reports the last error. Platform 4 always fails with code 2, and 6 hands the work to
 * the host through NativeExpressAdapter2.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.R;
import com.ex.videosdk.service.listener.OnCallbackListener;

import app.resource.LocaleManager;

/**
 * Default native express strategy: tries the configured platforms in order and delivers the first
 * ad that loads. When every platform fails, the last error is passed on.
 */
public class NativeExpressConfigHolderDefault extends NativeExpressConfigHolder {

    @Override
    public void loadAdapter(final OnCallbackListener listener) {
        if (adList.isEmpty()) {
            listener.onError(new AdContract.AdException(LocaleManager.getString3(R.string.not_support_current_adv)));
            return;
        }
        loadFrom(0, listener);
    }

    public void loadFrom(final int position, final OnCallbackListener listener) {
        // A null from createApi, for an unknown id, is treated as a failed platform.
        final AdContract.NativeExpressAdApi api = createApi((Integer) adList.get(position));
        if (api == null) {
            next(position, listener, new AdContract.AdException(LocaleManager.getString3(R.string.not_support_current_adv)));
            return;
        }
        api.applyConfig(nativeConfig);
        // Set before load() since MangoNativeExpressAd fails inside load itself; success hands the
        // caller the api and drops the price.
        api.setListener(new OnCallbackListener<Integer>() {
            @Override
            public void onSuccess(Integer price) {
                listener.onSuccess(api);
            }

            @Override
            public void onError(AdContract.AdException error) {
                // Only failed ads are destroyed; the delivered one belongs to the caller.
                api.destroy();
                next(position, listener, error);
            }
        });
        api.load();
    }

    public void next(int position, OnCallbackListener listener, AdContract.AdException error) {
        // Example: [4, 6] fails Mango and tries position 1; if that fails too, 2 is not below 2
        // and its error goes out.
        if (position + 1 < adList.size()) {
            loadFrom(position + 1, listener);
        } else {
            listener.onError(error);
        }
    }

    public static AdContract.NativeExpressAdApi createApi(Integer platform) {
        switch (platform) {
            case 1:
                return new YlhNativeExpressAd();
            case 3:
                return new CsjNativeExpressAd();
            case 4:
                return new MangoNativeExpressAd();
            case 5:
                return new KsDrawAdService();
            case 6:
                return new NativeExpressAdapter2();
            case 7:
                return new TradPlusNativeExpressAd();
            default:
                return null;
        }
    }
}
