package com.ex.videosdk.ui.fragment

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import app.resource.LocaleManager as ResourceUtil

import event.EventCenter

import com.ex.videosdk.R
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.ui.adapter.dialog.AdapterPayGoods
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.zjch.common.network.base.AppException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

internal class VideoAdvMaskFragment {
    // Runs doUnlockView once the fragment's lifecycle is at least RESUMED
    private suspend fun awaitUnlockView() {
        // withResumed runs the block at once when already resumed, otherwise it suspends until
        // then.
        withResumed {
            doUnlockView()
        }
    }

    // Runs doPaymentSuccess once the fragment's lifecycle is at least RESUMED
    private suspend fun awaitDelayedPaymentSuccess() {
        withResumed {
            doPaymentSuccess()
        }
    }

    private class AdapterPayGoodsFactory :
        Function0<AdapterPayGoods> {
        override fun invoke(): AdapterPayGoods {
            return AdapterPayGoods(ArrayList())
        }
    }

    private class GoodsListUpdateRunnable(
        fragment: VideoAdvMaskFragment,
        goodsRef: Ref.ObjectRef<*>
    ) :
        Runnable {
        private val fragment: VideoAdvMaskFragment
        private val goodsRef: Ref.ObjectRef<*>

        init {
            this.fragment = fragment
            this.goodsRef = goodsRef
        }

        override fun run() {
            fragment.hidePaymentDialogLoading()
            fragment.adapterPayGoods.submitList(goodsRef.element as List<Nothing>?)
            // Clearing only bit 8 leaves the other flags in mOperationState unchanged.
            fragment.mOperationState = fragment.mOperationState and 8.inv()
            // The payment dialog opens only when the custom goods UI is not shown and the dialog
            // is not already visible.
            if (!fragment.showCustomGoodsUI() && !fragment.dialogPayment.isShow()) {
                fragment.showPayment()
            }
        }
    }

    private class ErrorToastRunnable(e: AppException?) : Runnable {
        private val e: AppException?

        init {
            this.e = e
        }

        override fun run() {
            var message: String? = e?.message
            ToastUtil.show(message)
        }
    }

    private class UnpaidResultHandler(fragment: VideoAdvMaskFragment) : Function0<Unit> {
        private val fragment: VideoAdvMaskFragment

        init {
            this.fragment = fragment
        }

        override fun invoke() {
            // Returns without touching the loading state if the fragment is detached or has no
            // view, because the UI calls below would need both.
            val activity: android.app.Activity = fragment.activity ?: return
            if (!fragment.isAdded() || fragment.getView() == null) return
            activity.runOnUiThread(Runnable {
                fragment.hidePaymentDialogLoading()
                fragment.mOperationState =
                    fragment.mOperationState and 0x800.inv()
                ToastUtil.show(ResourceUtil.getString3(R.string.order_unpaid))
            })
        }
    }

    private class CheckResultHandler(fragment: VideoAdvMaskFragment) :
        Function1<CheckBean, Unit> {
        private val fragment: VideoAdvMaskFragment

        init {
            this.fragment = fragment
        }

        override fun invoke(it: CheckBean) {
            val activity: android.app.Activity = fragment.activity ?: return
            if (!fragment.isAdded() || fragment.getView() == null) return
            activity.runOnUiThread(Runnable {
                fragment.hidePaymentDialogLoading()
                // Bit 0x800 is cleared before the pay state is read, so the check counts as
                // finished whether or not the order was paid.
                fragment.mOperationState = fragment.mOperationState and 0x800.inv()
                if (it.pay_state == 1) {
                    if (it.goods_type == 1) {
                        EventCenter.getInstance().userType.postValue(1)
                        (fragment.mViewModel as HomeVideoViewModel).setUserType(1)
                        (fragment.mViewModel as HomeVideoViewModel).setUnLockNum(0)
                    } else if (it.goods_type == 2) {
                        if (it.episode_no_list != null && !it.episode_no_list
                                .isEmpty()
                        ) {
                            (fragment.mViewModel as HomeVideoViewModel).setUnLockNum((fragment.mViewModel as HomeVideoViewModel).getUnLockNum() - it.episode_no_list.size)
                            for (episodeNo in it.episode_no_list) {
                                // Without mVideoDetail the unlock count is still reduced, but no
                                // episode is recorded in the unlocked map.
                                if (fragment.mVideoDetail != null) {
                                    val episodeMap: MutableMap<String?, Int?>
                                    if (EventCenter.getInstance().unlockedVideoMap
                                            .containsKey(fragment.mVideoDetail!!.getVideo_id())
                                    ) {
                                        // An existing map for this video is reused so episodes
                                        // unlocked earlier stay recorded.
                                        episodeMap =
                                            EventCenter.getInstance().unlockedVideoMap
                                                .get(fragment.mVideoDetail!!.getVideo_id())!!
                                    } else {
                                        episodeMap = LinkedHashMap<String?, Int?>()
                                        EventCenter.getInstance().unlockedVideoMap.put(
                                            fragment.mVideoDetail!!.getVideo_id(), episodeMap
                                        )
                                    }
                                    episodeMap.put(episodeNo.toString(), 1)
                                }
                            }
                        }
                    } else if (it.goods_type == 3) {
                        (fragment.mViewModel as HomeVideoViewModel).setUnLockNum(0)
                        if (fragment.mVideoDetail != null) {
                            val episodeMap: MutableMap<String?, Int?> =
                                LinkedHashMap<String?, Int?>()
                            // Goods type 3 replaces the whole map for the video with the single
                            // key "-1", dropping any per-episode entries.
                            episodeMap.put("-1", 1)
                            EventCenter.getInstance().unlockedVideoMap.put(
                                fragment.mVideoDetail!!.getVideo_id(), episodeMap
                            )
                        }
                    }
                    // doPaymentSuccess waits until the fragment is resumed and is cancelled with
                    // lifecycleScope if the fragment is destroyed first.
                    fragment.lifecycleScope.launch {
                        fragment.awaitDelayedPaymentSuccess()
                    }
                } else {
                    // The unpaid toast appears only while bit 0x200 of mOperationState is set;
                    // without it an unpaid result is dropped silently.
                    if ((fragment.mOperationState and 0x200) == 0x200) {
                        ToastUtil.show(ResourceUtil.getString3(R.string.order_unpaid))
                    }
                }
            })
        }
    }

    private class OrderCancelledRunnable(fragment: VideoAdvMaskFragment) :
        Runnable {
        private val fragment: VideoAdvMaskFragment

        init {
            this.fragment = fragment
        }

        override fun run() {
            fragment.hidePaymentDialogLoading()
            // Clears bit 0x10 so the cancelled order no longer counts as in progress.
            fragment.mOperationState =
                fragment.mOperationState and 0x10.inv()
            ToastUtil.show(ResourceUtil.getString3(R.string.order_cancelled))
        }
    }
}
