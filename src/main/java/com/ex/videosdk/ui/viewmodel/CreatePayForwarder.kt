/*
 * Forwards each CreatePayBean to an optional success callback; when that callback is null, the
 * bean is dropped.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CreatePayBean

class CreatePayForwarder(
    private val success: ((CreatePayBean) -> Unit)?
) : (CreatePayBean) -> Unit {
    override fun invoke(createPayBean: CreatePayBean) {
        success?.invoke(createPayBean)
    }
}
