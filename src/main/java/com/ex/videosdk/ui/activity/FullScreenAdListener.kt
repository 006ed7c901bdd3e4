/*
 * Reports full-screen ad exposure through the activity's HomeVideoViewModel at two points, show
 * and completion. The show report starts from zero id and time, and ExposureCallback saves the
 * returned id and event time on the activity. The completion report sends back whatever values are
 * saved by then. Close, request and load-failure events do nothing.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.service.impl.AdEventContract.AdEventListener

import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel

internal class FullScreenAdListener(private val activity: VideoDetailListNewActivity) : AdEventListener {
    /**
     * Relies on onAdShow having run first; until its callback arrives, the saved values are still
     * 0.
     */
    override fun onAdComplete(adData: FullScreenVideoAdConfig) {
        (activity.mViewModel as HomeVideoViewModel).postAdExposure(
            activity.getFullScreenAdExposeId(),
            activity.getFullScreenAdExposeTime(),
            adData.appId,
            adData.codeId,
            adData.videoId,
            "0",
            "2",
            "4",
            null
        )
    }

    override fun onAdClose(adData: FullScreenVideoAdConfig) = Unit

    override fun onAdRequest(adData: FullScreenVideoAdConfig) = Unit

    override fun onAdLoadFailed(adData: FullScreenVideoAdConfig) = Unit

    override fun onAdShow(adData: FullScreenVideoAdConfig) {
        // Cleared first so a later completion cannot resend the previous ad's id and time.
        activity.setFullScreenAdExposeId(0)
        activity.setFullScreenAdExposeTime(0)
        (activity.mViewModel as HomeVideoViewModel).postAdExposure(
            0,
            0,
            adData.appId,
            adData.codeId,
            adData.videoId,
            "0",
            "2",
            "4",
            ExposureCallback(activity)
        )
    }
}
