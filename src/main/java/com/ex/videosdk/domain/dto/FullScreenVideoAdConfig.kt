package com.ex.videosdk.domain.dto

import android.app.Activity
import com.ex.videosdk.bean.SDKConfig

/**
 * What a full-screen ad loader needs: the activity, the SDK config, the video it plays over, and
 * the media (app) id and placement (code) id of the chosen platform. A missing video id is "".
 */
class FullScreenVideoAdConfig(
    val activity: Activity,
    videoId: String?,
    val appId: String,
    val codeId: String,
    val sdkConfig: SDKConfig?
) {
    val videoId: String = videoId ?: ""

    /**
     * Before a platform is chosen there is no app id or placement id yet.
     */
    constructor(activity: Activity, sdkConfig: SDKConfig?, videoId: String?) :
            this(activity, videoId, "", "", sdkConfig)
}
