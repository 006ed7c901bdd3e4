package com.ex.videosdk.bean.motivation

/**
 * Reply of create_task and create_last_episode_task; Java reads the id through getTask_id().
 */
data class CreateTaskBean(
    val task_id: String = ""
)
