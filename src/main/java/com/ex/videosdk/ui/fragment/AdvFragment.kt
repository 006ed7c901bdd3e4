/*
 * Shows one native express ad inside the fragment's layoutAdv container, tied to a video detail
 * that is taken from the field, the host activity or the arguments. initView settles videoDetail
 * and calls initAdv. initAdv sets up an adapter service shared through the companion object,
 * refreshes its init config and asks it to load an ad service. The loaded NativeExpressAdApi gets
 * a render listener and is shown through doShowAd. The rendered view is attached to layoutAdv on
 * the UI thread, removed in onPause, onStop and onDestroyView, and reattached or reloaded in
 * onResume, with mFlags guarding against overlapping loads and repeated show calls.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import app.resource.LocaleManager as AppResource
import app.resource.Logger

import ixmemex.SmartFragmentInitializer

import com.ex.videosdk.service.impl.AdContract.AdException
import com.ex.videosdk.service.impl.AdContract.NativeExpressAdApi

import event.EventCenter

import com.ex.videosdk.service.impl.AdListeners.NativeExpressAdListener as RenderCallback

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.SDKConfigMedium
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsFragmentAdvBinding
import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.service.Error
import com.ex.videosdk.service.impl.NativeExpressAdvAdapterServiceImpl
import com.ex.videosdk.service.impl.NativeExpressConfigHolder
import com.ex.videosdk.service.impl.NativeExpressAdWaterfallLoader
import com.ex.videosdk.service.impl.NativeExpressConfigHolderDefault
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil

class AdvFragment : BaseFragment<EvsFragmentAdvBinding, HomeVideoViewModel>(),
    SmartFragmentInitializer {
    // Bit flags tracking the ad loading state in mFlags
    private val FLAGS_LOADING_ADV = 0x01
    /**
     * Set only when show() returns true; doShowFail clears both this bit and the loading bit
     * together.
     */
    private val FLAGS_LOAD_SUCCESS = 0x02

    /**
     * While loadAdapter is pending mFlags is 0x01; a successful show makes it 0x03, and clearing
     * the loading bit leaves 0x02.
     */
    private var mFlags = 0
    /**
     * Assigned in onAdvServiceReady and destroyed and nulled by doShowFail.
     */
    private var nativeExpressAdvService: NativeExpressAdApi? = null
    /**
     * True between onResume and onPause or onStop; the load-failure toast is shown only while it
     * is true.
     */
    private var isVisibles = false
    /**
     * Last rendered ad view, kept across pause and stop so onResume can reattach it without
     * loading a new ad.
     */
    private var nativeExpressADView: View? = null
    /**
     * newInstance sets this directly; when the fragment is recreated it starts null and initView
     * rebuilds it from the arguments.
     */
    var videoDetail: VideoDetailBean? = null
    override fun isNavigation(): Boolean {
        return false
    }

    override fun createObserver() {

    }

    override fun lazyLoadData() {

    }

    override fun initSmartFragmentData(bean: ixmemex.SmartFragment) {

    }

    override fun initView(savedInstanceState: Bundle?) {

        super.initView(savedInstanceState)

        if (videoDetail == null) {
            // The -1 default makes a missing id fail the videoId > 0 test below.
            val videoId = arguments?.getInt(KEY_VIDEO_ID, -1) ?: -1
            val episodeNo = arguments?.getString(KEY_EPISODE_NO) ?: ""
            val isRecommend = arguments?.getBoolean(KEY_IS_RECOMMEND, false) ?: false
            if (videoId > 0 && episodeNo.isNotEmpty()) {
                val hostActivity = activity
                // Only this host activity can supply the full bean; with any other host,
                // resolution falls through to the JSON argument.
                if (hostActivity is VideoDetailListNewActivity) {
                    videoDetail =
                        hostActivity.getVideoDetailByIdAndEpisode(videoId, episodeNo)
                    // When the activity has no matching entry, a minimal bean is built from the
                    // arguments, and its other fields keep their defaults.
                    if (videoDetail == null) {
                        videoDetail = VideoDetailBean().apply {
                            video_id = videoId
                            episode_no = episodeNo
                            this.isRecommend = isRecommend
                        }
                    }
                }
            }
            if (videoDetail == null) {
                // Last resort when the id and episode route produced nothing; newInstance never
                // writes this key.
                val videoDetailJson = arguments?.getString("videoDetail")
                if (!videoDetailJson.isNullOrEmpty()) {
                    videoDetail = videoDetailJson.jsonToBean(VideoDetailBean::class.java)
                }
            }
        }

        // initAdv reads viewBinding.layoutAdv, so it must run after super.initView.
        initAdv()

    }

    companion object {
        const val TAG = "AdvFragment"
        private const val KEY_VIDEO_ID : String = "video_id"
        private const val KEY_EPISODE_NO : String = "episode_no"
        private const val KEY_IS_RECOMMEND : String = "is_recommend"
        /**
         * Shared by every AdvFragment instance and created only when null. Its init config holds
         * the activity, layoutAdv and isRecommend of the fragment that last ran initAdv.
         */
        private var nativeExpressAdvAdapterService : NativeExpressAdvAdapterServiceImpl? = null
        /**
         * Puts the id, episode and recommend flag in the arguments so a recreated fragment can
         * rebuild videoDetail. A null episode_no is stored as "", which fails the isNotEmpty test
         * in initView.
         */
        fun newInstance(
            videoDetail: VideoDetailBean,
        ): AdvFragment {
            val fragment = AdvFragment()
            val args = Bundle()
            args.putInt(KEY_VIDEO_ID, videoDetail.video_id)
            args.putString(KEY_EPISODE_NO, videoDetail.episode_no ?: "")
            args.putBoolean(KEY_IS_RECOMMEND, videoDetail.isRecommend)
            fragment.arguments = args
            fragment.videoDetail = videoDetail
            return fragment
        }
    }

    fun doShowFail() {
        // Masks with the inverse of 0x03, so for example 0x02 becomes 0x00 and onResume will call
        // initAdv again.
        mFlags = mFlags and (FLAGS_LOADING_ADV or FLAGS_LOAD_SUCCESS).inv()
        nativeExpressAdvService?.destroy()
        nativeExpressAdvService = null
        nativeExpressADView = null
    }

    fun attachAdViewToContainer(view: View) {
        // Returns early when a render callback arrives after the binding is gone.
        if (!checkViewBindingIsInit()) {
            return
        }
        val container = viewBinding.layoutAdv
        val parent = view.parent
        if (parent === container) {
            return
        }
        // A view may have only one parent, and addView throws if it still has one, so it is
        // removed from its old container first.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
        // Keeps layoutAdv holding at most the one ad view.
        if (container.childCount != 0) {
            container.removeAllViews()
        }
        container.addView(view, createCenteredLayoutParams())
    }

    /**
     * Full width, height wrapping the ad, centered in the container.
     */
    private fun createCenteredLayoutParams(): android.widget.FrameLayout.LayoutParams {
        val params = android.widget.FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        return params
    }

    private fun doShowAd() {
        // show() is called only until one call succeeds; later calls to doShowAd just clear the
        // loading bit.
        if (mFlags and FLAGS_LOAD_SUCCESS != FLAGS_LOAD_SUCCESS) {
            if (!nativeExpressAdvService!!.show()) {
                Logger.warn("还未初始化1")
            } else {
                mFlags = mFlags or FLAGS_LOAD_SUCCESS
            }
        }
        // Cleared whether or not show succeeded, so onResume may retry while the success bit is
        // still unset.
        mFlags = mFlags and FLAGS_LOADING_ADV.inv()
    }

    private fun initAdv() {

        try {
            // The service and its config holder are built once for all instances; later calls only
            // replace the init config.
            if (nativeExpressAdvAdapterService == null) {
                nativeExpressAdvAdapterService = NativeExpressAdvAdapterServiceImpl()
                val defaultConfigHolder: NativeExpressConfigHolder = NativeExpressConfigHolderDefault()
                // An advertising strategy of 2 selects NativeExpressAdWaterfallLoader; any other
                // value uses the default holder.
                val configHolder: NativeExpressConfigHolder = if (BCVideoSDK.getInstance().getAdvStrategy() == 2) {
                    NativeExpressAdWaterfallLoader()
                } else {
                    defaultConfigHolder
                }
                nativeExpressAdvAdapterService!!.setConfigHolder(configHolder)
            }
            // Refreshed on every call so the shared service targets this fragment's activity,
            // container and recommend flag.
            nativeExpressAdvAdapterService!!.setInitConfig(
                NativeExpressAdvInitConfig(
                    EventCenter.getInstance().config.value as SDKConfig,
                    requireActivity(), viewBinding.layoutAdv, videoDetail?.isRecommend
                )
            )

        } catch (e: AdException) {
            Logger.error("NativeExpressAdvAdapterServiceImpl initView fail, message: ${e.message}")
            // Dropping the shared service makes the next initAdv rebuild it and skips the loading
            // block below.
            nativeExpressAdvAdapterService = null
        }

        nativeExpressAdvAdapterService?.let {
            try {
                // The loading bit stops a second loadAdapter while one is pending.
                if (mFlags and FLAGS_LOADING_ADV == 0) {
                    mFlags = mFlags or FLAGS_LOADING_ADV
                    // With an ad service already loaded, no new load is made and the existing one
                    // is shown.
                    if (nativeExpressAdvService == null) {
                        it.loadAdapter(object : OnCallbackListener<Any?> {
                            override fun onSuccess(msg: Any?) {
                                // The listener is typed Any?, so the result is cast to
                                // NativeExpressAdApi here.
                                onAdvServiceReady(msg as NativeExpressAdApi)
                            }

                            override fun onError(error: AdException?) {
                                // Resets the flags and the service so the next onResume starts a
                                // fresh load.
                                doShowFail()
                                val code = error!!.code
                                val message = error.message
                                Logger.warn("广告加载失败, 原因：code: $code, message: $message")
                                if (isVisibles) {
                                    val hostActivity = activity
                                    if (hostActivity != null && isAdded && view != null) {
                                        // The toast is posted to the UI thread, and only while the
                                        // fragment is added and still has a view.
                                        hostActivity.runOnUiThread {
                                            val errorMsg =
                                                String.format(
                                                    AppResource.getString(R.string.adv_load_fail),
                                                    error.message
                                                )
                                            ToastUtil.show(errorMsg)
                                        }
                                    }
                                }
                            }

                            private fun onAdvServiceReady(advService: NativeExpressAdApi) {
                                // Any earlier ad service is destroyed before it is replaced.
                                if (nativeExpressAdvService != null) {
                                    nativeExpressAdvService!!.destroy()
                                }
                                nativeExpressAdvService = advService
                                nativeExpressAdvService!!.setNativeListener(object : RenderCallback {
                                    override fun onAdRendered(view: View) {
                                        // Stored even when the fragment cannot attach it now, so
                                        // onResume can attach it later.
                                        nativeExpressADView = view
                                        val hostActivity = activity
                                        // The qualified this is needed because the parameter named
                                        // view shadows the fragment's own view.
                                        if (hostActivity != null && isAdded && this@AdvFragment.view != null) {
                                            hostActivity.runOnUiThread {
                                                attachAdViewToContainer(view)
                                            }
                                        }
                                    }

                                    override fun onRenderFail(view: View?) {
                                        doShowFail()
                                        ToastUtil.show("onRenderFail")
                                    }

                                    override fun onError(error: Error) {
                                        doShowFail()
                                        ToastUtil.show(error.errorMsg)
                                    }

                                    override fun onAdExposure(
                                        adSrc: Int,
                                        sdkConfigMedium: SDKConfigMedium?
                                    ) {
                                        // Reports the exposure with the medium id, the
                                        // recommend_placement_id or play_placement_id chosen by
                                        // isRecommend, and the selected recommend video id (or ""
                                        // when that entry is an ad), then the ad source and "1"
                                        // for recommend or "2" otherwise. For example, a recommend
                                        // video with medium_id "m" and recommend_placement_id "p"
                                        // sends "m" and "p" first and "1" fifth; a missing value
                                        // is sent as "".
                                        mViewModel.postAdExposure(
                                            sdkConfigMedium?.medium_id ?: "",
                                            if (videoDetail != null && videoDetail!!.isRecommend) (sdkConfigMedium?.recommend_placement_id
                                                ?: "") else (sdkConfigMedium?.play_placement_id
                                                ?: ""),
                                            if (EventCenter.getInstance().selectRecommendVideoDetail.value == null || !EventCenter.getInstance()
                                                    .selectRecommendVideoDetail.value!!.isAdv
                                            ) (EventCenter.getInstance().selectRecommendVideoDetail.value?.video_id?.toString() ?: "") else "",
                                            adSrc.toString(),
                                            if (videoDetail != null && videoDetail!!.isRecommend) "1" else "2",
                                            "1",
                                        )
                                    }

                                })
                                // Shown only after the listener is set, so render callbacks reach
                                // this fragment.
                                doShowAd()
                            }
                        })

                    } else {
                        doShowAd()
                    }
                }
            } catch (e: AdException) {
                Logger.error("initView fail, message: ${e.message}")
                mFlags = mFlags and FLAGS_LOADING_ADV.inv()
            }
        }

    }

    /**
     * Stores nothing extra; after recreation videoDetail depends only on the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The rendered ad view is detached and the ad service released, so the next view loads a
        // fresh ad.
        if (viewBinding.layoutAdv.childCount != 0) {
            // Views are removed only when a rendered ad is known; doShowFail then clears both
            // bits, so the next view's onResume loads again.
            if (nativeExpressADView != null) {
                viewBinding.layoutAdv.removeAllViews()
            }
        }
        doShowFail()
        super.onDestroyView()
    }

    override fun onStop() {
        // Same detach as onPause; nativeExpressADView is kept so onResume can reattach it.
        if (viewBinding.layoutAdv.childCount != 0) {
            if (nativeExpressADView != null) {
                viewBinding.layoutAdv.removeAllViews()
            }
        }
        isVisibles = false
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        if (viewBinding.layoutAdv.childCount != 0) {
            if (nativeExpressADView != null) {
                viewBinding.layoutAdv.removeAllViews()
            }
        }
        isVisibles = false
    }

    override fun onResume() {
        super.onResume()
        isVisibles = true
        // The kept view is reattached first. A load starts only when no show has succeeded and
        // none is pending: after an error mFlags is 0 and initAdv runs, while after a success it
        // is 0x02 and nothing reloads.
        if (nativeExpressADView != null) {
            attachAdViewToContainer(nativeExpressADView!!)
        }
        if (mFlags and FLAGS_LOAD_SUCCESS != FLAGS_LOAD_SUCCESS) {
            if (mFlags and FLAGS_LOADING_ADV != FLAGS_LOADING_ADV) {
                initAdv()
            }
        }
    }

    fun updateTips(tips: String) {
        // Needs the view binding to exist, so it should only be called while the fragment has a
        // view.
        viewBinding.tvAdvTip.text = tips
    }
}
