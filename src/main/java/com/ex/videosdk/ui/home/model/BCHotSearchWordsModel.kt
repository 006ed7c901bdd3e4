/*
 * Carries the hot search candidate words for a menu, plus a display flag.
 */
package com.ex.videosdk.ui.home.model

data class BCHotSearchWordsModel(
    val is_show_search_word: Int = 0,//如果为0，则不展示搜索词框
    val search_candidate_words : List<BCSearchWords> = emptyList(),
    val menu_id :Int = 0,
)
