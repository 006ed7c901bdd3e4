package com.ex.videosdk.ui.fragment

import com.ex.videosdk.base.viewmodel.BaseViewModel

/**
 * HTML/WebView 承载页 ViewModel。
 */
class BCHtmlViewModel : BaseViewModel()
