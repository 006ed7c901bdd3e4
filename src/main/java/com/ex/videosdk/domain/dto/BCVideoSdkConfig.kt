package com.ex.videosdk.domain.dto

/**
 * Host settings for the share button. Null means the built-in icon and text are used.
 */
class BCVideoSdkConfig {
    var videoShareText: String? = null
    var videoShareImg: Int? = null
}
