/*
 * Holds one entry of an unlocked-video list as a flat data record, pairing the episode reached
 * with the highest unlocked episode. Every field has a default, so a partial input still builds.
 */
package com.ex.videosdk.bean

data class VideoUnlockListItemBean(val video_id: Int = 0,
                                    val video_title: String = "",
                                    val logo_img: String = "",
                                    val video_total: Int = 0,
                                    val episode_no: String = "",
                                    val max_unlock_episode_no: String = "",
                                    val last_play_time: String = "")
