/*
 * Holds one entry of a watch-history list, adding last play time and a corner label to the video
 * fields kept in BaseListBean.BaseVideoBean.
 */
package com.ex.videosdk.bean

/**
 * The unmarked parameters go only to the base class, while episode_no is both a property here and
 * forwarded to the base ahead of video_total.
 */
class VideoHistoryListItemBean(logo_img: String = "",
                               video_id: Int = 0, video_title: String = "",
                               video_total: Int = 0,
                               val episode_no: String = "",
                               val last_play_time: String = "",
                               val corner_label_name: String = "",
                               val corner_label_type: Int = 0) :
    BaseListBean.BaseVideoBean(logo_img, video_id, video_title, episode_no,video_total)
