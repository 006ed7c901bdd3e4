package model

/**
 * Result of loading one page of a list: success or failure, whether it was a refresh (first page)
 * or a load-more, paging flags, and the items of the page.
 */
class HomeLoadResult<T>(
    var isSuccess: Boolean,
    val errorCode: Int = 0,
    val errorMsg: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val isFirstEmpty: Boolean = false,
    dataList: List<T> = arrayListOf(),
    val isLoadError: Boolean = false,
    val isFirstPage: Boolean = false
) {
    var dataList: MutableList<T> = dataList.toMutableList()

    /** isSuccess, also settable (a failed load-more marks the kept result failed). */
    var success: Boolean
        get() = isSuccess
        @JvmName("setSuccessFlag")
        set(value) { isSuccess = value }

    val list: MutableList<T> get() = dataList
    val listData: MutableList<T> get() = dataList
    val items: MutableList<T> get() = dataList
    val videoDetailList: MutableList<T> get() = dataList
    val tabs: MutableList<T> get() = dataList

    val code: Int get() = errorCode
    val errCode: Int get() = errorCode
    val message: String get() = errorMsg
    val errMsg: String get() = errorMsg
    val errMessage: String get() = errorMsg
    val errorMessage: String get() = errorMsg

    val hasMoreData: Boolean get() = hasMore
    val isEnd: Boolean get() = !hasMore
    val isLoadMore: Boolean get() = !isRefresh
}
