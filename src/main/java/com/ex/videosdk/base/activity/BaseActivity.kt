/*
 * Adds a loading popup and portrait orientation to BaseVmActivity. initView inflates the loading
 * layout, wraps it in a CenterPopupViewEx and sets it up through XPopup.Builder without a shadow,
 * not dismissed by outside touches and not destroyed on dismiss, so showLoading and dismissLoading
 * can reuse the same popup. Both need initView to have run first; loadsir may stay unset, which
 * checkLoadsirIsInitialized reports.
 */
package com.ex.videosdk.base.activity

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.viewbinding.ViewBinding

import unnamed.LoadStateCore.LoadService

import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.databinding.EvsDialogLoadingBinding
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : BaseVmActivity<VB, VM>() {

    lateinit var loadingDialog: CenterPopupViewEx
    lateinit var loadsir: LoadService

    fun checkLoadsirIsInitialized(): Boolean {
        return ::loadsir.isInitialized
    }

    override fun dismissLoading() {
        loadingDialog.dismiss()
    }

    override fun initView(savedInstanceState: Bundle?) {
        var inflate = EvsDialogLoadingBinding.inflate(layoutInflater) //inflate自动生成的

        loadingDialog = CenterPopupViewEx(this, inflate.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)

                .asCustom(loadingDialog)


    }

    override fun showLoading(message: String) {

        loadingDialog.show()
    }
}
