/*
 * Generic page of results with its counters and a mutable list that is empty by default.
 */
package com.ex.videosdk.bean

open class PageListBean<T>(
    val page: Int = 0,
    val page_size: Int = 0,
    val pages: Int = 0,
    val total: Int = 0,
    val list: MutableList<T> = mutableListOf(),
)
