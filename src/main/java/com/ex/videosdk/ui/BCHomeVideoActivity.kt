/*
 * Shows the home screen inside layoutHome, picking BCRootFragment or BCHomeFragment from the
 * "isNewHome" extra and passing on the requested start tab. On destroy it notifies the SDK's home
 * lifecycle listener and clears the shared current page.
 */
package com.ex.videosdk.ui

import android.os.Bundle
import event.EventCenter
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseVmActivity
import com.ex.videosdk.databinding.EvsActivityHomeBinding
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ui.viewmodel.MainViewModel

class BCHomeVideoActivity : BaseVmActivity<EvsActivityHomeBinding, MainViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        statusBarLight(false)
        val isNewHome = intent.getBooleanExtra("isNewHome", true)
        // Without the extra, the new home opens on tab 0 and the older one on tab 2.
        val defaultSelectTab = intent.getIntExtra("defaultSelectTab", if (isNewHome) 0 else 2)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val fragment = if (isNewHome) {
            BCRootFragment.createFragment(defaultSelectTab)
        } else BCHomeFragment.createWithOffset(defaultSelectTab)
        ft.replace(R.id.layoutHome, fragment).commit()
    }

    override fun initClick() {

    }

    override fun createObserver() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        BCVideoSDK.getInstance().gOnHomeLifecycleListener?.onDestroy()
        // Cleared so that other code does not read a page from a home screen that no longer
        // exists.
        EventCenter.appViewModel.homeCurrentFragment=null
    }
}
