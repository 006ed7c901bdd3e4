/*
 * Wraps a CreateBean success callback as a function object and passes each bean through unchanged.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.CreateBean

class CreateBeanForwarder(
    private val success: (CreateBean) -> Unit
) : (CreateBean) -> Unit {
    override fun invoke(createBean: CreateBean) {
        success(createBean)
    }
}
