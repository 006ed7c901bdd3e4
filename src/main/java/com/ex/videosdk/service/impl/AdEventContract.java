package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig;

/**
 * Events of a full-screen ad, each with the config it was loaded for.
 */
public final class AdEventContract {

    private AdEventContract() {
    }

    /**
     * Every event has an empty default, so a listener overrides only what it needs.
     */
    public interface AdEventListener {
        default void onAdRequest(FullScreenVideoAdConfig config) {
        }

        default void onAdLoaded(FullScreenVideoAdConfig config) {
        }

        default void onAdLoadFailed(FullScreenVideoAdConfig config) {
        }

        default void onAdShow(FullScreenVideoAdConfig config) {
        }

        default void onAdClick(FullScreenVideoAdConfig config) {
        }

        default void onAdSkip(FullScreenVideoAdConfig config) {
        }

        default void onAdComplete(FullScreenVideoAdConfig config) {
        }

        default void onAdClose(FullScreenVideoAdConfig config) {
        }
    }
}
