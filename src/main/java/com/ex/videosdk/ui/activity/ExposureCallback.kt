/*
 * Saves the id and event time returned by a full-screen ad exposure report onto the activity;
 * errors are ignored.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.service.impl.AdContract.AdException

import com.ex.videosdk.service.listener.OnCallbackListener

internal class ExposureCallback(private val activity: VideoDetailListNewActivity) : OnCallbackListener<Map<*, *>> {
    override fun onSuccess(result: Map<*, *>?) {
        handleExposureData(result as? Map<String, Any>)
    }

    private fun handleExposureData(result: Map<String, Any>?) {
        // A null map, a missing key or a non-Int value each fall back to 0.
        activity.setFullScreenAdExposeId(result?.get("id") as? Int ?: 0)
        activity.setFullScreenAdExposeTime(result?.get("event_time") as? Int ?: 0)
    }

    override fun onError(exception: AdException) = Unit
}
