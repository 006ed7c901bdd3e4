/*
 * Exposes the package's load-state functions as static members, so Java code can call them as
 * LoadStateHelper.x(...). Most members pass their arguments unchanged to the package function of
 * the same name. showEmpty also switches the page to EmptyStateView afterwards. showStatus picks
 * the empty page or the error page depending on whether a message is given.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.refresh.SmartRefreshLayoutEx
import model.HomeLoadResult
import unnamed.LoadStateCore.LoadService

/**
 * The load-state functions of LoadStateHelper.kt, reached as LoadStateHelper.x(...).
 */
object LoadStateHelper {

    /**
     * The package's handleListResult receives the list load result together with the adapter, load
     * service, list and refresh layout, and its return value is passed back unchanged.
     */
    @JvmStatic
    fun handleListResult(
        data: HomeLoadResult<*>,
        baseQuickAdapter: BaseQuickAdapter,
        loadService: LoadService,
        recyclerView: RecyclerView,
        refreshLayout: SmartRefreshLayoutEx
    ) = unnamed.handleListResult(data, baseQuickAdapter, loadService, recyclerView, refreshLayout)

    /**
     * Returns the LoadService that the package function builds around view, using the throttle
     * time and callback.
     */
    @JvmStatic
    fun wrapWithLoadService(throttleMillis: Long, view: View, callback: () -> Unit): LoadService =
        unnamed.wrapWithLoadService(throttleMillis, view, callback)

    @JvmStatic
    fun showError(
        loadService: LoadService,
        message: String = "",
        code: Int = -1,
        tips: String = "",
        retryText: String = "",
        retry: (() -> Unit)? = null
    ) = unnamed.showError(loadService, message, code, tips, retryText, retry)

    @JvmStatic
    fun showEmpty(loadService: LoadService, emptyTitle: String = "") {
        unnamed.showEmpty(loadService, emptyTitle)
        // Runs after the package's showEmpty, so EmptyStateView is the last callback shown.
        loadService.showCallback(EmptyStateView::class.java)
    }

    @JvmStatic
    fun showEmptyWithRetry(
        loadService: LoadService,
        emptyTitle: String = "",
        emptyTitleTry: String = "",
        emptyImg: Any? = null,
        emptyImgShow: Boolean = true,
        retry: (() -> Unit)? = null
    ) = unnamed.showEmptyWithRetry(loadService, emptyTitle, emptyTitleTry, emptyImg, emptyImgShow, retry)

    /** Without a message the empty page (as after a refresh), with one the error page. */
    @JvmStatic
    fun showStatus(loadService: LoadService, message: String = "") {
        // Only an empty string takes this branch. For example, showStatus(s) shows the empty page
        // with all defaults, while showStatus(s, "timeout") shows the error page with that
        // message.
        if (message.isEmpty()) {
            unnamed.showEmptyWithRetry(loadService)
        } else {
            unnamed.showError(loadService, message)
        }
    }
}
