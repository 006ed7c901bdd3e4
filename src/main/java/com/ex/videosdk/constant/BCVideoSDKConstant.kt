package com.ex.videosdk.constant

/**
 * The playback speeds the speed picker offers. Float, so they compare directly with the stored
 * play rate.
 */
object BCVideoSDKConstant {
    const val PLAY_SPEED_ZERO_FIVE = 0.5f
    const val PLAY_SPEED_ONE = 1.0f
    const val PLAY_SPEED_ONE_TOW_FIVE = 1.25f
    const val PLAY_SPEED_ONE_FIVE = 1.5f
    const val PLAY_SPEED_TOW = 2.0f
}
