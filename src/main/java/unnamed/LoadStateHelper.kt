/**
 * @Description：加载状态辅助方法（展示 成功/错误/无数据 以及 点击事件）
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.ext.CallbackHolder.instance as RetryActionHolder
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.visibleOrGone
import com.ex.videosdk.refresh.SmartRefreshLayoutEx
import unnamed.LoadStateCore.LoadService
import unnamed.LoadStateCore.LoadSirHolder

/**
 * 上一次点击时间
 */
@JvmField
var lastClickTime: Long = 0

//处理统一列表请求结果
fun handleListResult(data: model.HomeLoadResult<*>, baseQuickAdapter: BaseQuickAdapter, loadService: LoadService, recyclerView: RecyclerView, refreshLayout: SmartRefreshLayoutEx) {
    // On success the content page is shown first; the empty check below can still replace it once
    // the adapter's items are known.
    if (data.isSuccess) {
        loadService.showSuccess()
        // A refresh replaces the list and ends the pull-to-refresh; a load-more appends to the
        // items already shown.
        if (data.isRefresh) {
            refreshLayout.finishRefresh()
            baseQuickAdapter.submitList(data.list)
        } else {
            baseQuickAdapter.addAll(data.list)
        }
        // hasMore decides whether further loading stays possible or the footer is marked as having
        // no more data.
        if (data.hasMore) refreshLayout.finishLoadMore() else refreshLayout.finishLoadMoreWithNoMoreData()
        // Checked after the submit or append, so an empty refresh switches to the empty page; no
        // retry is passed, so its retry text gets no click listener.
        if (baseQuickAdapter.items.isEmpty() == true) {
            showEmptyWithRetry(loadService)
        }
    } else {
        // An error replaces the page only on refresh; a failed load-more keeps the list shown and
        // just closes the footer as having no more data.
        if (data.isRefresh) {
            refreshLayout.finishRefresh()
            showError(
                loadService, message = data.message, code = data.code
            )
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}

/**
 * 错误界面点击重试时的事件回调（500ms 内的重复点击被忽略）
 */
fun onErrorRetryClick(loadService: LoadService, view: View) {
    // Shares the file-level lastClickTime with onEmptyRetryClick and throttleRetryClick, so a
    // click on any of them throttles the others. Example: last click at 10000 ms and a new click
    // at 10300 ms gives 300 < 500, so the click is ignored and lastClickTime stays 10000.
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime >= 500 || lastClickTime == 0L) {
        lastClickTime = currentTime
        RetryActionHolder.action?.invoke()
    }
}
//显示错误界面
fun showError(
    loadService: LoadService,
    message: String = "",
    code: Int = -1,
    tips: String = "",
    retryText: String = "",
    retry: (() -> Unit)? = null
) {
    //设置重试的action
    RetryActionHolder.apply {
        // enabled records whether a retry was passed, and the action is replaced only when one is
        // given; the error view attaches a click listener only while enabled is true.
        enabled = retry != null
        retry?.apply {
            action = retry
        }
    }
    //设置callback
    loadService.setCallBack(ErrorStateView::class.java) { context, view ->
        //找到对应控件
        var errorImage: ImageView = view.findViewById(R.id.error_img)
        var errorTitle: TextView = view.findViewById(R.id.error_title)
        var errorTip: TextView = view.findViewById(R.id.error_tip)
        var errorRetry: TextView = view.findViewById(R.id.error_retry)
        // Network and timeout codes get the network image and the reload hint; every other code,
        // listed or not, gets the unauth image with an empty tip.
        when (code) {
            ApiResults.ErrorCode.NETWORK_ERROR.key -> {
                errorImage.setImageResource(R.mipmap.bc_ic_network_error)
                errorTip.text = view.context.getString(R.string.check_network_click_reload)
                errorRetry.text = view.context.getString(R.string.click_retry)
            }
            ApiResults.ErrorCode.TIMEOUT_ERROR.key -> {
                errorImage.setImageResource(R.mipmap.bc_ic_network_error)
                errorTip.text = view.context.getString(R.string.check_network_click_reload)
                errorRetry.text = view.context.getString(R.string.click_retry)
            }
            else -> {
                when (code) {
                    10024, 10029, 10025 -> {
                        errorImage.setImageResource(R.mipmap.bc_ic_unauth)
                        errorTip.text = ""
                        errorRetry.text = view.context.getString(R.string.click_retry)
                    }
                    else -> {
                        errorImage.setImageResource(R.mipmap.bc_ic_unauth)
                        errorTip.text = ""
                        errorRetry.text = view.context.getString(R.string.click_retry)
                    }
                }
            }
        }
        // Non-empty arguments override the title, tip and retry text set above; empty strings keep
        // the layout or code defaults.
        if (message.isNotEmpty()) {
            errorTitle.text = message
        }

        if (tips.isNotEmpty()) {
            errorTip.text = tips
        }

        if (retryText.isNotEmpty()) {
            errorRetry.text = retryText
        }
        RetryActionHolder.apply {
            // enabled is read when this callback runs, so it reflects the holder's state at that
            // moment.
            if (RetryActionHolder.enabled)
                errorRetry.setOnClickListener {
                    onErrorRetryClick(loadService, it)
                }
            else
                errorRetry.setOnClickListener(null)
        }
    }
    //显示callback
    loadService.showCallback(ErrorStateView::class.java)
}
//设置空数据时的页面UI
fun showEmpty(loadService: LoadService, emptyTitle: String = "", emptyTitleTry: String = "", emptyImg: Any? = null, emptyImgShow: Boolean = true) {
    //设置callback
    loadService.setCallBack(EmptyStateView::class.java) { context, view ->
        emptyTitle.apply {
            // Empty strings leave the layout's text unchanged. This function only registers the
            // callback; the page is shown by showEmptyWithRetry.
            if (isNotEmpty()) view.findViewById<TextView>(R.id.tvCallBackEmptyTitle).text = this
        }
        emptyTitleTry.apply {
            if (isNotEmpty()) view.findViewById<TextView>(R.id.tvCallBackEmptyTry).text = this
        }
        val ivCallBackEmptyImg: ImageView = view.findViewById(R.id.ivCallBackEmptyImg)
        // An image is loaded only when one is given, but visibility follows emptyImgShow either
        // way.
        emptyImg?.apply {
            ivCallBackEmptyImg.load(emptyImg)
        }
        ivCallBackEmptyImg.visibleOrGone(emptyImgShow)

        RetryActionHolder.apply {
            // The retry text is also the click target, wired to onEmptyRetryClick only while
            // enabled is true.
            if (RetryActionHolder.enabled)
                view.findViewById<TextView>(R.id.tvCallBackEmptyTry).setOnClickListener {
                    onEmptyRetryClick(loadService, it)
                }
            else
                view.findViewById<TextView>(R.id.tvCallBackEmptyTry).setOnClickListener(null)
        }
    }
}

//显示空数据页面
fun showEmptyWithRetry(loadService: LoadService, emptyTitle: String = "", emptyTitleTry: String = "", emptyImg: Any? = null, emptyImgShow: Boolean = true, retry: (() -> Unit)? = null) {
    // Same retry bookkeeping as showError, done before the empty callback is registered and shown
    // so that it sees the new enabled value.
    RetryActionHolder.apply {
        enabled = retry != null
        retry?.apply {
            action = retry
        }
    }
    showEmpty(loadService, emptyTitle, emptyTitleTry, emptyImg, emptyImgShow)
    // showEmpty only registers the callback; this line displays the empty page.
    loadService.showCallback(EmptyStateView::class.java)
}

//空数据页面点击重试，500ms 内的重复点击被忽略
fun onEmptyRetryClick(loadService: LoadService, view: View) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime >= 500 || lastClickTime == 0L) {
        lastClickTime = currentTime
        RetryActionHolder.action?.invoke()
    }
}


/**
 * Registers the view with the shared LoadSir holder, routes its reload callback through
 * throttleRetryClick, and shows the success state at once so the wrapped content stays visible.
 */
fun wrapWithLoadService(throttleMillis: Long, view: View, callback: () -> Unit): LoadService {
    return LoadSirHolder.getInstance().register(view) {
        throttleRetryClick(throttleMillis, callback, it)
    }.apply { showSuccess() }
}

//在 throttleMillis 间隔内的重复点击被忽略
fun throttleRetryClick(throttleMillis: Long, callback: () -> Unit, it: View) {
    val currentTime = System.currentTimeMillis()
    // Unlike the 500 ms handlers, the interval is a parameter here. Example: with throttleMillis
    // 1000 and a last click at 5000, a click at 5600 gives 600 < 1000 and returns without updating
    // lastClickTime; a click at 6000 passes.
    if (lastClickTime != 0L && currentTime - lastClickTime < throttleMillis) {
        return
    }
    lastClickTime = currentTime
    callback?.invoke()
}
