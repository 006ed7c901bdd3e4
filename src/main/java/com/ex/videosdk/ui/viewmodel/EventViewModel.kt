/*
 * Holds flags and event channels that screens read and write to signal one another: ad
 * initialization state, home tab changes, recommend and detail video playback ending, favorites,
 * history, list edit mode, rate changes and the detail control panel. Most signals are ChangeEvent
 * instances, while the current video detail is kept in a MutableLiveData.
 */
package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import livedata.ChangeEvent
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.VideoDetailBean

/**
 * Because recommendVideoIsPlayEndMap is a set, each string is recorded at most once.
 */
class EventViewModel: BaseViewModel() {

    /** 广告初始化标记 */
    var advInitFlag = 0

    /** 标记联盟广告初始化成功 */
    var unionAdvInitSuccess = false

    /** 主页导航哪个点击了 */
    val rootTabChangeEvent = ChangeEvent<Boolean>()

    /** 当前详情数据 */
    val currentVideoDetailInfo = MutableLiveData<VideoDetailBean>()

    /** 推荐视频播放结束 */
    val recommendVideoIsPlayEnd = ChangeEvent<Boolean>()

    /** 推荐视频播放结束的记录 */
    var recommendVideoIsPlayEndMap = mutableSetOf<String>()

    /** 视频详情：播放结束 */
    val detailVideoIsPlayEnd = ChangeEvent<Boolean>()

    /** 追剧为空时点击 */
    var chasingEmptyClick = ChangeEvent<Boolean>()

    /** 视频详情：是否收藏 */
    val videoDetailCollect = ChangeEvent<Boolean>()

    /** 视频详情：rate 调整事件 */
    val videoRateEvent = ChangeEvent<Pair<Int, Float>>()

    /** 我的界面：列表为空的时候点击按钮 */
    var myListEmptyClick = ChangeEvent<Boolean>()

    /** 我的界面：列表是否进入编辑 */
    val myListIsEdit = ChangeEvent<Boolean>()

    /** 我的界面：我的收藏有新数据 */
    val myFavoriteChangeEvent = ChangeEvent<Int>()

    /** 我的界面：历史有新数据 */
    val myHistoryChangeEvent = ChangeEvent<Int>()

    /** 视频详情：控制面板事件 */
    var eventVideoDetailCtrlPanel = ChangeEvent<Boolean>()

}
