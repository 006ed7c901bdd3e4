/*
 * Both forms pass the message unchanged to ToastUtil; @JvmName prevents their Java signatures
 * clashing.
 */
package com.ex.videosdk.ext.util

import com.ex.videosdk.util.ToastUtil

@JvmName("showToastExt")
fun String?.showToast() = ToastUtil.show(this)

fun showToast(msg: String?) = ToastUtil.show(msg)
