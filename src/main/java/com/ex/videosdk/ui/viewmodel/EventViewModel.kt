package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import event.ChangeEvent
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.VideoDetailBean

/**
 * Holds events and flags shared across screens. Fields declared var can be reassigned, and
 * observers of a replaced ChangeEvent stop seeing its events. recommendVideoIsPlayEndMap is a set,
 * so adding the same string twice keeps one entry.
 */
class EventViewModel: BaseViewModel() {

    /** 广告初始化标记 */
    var advInitFlag = 0

    /** 标记联盟广告初始化成功 */
    var unionAdvInitSuccess = false

    /** 主页导航哪个点击了 */
    val rootTabChangeEvent = ChangeEvent()

    /** 当前详情数据 */
    val currentVideoDetailInfo = MutableLiveData<VideoDetailBean>()

    /** 推荐视频播放结束 */
    val recommendVideoIsPlayEnd = ChangeEvent()

    /** 推荐视频播放结束的记录 */
    var recommendVideoIsPlayEndMap = mutableSetOf<String>()

    /** 视频详情：播放结束 */
    val detailVideoIsPlayEnd = ChangeEvent()

    /** 追剧为空时点击 */
    var chasingEmptyClick = ChangeEvent()

    /** 视频详情：是否收藏 */
    val videoDetailCollect = ChangeEvent()

    /** 视频详情：rate 调整事件 */
    val videoRateEvent = ChangeEvent()

    /** 我的界面：列表为空的时候点击按钮 */
    var myListEmptyClick = ChangeEvent()

    /** 我的界面：列表是否进入编辑 */
    val myListIsEdit = ChangeEvent()

    /** 我的界面：我的收藏有新数据 */
    val myFavoriteChangeEvent = ChangeEvent()

    /** 我的界面：历史有新数据 */
    val myHistoryChangeEvent = ChangeEvent()

    /** 视频详情：控制面板事件 */
    var eventVideoDetailCtrlPanel = ChangeEvent()

}
