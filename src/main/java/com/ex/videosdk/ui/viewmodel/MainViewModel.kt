package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.base.viewmodel.BaseViewModel

/**
 * View model of the home activity (BCHomeVideoActivity); the pages it hosts keep their own.
 */
class MainViewModel : BaseViewModel()
