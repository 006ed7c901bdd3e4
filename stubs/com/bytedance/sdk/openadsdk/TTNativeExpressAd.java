// Stand-in for the CSJ ad SDK's TTNativeExpressAd: render() reports success with a plain view;
// the show (exposure) callback comes when that view is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTNativeExpressAd {
    private final View expressView;
    private final MediationNativeManager mediationManager;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, String ecpm) {
        this.expressView = new FrameLayout(context);
        this.mediationManager = new MediationNativeManager(ecpm);
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no video callbacks ever come from this stub. The real express ad
     * reports video playback through it.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public View getExpressAdView() {
        return expressView;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    /**
     * The success callback runs synchronously and reports the view's current size, which stays 0
     * by 0 until the view is laid out. The real SDK renders asynchronously and reports the
     * rendered size.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
        }
    }

    public void destroy() {
        listener = null;
    }
}
