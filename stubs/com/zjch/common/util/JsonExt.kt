// Stand-in for the in-house com.zjch.common framework's JSON extension: any object (or null) as
// its JSON text, through Gson.
package com.zjch.common.util

import com.google.gson.Gson

private val gson = Gson()

fun Any?.toJson(): String = gson.toJson(this)
