/*
 * Picks one native express ad network per loadAdapter call from adList in round-robin order and
 * builds the matching implementation. Code 5 maps to KsDrawAdService. It passes nativeConfig,
 * starts the load and returns the adapter itself to the caller's listener on success, or forwards
 * the error.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.R;
import app.resource.LocaleManager;
import com.ex.videosdk.service.impl.AdContract.AdException;
import com.ex.videosdk.service.impl.AdContract.NativeExpressAdApi;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * 信息流模板渲染广告瀑布流加载代理
 */
public class NativeExpressAdWaterfallLoader extends NativeExpressConfigHolder {

	public Integer flags = 0;
	public Integer flagMask = 1;
	public int index = 0;

    @Override
    public void loadAdapter(final OnCallbackListener listener) {
        // The first call sets bit 1 and keeps index 0, and later calls advance by one.
        if ((flags & flagMask) == 1) {
            // 重试
            index++;
        } else {
            flags |= 1;
        }
        // This wraps the position, so with 2 entries the sequence is 0, 1, 0. An empty adList
        // throws ArithmeticException.
        index = index % adList.size();

        final NativeExpressAdApi currentApi;

        // Code 2 and any code outside 1 and 3 to 7 throw AdException.
        switch ((Integer) adList.get(index)) {
            case 1:
                currentApi = new YlhNativeExpressAd();
                break;
            case 3:
                currentApi = new CsjNativeExpressAd();
                break;
            case 4:
                currentApi = new MangoNativeExpressAd();
                break;
            case 5:
                currentApi = new KsDrawAdService();
                break;
            case 6:
                currentApi = new NativeExpressAdapter2();
                break;
            case 7:
                currentApi = new TradPlusNativeExpressAd();
                break;
            default:
                // 暂不支持的广告平台
                throw new AdException(LocaleManager.getString(R.string.not_support_current_adv));
        }

        currentApi.applyConfig(nativeConfig);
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
