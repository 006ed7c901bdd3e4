/*
 * Adds a reusable loading popup and a lifecycle-guarded UI-thread helper on top of the view-model
 * fragment base. initView builds the popup. showLoading and dismissLoading, which the base class
 * connects to view-model loading events, act on the popup only after initView has run.
 */
package com.ex.videosdk.base.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.TextView
import unnamed.LoadStateCore.LoadService
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.databinding.EvsDialogLoadingBinding
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVmFragment<VB, VM>() {
    var loadingTv: TextView? = null

    lateinit var loadingDialog: CenterPopupViewEx

    lateinit var loadsir: LoadService

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化 loading dialog
        val loadBinding = EvsDialogLoadingBinding.inflate(layoutInflater)
        loadingTv = loadBinding.bcLoadingText
        loadingDialog = CenterPopupViewEx(requireContext(), loadBinding.root)
        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        // The popup is kept on dismiss and ignores outside touches, so the same instance is shown
        // again on every showLoading call.
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(loadingDialog)
    }

    override fun dismissLoading() {
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    override fun showLoading(message: String) {
        if (::loadingDialog.isInitialized) {
            // An empty message leaves the previous text in place.
            if(message.isNotEmpty()){
                loadingTv?.text = message
            }
            loadingDialog.show()
        }
    }

    fun runOnUiIfAlive(action: () -> Unit) {
        // If the fragment is detached or has no view, the action is silently dropped.
        activity?.takeIf { isAdded && view != null }
            ?.runOnUiThread(ActionRunnable(action))
    }
}
