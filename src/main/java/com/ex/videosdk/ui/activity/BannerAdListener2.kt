/*
 * Receives banner ad callbacks for VideoDetailListNewActivity and applies them to that activity. A
 * loaded ad view goes into the detail screen's ad container at a height tied to screen width, and
 * then the current fragment's height is recomputed. A close is handed to the activity, and
 * exposures are reported through its HomeVideoViewModel together with the current video's id.
 */
package com.ex.videosdk.ui.activity

import com.ex.videosdk.service.impl.AdListeners.BannerAdListener2 as BannerAdListener
import android.view.View
import android.widget.FrameLayout
import com.ex.videosdk.bean.SDKConfigMedium
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.ext.util.getScreenWidth
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import kotlin.math.round

class BannerAdListener2(private val activity: VideoDetailListNewActivity) : BannerAdListener {
    override fun onBannerAdLoaded(adView: View?) {
        if (adView != null) {
            activity.mBannerAdIsLoaded = true
            
            (activity.viewBinding as EvsActivityVideoDetailListBinding).layoutVideoDetailAdv.visibility = View.VISIBLE
            // Height is screen width divided by 6.4, rounded, so a 1080 px wide screen gives
            // 168.75, which rounds to 169 px.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                round(activity.getScreenWidth() / 6.4f).toInt()
            )
            (activity.viewBinding as EvsActivityVideoDetailListBinding).layoutVideoDetailAdv.addView(adView, 0, params)
            
            // 广告显示后重新计算并更新Fragment高度
            (activity.viewBinding as EvsActivityVideoDetailListBinding).layoutVideoDetailAdv.post {
                activity.updateCurrentFragmentHeight()
            }
        }
    }
    
    override fun onAdClose() {
        activity.bannerAdvClose()
    }
    
    override fun reportAdExposure(platform: Int, sdkConfigMedium: SDKConfigMedium?) {
        (activity.mViewModel as HomeVideoViewModel).postAdExposure(
            sdkConfigMedium?.medium_id ?: "",
            sdkConfigMedium?.play_b_placement_id.toString(),
            (((activity.mViewModel as HomeVideoViewModel).liveDataVideoDetail.value as VideoDetailBean?)?.video_id).toString(),
            platform.toString(),
            "2",
            "2"
        )
    }
    
    override fun onError(error: com.ex.videosdk.service.Error?) {
    }
}
