/*
 * Gives resource, inflater and screen-width lookups both as top-level functions and as Context
 * extensions or properties that delegate to them. Each @JvmName gives the extension form its own
 * Java name, since otherwise it would compile to the same static signature as the top-level
 * function.
 */
package com.ex.videosdk.ext.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.data.ScreenUtils

fun getResourcesString(context: Context, id: Int): String = context.resources.getString(id)

@JvmName("resourcesStringOf")
fun Context.getResourcesString(id: Int): String = getResourcesString(this, id)

fun getResourcesColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

@JvmName("resourcesColorOf")
fun Context.getResourcesColor(id: Int): Int = getResourcesColor(this, id)

fun Context.getResourcesDra(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

/**
 * Without the renamed getter, this property would clash in Java with getLayoutInflater(Context)
 * above.
 */
val Context.layoutInflater: LayoutInflater
    @JvmName("layoutInflaterOf")
    get() = LayoutInflater.from(this)

/** Screen width in pixels. */
fun getScreenWidth(context: Context): Int = ScreenUtils.getScreenWidth(context).toInt()

@JvmName("screenWidthOf")
fun Context.getScreenWidth(): Int = getScreenWidth(this)

/**
 * The getter is renamed for the same clash with getScreenWidth(Context).
 */
val Context.screenWidth: Int
    @JvmName("screenWidthPropOf")
    get() = getScreenWidth(this)
