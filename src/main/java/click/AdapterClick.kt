package click

import android.view.View
import com.ex.videosdk.base.adapter.BaseQuickAdapter

/**
 * Item click on a BaseQuickAdapter that ignores clicks coming within interval ms of the last
 * accepted one (double taps).
 */
fun BaseQuickAdapter.setOnItemClickNoRepeat(
    interval: Long = 500,
    action: (adapter: BaseQuickAdapter, view: View, position: Int) -> Unit
) {
    var lastClickTime = 0L
    setOnItemClickListener { adapter, view, position ->
        val currentTime = System.currentTimeMillis()
        if (lastClickTime == 0L || currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            action(adapter, view, position)
        }
    }
}

/**
 * Click on the child view viewId of an item, with the same repeat filter as
 * setOnItemClickNoRepeat.
 */
fun BaseQuickAdapter.setOnItemChildClickNoRepeat(
    viewId: Int,
    interval: Long = 500,
    action: (adapter: BaseQuickAdapter, view: View, position: Int) -> Unit
) {
    var lastClickTime = 0L
    addOnItemChildClickListener(viewId) { adapter, view, position ->
        val currentTime = System.currentTimeMillis()
        if (lastClickTime == 0L || currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            action(adapter, view, position)
        }
    }
}

/** setOnItemChildClickNoRepeat for a listener object. */
fun bindChildClickNoRepeat(
    adapter: BaseQuickAdapter,
    viewId: Int,
    interval: Long = 500,
    listener: BaseQuickAdapter.OnItemChildClickListener
) {
    adapter.setOnItemChildClickNoRepeat(viewId, interval) { a, view, position ->
        listener.onItemChildClick(a, view, position)
    }
}
