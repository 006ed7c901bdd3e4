/*
 * Holds string keys for page parameters and two enums; BCRootFragment stores FragmentName values
 * in homeCurrentFragment, and the enums' numeric arguments are not kept as properties.
 */
package com.ex.videosdk.ui

object PageParamCons {
    const val MENU_ID = "menuId"
    const val ISFROMRECOMMEND = "isFromRecommend"
    const val RECOMMENDPOSITION = "recommendPosition"
    const val VIDEO_INFO = "VideoId"
    const val VIDEODETAIL = "videoDetail"
    const val ADVPOSITION: String = "advPosition"
    const val TOP_OFFSET = "topOffset"
    const val DEFAULT_SELECT_TAB = "defaultSelectTab"
    const val IS_NEW_HOME = "isNewHome"


    enum class FragmentName(fragmentType: Int) {
        Recommend(0),
        TV(1),
        Chasing(2),
        Me(3),
    }

    enum class VideoType(type: Int) {
        VIDEO(0), ADV(1)
    }
}
