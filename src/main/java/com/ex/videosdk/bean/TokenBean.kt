package com.ex.videosdk.bean

/**
 * Reply of the SDK login; the token is sent with every later request.
 */
data class TokenBean(
    val token: String = ""
)
