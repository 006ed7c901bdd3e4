/*
 * Takes an AdResponse result without acting on it: success goes to a handler that does nothing,
 * and errors are ignored.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.service.impl.AdContract.AdException
import network.AdResponse

import com.ex.videosdk.service.listener.OnCallbackListener

internal class ResultCallback : OnCallbackListener<AdResponse> {
    override fun onSuccess(result: AdResponse?) {
        handleResponse(result as AdResponse?)
    }

    private fun handleResponse(result: AdResponse?) = Unit

    override fun onError(exception: AdException) = Unit
}
