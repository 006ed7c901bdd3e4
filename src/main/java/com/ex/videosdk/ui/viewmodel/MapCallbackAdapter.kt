/*
 * Passes a value to an optional listener's onSuccess as a Map; a value of any other type arrives
 * there as null, and a null listener receives nothing.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.service.listener.OnCallbackListener

class MapCallbackAdapter(
    private val callbackListener: OnCallbackListener<Map<*, *>>?
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        callbackListener?.onSuccess(value as? Map<*, *>)
    }
}
