package com.ex.videosdk.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.resource.LocaleManager
import app.resource.Logger
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.ViewModelClassResolver
import com.ex.videosdk.service.impl.AdContract.AdException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.AppViewModel
import java.lang.reflect.ParameterizedType

/**
 * mvvm基类 (activity side of BaseVmFragment). Subclasses name the binding class first and the view
 * model second among the type arguments; both are found by reflection.
 */
abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var mViewModel: VM
    lateinit var viewBinding: VB

    /**
     * 初始化view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun showLoading(message: String = LocaleManager.getString(R.string.bc_loading_network))

    abstract fun dismissLoading()

    /**
     * 初始化点击事件
     */
    open fun initClick() {

    }

    /**
     * 创建liveData观察者
     */
    abstract fun createObserver()

    /**
     * 创建viewModel, scoped to this activity.
     */
    private fun createViewModel(): VM {
        return ViewModelProvider(this)[ViewModelClassResolver.getVmClazzs<VM>(this)]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateBinding()
        setContentView(viewBinding.root)
        mViewModel = createViewModel()
        // Like BaseVmFragment, set-up waits for the app-level view model, which the screens read.
        BCApplication.observeAppViewModel(object : OnCallbackListener<AppViewModel> {
            override fun onSuccess(t: AppViewModel) {
                initView(savedInstanceState)
                initClick()
                createObserver()
                registerDefUIChange()
            }

            override fun onError(e: AdException?) {
                Logger.log("BaseVmActivity onCreate error: ${e?.message}")
            }
        })
    }

    /**
     * Runs the generated `inflate(LayoutInflater)` of the binding class named as the first type
     * argument, e.g. `FooBinding` for `class X : BaseActivity<FooBinding, FooVM>()`.
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) {
            type = (type as Class<*>).genericSuperclass
        }
        val clazz = type.actualTypeArguments[0] as Class<*>
        return clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    /**
     * The view model's loading events show and hide this screen's loading dialog.
     */
    private fun registerDefUIChange() {
        mViewModel.loadingChange.showLoading.observe(this) { message ->
            showLoading(message)
        }
        mViewModel.loadingChange.dismissLoading.observe(this) {
            dismissLoading()
        }
    }
}
