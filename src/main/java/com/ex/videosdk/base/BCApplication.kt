/*
 * Holds the SDK's process-wide state in companion fields and builds its view models on one shared
 * ViewModelStore. onCreate stores the context, creates the store and calls initApplication, which
 * goes through createAppViewModelProvider to initSdk. initSdk fills the three view model fields
 * and sets the refresh and load-state defaults. When the view models do not exist yet,
 * initApplication2 asks BCVideoSDK's gOnApplicationListener to start them and retries through
 * InitCallbackWrapper. The getters read lateinit fields, so they throw until onCreate and initSdk
 * have run.
 */
package com.ex.videosdk.base

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex

import unnamed.LoadStateCore.LoadSirHolder as bcaac_2

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.refresh.SmartRefreshLayoutEx
import com.ex.videosdk.refresh.classicsfooter.ClassicsFooter
import com.ex.videosdk.refresh.classicshead.ClassicsHeader
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.ApiViewModel
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.EventViewModel
import com.ex.videosdk.util.CrashHandler

import com.ex.videosdk.service.impl.AdContract.AdException

import app.resource.LocaleManager as ResourceManager
import app.resource.Logger.log as logc

import unnamed.EmptyStateView
import unnamed.ErrorStateView
import unnamed.LoadingStateView

abstract class BCApplication : Application() ,ViewModelStoreOwner{

    companion object {

        lateinit var instance: Context
        lateinit var eventViewModelInstance: EventViewModel
        lateinit var appViewModelInstance: AppViewModel
        lateinit var gApiViewModelInstance: ApiViewModel


        /**
         * Set in onCreate; both store owners in this class return it, so every provider made here
         * shares one set of view models.
         */
        lateinit var mAppViewModelStore: ViewModelStore
        fun hasGApiViewModel(): Boolean {
            return Companion::gApiViewModelInstance.isInitialized
        }
        fun hasAppViewModel(): Boolean {
            return Companion::appViewModelInstance.isInitialized
        }

        fun hasInstance():Boolean{
            return Companion::instance.isInitialized
        }
        @JvmStatic
        fun createAppViewModelProvider(): ViewModelProvider {
            hasInstance()
            // Both branches end on mAppViewModelStore: a BCApplication is itself the owner, and
            // any other context goes through AppViewModelStoreOwner, which needs instance to be an
            // Application or the cast throws.
            return if (instance is BCApplication) {
                (instance as BCApplication).createDefaultViewModelProvider()
            } else {
                ViewModelProvider(AppViewModelStoreOwner(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(instance as Application))
            }
        }

        @JvmStatic
        fun initApplication(flags:Int) {
            hasInstance()
            initSdk(createAppViewModelProvider(),flags)
        }

        /**
         * 已初始化时直接回调，否则交由 OnApplicationListener 完成初始化后再回调
         */
        fun initApplication2(wrapper:OnCallbackListener<Any?>) {
            // Example: if initSdk already ran, onSuccess gets the view model at once; otherwise,
            // with no listener set, the caller gets error 10000 and nothing is started.
            when {
                hasAppViewModel() -> {
                    wrapper.onSuccess(appViewModelInstance)
                }
                else -> {
                    if (BCVideoSDK.getInstance().gOnApplicationListener == null) {
                        wrapper.onError(AdException(10000, "application未初始化，请先初始化"))
                    } else {
                        // The wrapper turns the listener's Boolean answer back into another call
                        // of initApplication2 or into an error.
                        BCVideoSDK.getInstance().gOnApplicationListener!!.initApplication(InitCallbackWrapper(wrapper))
                    }
                }
            }

        }

        /**
         * The host calls this when it starts the SDK itself (BCVideoSDK.initApplication): the
         * view models are made on the shared store with the host Application.
         */
        @JvmStatic
        fun initWithFlags(flags: Int) {
            initApplication(flags)
        }

        @JvmStatic
        fun isInitialized(): Boolean = hasAppViewModel()

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun appViewModel(): AppViewModel = appViewModelInstance

        /**
         * The API view model (orders, goods, history...), the one BCVideoSDKApi forwards to.
         */
        @JvmStatic
        fun getApiService(): ApiViewModel = gApiViewModelInstance

        /**
         * Signed in: the app view model holds a token from api/sdk/app/login.
         */
        @JvmStatic
        fun isLogin(): Boolean = hasAppViewModel() && !appViewModelInstance.token.value.isNullOrEmpty()

        /**
         * The signed-in user's membership is still running, after the last user/info reply.
         */
        @JvmStatic
        fun isVip(): Boolean {
            if (!hasAppViewModel()) return false
            // No user info received yet counts as not a member.
            val userInfo = appViewModelInstance.liveDataUserInfo.value ?: return false
            // expire_time is compared in seconds: at 1,000,000,000,500 ms the right side is
            // 1,000,000,000, so expire_time must be at least 1,000,000,001.
            return userInfo.expire_time > System.currentTimeMillis() / 1000
        }

        /**
         * The player may be driven: its licence was loaded (AppViewModel.initAppObserver).
         */
        @JvmStatic
        fun isPlayerEnabled(): Boolean = hasAppViewModel() && appViewModelInstance.isTxVideoInit

        /**
         * The SDK runs with its own screens: its view models were made by initSdk.
         */
        @JvmStatic
        val isNormalSDKMode: Boolean
            get() = hasAppViewModel()

        /**
         * Calls back with the app view model once it exists: at once when the SDK is started,
         * otherwise after the host's OnApplicationListener has started it (see initApplication2).
         */
        @JvmStatic
        fun observeAppViewModel(listener: OnCallbackListener<AppViewModel>) {
            initApplication2(object : OnCallbackListener<Any?> {
                override fun onSuccess(data: Any?) {
                    // data is ignored; onSuccess only comes from initApplication2's first branch,
                    // so the field is set by then.
                    listener.onSuccess(appViewModelInstance)
                }

                override fun onError(error: AdException?) {
                    listener.onError(error)
                }
            })
        }

        fun initSdk(provider: ViewModelProvider,flags: Int){
            logc("BCVideoSdkVersion: 1.3.6")
            ResourceManager.getInstance().init2(instance)
            // ViewModelProvider hands back the instance already held in the store for each class,
            // so calling initSdk again reuses the same three view models while the store lives.
            eventViewModelInstance = provider[EventViewModel::class.java]
            appViewModelInstance = provider[AppViewModel::class.java]
            gApiViewModelInstance = provider[ApiViewModel::class.java]

            //SDK内置了一份初始化,所以多Activity情况下样式切换请重新设置!!!
            SmartRefreshLayoutEx.setDefaultRefreshHeaderCreator { context, _ ->
                val classicsHeader = ClassicsHeader(context)
                classicsHeader.setEnableLastTime(false)
                classicsHeader
            }
            SmartRefreshLayoutEx.setDefaultRefreshFooterCreator{context, _ ->
                ClassicsFooter(context)
            }
            // The loading, error and empty state views are passed to bcaac_2 in that order, then
            // LoadingStateView's class, before the closing bcaaa() call.
            bcaac_2.bcaaa().bcaaa(LoadingStateView())
                    .bcaaa(ErrorStateView())
                    .bcaaa(EmptyStateView())
                    .bcaaa(LoadingStateView::class.java)
                    .bcaaa()

        }

    }
    /**
     * Routes this owner to the companion store, so providers from createDefaultViewModelProvider
     * and from AppViewModelStoreOwner see the same view models.
     */
    override val viewModelStore: ViewModelStore get() = mAppViewModelStore

    override fun onCreate() {
        super.onCreate()
        // instance must be set first: MultiDex.install, initApplication and appFactory all read
        // it.
        instance = this;
        MultiDex.install(instance)
        CrashHandler.installIfNeeded()
        // The store must exist before initApplication, since both provider paths read
        // mAppViewModelStore.
        mAppViewModelStore = ViewModelStore()
        // Flags already set on this object are kept and BCVideoSDK's are ORed in, e.g. 0b01 or
        // 0b10 gives 0b11.
        mFlags = mFlags or BCVideoSDK.getInstance().mFlags
        initApplication(mFlags)
    }



    private var mFactory: ViewModelProvider.Factory? = null

    /**
     * Made on first use and cached in mFactory; AndroidViewModelFactory lets AndroidViewModel
     * subclasses receive the Application.
     */
    private val appFactory: ViewModelProvider.Factory
        get() {
            if (mFactory == null) {
                mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(instance as Application)
            }
            return mFactory!!
        }

    var mFlags: Int = 0

    internal fun createDefaultViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, appFactory)
    }

    /**
     * 获取保存Application级别的 ViewModelProvider
     */
    fun getAppViewModelProvider(): ViewModelProvider {
        return createAppViewModelProvider()
    }


    /**
     * Owner used when instance is not a BCApplication; it holds no store of its own.
     */
    class AppViewModelStoreOwner : ViewModelStoreOwner {
        override val viewModelStore: ViewModelStore
            get() = mAppViewModelStore
    }

    class InitCallbackWrapper(private val listener: OnCallbackListener<Any?>):OnCallbackListener<Any?>{
        override fun onError(exception: AdException?) {
            listener.onError(exception)
        }

        override fun onSuccess(result: Any?) {
            // The listener's result must be a Boolean; anything else, null included, makes the
            // cast throw.
            onInitResult(result as Boolean)

        }
        fun onInitResult(result:Boolean){
            if(result){
                // On true, initApplication2 runs again: it succeeds if the view models now exist,
                // otherwise it asks the listener once more.
                initApplication2(listener)
            }else{
                listener.onError(AdException(10001, "initApplication return false"))

            }
        }
    }
}
