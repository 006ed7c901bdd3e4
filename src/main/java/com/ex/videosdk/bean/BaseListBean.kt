/*
 * Paging counters with private setters, so outside code can only read them, plus an open video
 * entry whose fields subclasses may override.
 */
package com.ex.videosdk.bean

open class BaseListBean {

    var page = 0
        private set
    var page_size = 0
        private set
    var pages = 0
        private set
    var total = 0
        private set


    open class BaseVideoBean(
        open val logo_img: String = "",
        open val video_id: Int = 0,
        open val video_title: String = "",
        open val last_episode_no: String = "",
        open val video_total: Int = 0
    )
}
