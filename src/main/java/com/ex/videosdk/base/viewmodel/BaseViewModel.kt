/*
 * Base view model that builds request parameter maps carrying the login token, turns them into
 * JSON request bodies, and offers show and dismiss loading events for screens to observe. Each map
 * starts from one token rule: the stored token when logged in, otherwise an empty token.
 */
package com.ex.videosdk.base.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import livedata.ChangeEvent
import event.EventCenter
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ext.util.toRequestBody
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

open class BaseViewModel : ViewModel() {

    val loadingChange: LoadingChange by lazy { LoadingChange() }

    var page = 1



    /**
     * Page and page size go in as strings, so page 2 gives page "2" and page_size "15".
     */
    fun createListParams(page: Int): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        if (BCApplication.isLogin()) {
            params["token"] = EventCenter.getInstance().token.value ?: ""
        } else {
            params["token"] = ""
        }
        params["page"] = page.toString()
        params["page_size"] = "15"
        return params
    }

    fun createParams(): MutableMap<String, Any> {
        // Build the map here: createParams("") would call back into this method without end
        if (BCApplication.isLogin()) {
            return mutableMapOf<String, Any>("token" to (EventCenter.getInstance().token.value ?: ""))
        }
        return mutableMapOf<String, Any>("token" to "")
    }


    /**
     * TextUtils.isEmpty is true for both null and "", so the non-null assertion below only runs on
     * a real token.
     */
    fun createParams(token: String?): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        // Without a token, fall back to the stored one
        if (TextUtils.isEmpty(token)) {
            return createParams()
        }
        params["token"] = token!!
        return params
    }

    /**
     * Gson writes the map as a JSON object, so a map holding token abc becomes {"token":"abc"}.
     */
    fun toJson(params: Map<String, *>): RequestBody {
        val strEntity = Gson().toJson(params)
        return toRequestBody(strEntity, MediaType.parse("application/json;charset=UTF-8"))
    }

    /** The same JSON request body, for params.toJson(). */
    @JvmName("mapToJson")
    fun Map<String, *>.toJson(): RequestBody = toJson(this)

    inner class LoadingChange {
        val showLoading by lazy { ChangeEvent<String>() }
        val dismissLoading by lazy { ChangeEvent<Boolean>() }

    }
}
