/*
 * A bottom popup whose content is either a supplied view or a layout inflated from an id. When the
 * base class asks for inner content, the view is added to bottomPopupContainer and any listener
 * gets the ready view, so setListener must be called before that point to receive it.
 */
package com.ex.videosdk.veiw.xpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ex.videosdk.veiw.xpop.core.BottomPopupView

class BottomPopupViewEx : BottomPopupView {

    private var mImplLayoutId: Int = 0

    private var contentView: View? = null
    private var listener: ContentViewListener? = null

    constructor(context: Context, contentView: View?) : super(context) {
        this.contentView = contentView
    }

    /**
     * Delegates with a null view, so the content comes only from inflating implLayoutId.
     */
    constructor(context: Context, implLayoutId: Int) : this(context, null) {
        this.mImplLayoutId = implLayoutId
    }

    override fun addInnerContent() {
        // A positive layout id wins over any view set earlier, replacing it with a freshly
        // inflated one.
        if (mImplLayoutId > 0) this.contentView =
            LayoutInflater.from(context).inflate(mImplLayoutId, bottomPopupContainer, false)
        bottomPopupContainer.addView(contentView)
        this.contentView?.let {
            listener?.onContentReady(it)
        }
    }

    /**
     * Returns 0 when the popup was built from a view instead of a layout id.
     */
    override fun getImplLayoutId(): Int {
        return mImplLayoutId
    }

    fun getContentView(): View? {
        return contentView
    }

    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    fun setListener(listener: ContentViewListener) {
        this.listener = listener
    }

    public interface ContentViewListener {
        fun onContentReady(contentView: View)
    }
}
