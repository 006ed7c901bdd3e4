package com.ex.videosdk.ext.util

import com.google.gson.Gson

// JSON text back to a bean, the reverse of com.zjch.common.util.toJson (both go through Gson).
private val gson = Gson()

fun <T> jsonToBean(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

@JvmName("jsonToBeanExt")
fun <T> String.jsonToBean(clazz: Class<T>): T = jsonToBean(this, clazz)
