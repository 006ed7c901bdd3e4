package com.ex.videosdk.bean.motivation

/**
 * Reply of check_task. state 0 means the reward task is not settled yet, so callers ask again.
 */
data class CheckTaskBean(
    val state: Int = 0
)
