/*
 * Inflates the fragment's view binding by reflection, obtains its view model, and defers setup
 * until the application-level AppViewModel callback succeeds. On view creation the view model is
 * created if missing, then initView, initClick, createObserver, the loading-event wiring and
 * initData run in that order inside the callback. On each resume the same callback triggers a
 * lazy-load check, which calls lazyLoadData once per view instance and then forwards later
 * network-state changes. The isFirst flag is shared: onViewCreated resets it and onVisible clears
 * it.
 */
package com.ex.videosdk.base.fragment

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import model.flag.BooleanHolder
import model.flag.NetworkFlags
import app.resource.LocaleManager as AppResources
import app.resource.Logger
import com.ex.videosdk.service.impl.AdContract.AdException
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.ext.ViewModelClassResolver
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.AppViewModel
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * mvvm基类
 */
abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(),
    Serializable {
    lateinit var mViewModel: VM
    lateinit var viewBinding: VB
    lateinit var mActivity: AppCompatActivity
    /**
     * Bound to the looper of the thread that constructs the fragment; used to defer the
     * loading-event registration.
     */
    private val handler = Handler()
    /**
     * True until the lazy load for the current view has run; reset on every onViewCreated.
     */
    var isFirst: Boolean = true

    /**
     * 初始化view
     * @param savedInstanceState
     */
    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun dismissLoading()

    abstract fun showLoading(message: String = AppResources.getString(R.string.bc_loading_network))

    /**
     * 初始化
     */
    open fun initClick() {

    }

    /**
     * 是否使用导航，在基类中自动获取viewModel的方式不一样
     */
    abstract fun isNavigation(): Boolean

    /**
     * 创建liveData观察者
     */
    abstract fun createObserver()

    fun checkViewBindingIsInit() = ::viewBinding.isInitialized

    /**
     * 创建viewModel
     */
    open fun createViewModel(): VM {
        // Scoped to this fragment, so the view model lives as long as the fragment's own
        // ViewModelStore.
        return ViewModelProvider(
            this
        )[ViewModelClassResolver.getVmClazzs<VM>(this)]
    }

    open fun <T : BaseViewModel> createViewModel(vm: Class<T>): T {
        return ViewModelProvider(
            this
        )[vm]
    }

    /**
     * Scoped to the host activity, so fragments in the same activity that ask for the same class
     * share one instance.
     */
    private fun createNavViewModel(): VM {
        return ViewModelProvider(
            mActivity
        )[ViewModelClassResolver.getVmClazzs<VM>(this)]
    }

    fun isLocServiceEnable(context: Context): Boolean {
        val service = context.getSystemService(Context.LOCATION_SERVICE)
        val locationManager = service as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Reports enabled if either the GPS or the network provider is on.
        return gps || network
    }

    open fun initData() {

    }

    /**
     * 懒加载
     */
    private fun onVisible() {
        // Runs only when the state is exactly STARTED, not RESUMED, and only once per view.
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            lazyLoadData()
            // Values that arrive while isFirst is still true, such as one delivered during
            // registration, are ignored; later ones go to onNetworkStateChanged.
            NetworkFlags.Network.get().netState.observe(if (view != null) viewLifecycleOwner else this) { netState ->
                if (!isFirst) onNetworkStateChanged(netState)
            }
            isFirst = false
        }
    }

    /**
     * 延迟加载
     */
    open fun lazyLoadTime(): Long {
        return 0
    }

    /**
     * 懒加载（仅在界面第一次显示时触发）
     */
    abstract fun lazyLoadData()

    open fun onNetworkStateChanged(netState: BooleanHolder) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; any other context makes this cast throw.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val type: Type = javaClass.genericSuperclass
        // Takes the first type argument of the direct generic superclass. The concrete fragment
        // must therefore extend a generic base with its binding class first, e.g.
        // BaseFragment<FooBinding, FooViewModel>.
        val clazz = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        val method: Method = clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        Log.i("FitzTest", "onCreateView ${clazz.name}")
        try {
            // Calls the static inflate(inflater, container, false), so the root is not attached
            // here; on failure no view is returned.
            viewBinding = method.invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            // 捕获其他可能的异常
            Log.e("FitzTest", "onCreateView exception: ${e.message}")
            return null
        }
        return viewBinding.root
    }

    /**
     * 注册UI事件
     */
    private fun registorDefUIChange() {
        // Posting delays registration until after the current callback, so the guard below
        // rechecks that the fragment and its view still exist.
        handler.post {
            try {
                // 确保 Fragment 和其 View 还存在
                if (!isAdded || isDetached || view == null) return@post

                // Tied to the view lifecycle, so these observers are removed when the view is
                // destroyed.
                mViewModel.loadingChange.showLoading.observe(viewLifecycleOwner) { message ->
                    showLoading(message)
                }
                mViewModel.loadingChange.dismissLoading.observe(viewLifecycleOwner) {
                    dismissLoading()
                }
            } catch (e: IllegalStateException) {
                // 捕获并记录异常，防止应用崩溃
                Logger.log("Fragment View LifecycleOwner access error: ${e.message}")
            }
        }
    }

    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        // These observers use the fragment itself as owner and live until the fragment is
        // destroyed. Calling this twice for the same view model adds duplicate observers.
        viewModels.forEach { vm ->
            vm.loadingChange.showLoading.observe(this) { message ->
                showLoading(message)
            }
            vm.loadingChange.dismissLoading.observe(this) {
                dismissLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 如果mViewModel还没初始化，先初始化它
        if (!::mViewModel.isInitialized) {
            // Whichever of onViewCreated or onResume runs first creates the view model;
            // isNavigation chooses activity or fragment scope.
            mViewModel = if (isNavigation()) createNavViewModel() else createViewModel()
        }
        BCApplication.observeAppViewModel(object : OnCallbackListener<AppViewModel> {
            override fun onSuccess(t: AppViewModel) {
                this@BaseVmFragment.onVisible()
            }

            override fun onError(e: AdException?) {
                Logger.log("BaseVimFragment onResume error: ${e?.message}")
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 每次视图重建时重置首次可见标志，确保lazyLoadData能被调用
        isFirst = true
        // 如果mViewModel还没初始化，先初始化它
        if (!::mViewModel.isInitialized) {
            mViewModel = if (isNavigation()) createNavViewModel() else createViewModel()
        }

        BCApplication.observeAppViewModel(object : OnCallbackListener<AppViewModel> {
            override fun onSuccess(t: AppViewModel) {
                // Setup runs only if the application view-model callback succeeds; on error none
                // of these steps run and only a log line is written.
                initView(savedInstanceState)
                initClick()
                createObserver()
                registorDefUIChange()
                initData()
            }

            override fun onError(e: AdException?) {
                Logger.log("BaseVimFragment onViewCreated error: ${e?.message}")
            }
        })
    }
}
