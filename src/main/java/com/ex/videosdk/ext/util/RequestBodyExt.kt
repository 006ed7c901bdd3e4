package com.ex.videosdk.ext.util

import okhttp3.MediaType
import okhttp3.RequestBody

// JSON text as a request body of the given media type.
fun toRequestBody(json: String, type: MediaType?): RequestBody = RequestBody.create(type, json)
