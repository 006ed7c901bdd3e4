/*
 * Callback contract for player events. The bodies are empty, so an implementer overrides only the
 * subset it needs, such as progress or errors.
 */
package com.ex.videosdk.ui.view.videoplayer

/**
 * Player event callbacks; every callback does nothing by default.
 */
interface PlayerEventListener {
    fun onPlayPause() {}

    fun onPlayResume() {}

    fun onReTry() {}

    fun onPlayProgress(current: Long, duration: Long, buffered: Long) {}

    fun onPauseClick() {}

    fun onPlayClick() {}

    fun onPlayEvtEnd() {}

    fun onPlayInit() {}

    fun onPlayLoading() {}

    fun onPlayPrepare() {}

    fun onPlayBegin(url: String?) {}

    fun onError(code: Int, message: String) {}
}
