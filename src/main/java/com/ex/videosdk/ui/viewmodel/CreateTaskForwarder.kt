/*
 * Wraps a CreateTaskBean success callback as a function object and passes every bean directly to
 * it.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.motivation.CreateTaskBean

class CreateTaskForwarder(
    private val success: (CreateTaskBean) -> Unit
) : (CreateTaskBean) -> Unit {
    override fun invoke(createTaskBean: CreateTaskBean) {
        success(createTaskBean)
    }
}
