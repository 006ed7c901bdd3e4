/*
 * A loading-state view that puts a ColorProgressDrawable in a fixed opaque color into the
 * ivLoading image when the view is created, starts animating it on attach and stops it on detach.
 * onViewCreate must run before onAttach or onDetach, because both dereference mProgressView with
 * !!.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import com.ex.videosdk.R
import unnamed.Callbacks.BaseCallback
import unnamed.ProgressDrawables.ColorProgressDrawable
import unnamed.ProgressDrawables.ProgressDrawable

class LoadingStateView:BaseCallback() {
    var mProgressView:ImageView? = null
    var mProgressDrawable:ProgressDrawable? = null
    override fun onCreateView():Int {
        return R.layout.evs_layout_loading
    }
    override fun onAttach(context:Context, view:View) {
        super.onAttach(context, view)
        onStartAnimator()
    }
    override fun onDetach() {
        super.onDetach()
        onFinish()
    }
    override fun onReloadEvent(context:Context, view:View):Boolean {
        return true
    }

    fun onFinish() {
        // Stops an Animatable drawable only if it is running; otherwise it resets the rotation to
        // 0 with zero duration, ending the fallback spin.
        val drawable = mProgressView!!.drawable
        if (drawable is Animatable) {
            if (drawable.isRunning) (drawable as Animatable).stop()
        } else {
            mProgressView!!.animate().rotation(0F).setDuration(0)
        }
    }

    /**
     * For a drawable that is not Animatable, the image turns 100 × 360 = 36000 degrees over 100000
     * ms, which is one turn per second.
     */
    fun onStartAnimator() {
        mProgressView!!.visibility = View.VISIBLE
        val drawable = mProgressView!!.drawable
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        } else {
            //不支持 Animatable 时用长时间的旋转动画代替
            mProgressView!!.animate().rotation(100F * 360).setDuration(1000L * 100)
        }
    }
    override fun onViewCreate(context:Context, view:View?) {
        super.onViewCreate(context, view)
        mProgressView = view?.findViewById(R.id.ivLoading)
        mProgressDrawable = ColorProgressDrawable()
        (mProgressDrawable as ColorProgressDrawable).setColor(0xFF666666.toInt())
        mProgressView!!.setImageDrawable(mProgressDrawable as ColorProgressDrawable?)
    }
}
