package com.ex.videosdk.bean.motivation

/**
 * Reply of check_task. state 0 means the reward task is not settled yet, so callers ask again.
 */
data class CheckTaskBean(
    val state: Int = 0,
    // Episodes the settled task unlocked (episode numbers)
    val unlock_episode_list: List<String>? = null
)
