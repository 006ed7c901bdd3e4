/*
 * Ad settings for one medium: a placement id for each slot and an integer ad_platform, each
 * defaulting to empty or zero.
 */
package com.ex.videosdk.bean

data class SDKConfigMedium(
    val medium_id: String = "",
    val recommend_placement_id: String = "",
    val play_placement_id: String = "",
    val play_b_placement_id: String = "",
    val motivation_placement_id: String = "",
    val ad_platform: Int = 0,
    val recommend_full_placement_id: String = "",
    val play_full_placement_id: String = "",
)
