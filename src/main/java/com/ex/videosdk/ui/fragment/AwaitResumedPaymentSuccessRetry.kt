/*
 * Waits for the fragment to be at least RESUMED before calling doPaymentSuccess.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast

internal suspend fun VideoAdvMaskFragment.awaitResumedPaymentSuccessRetry() = lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
    doPaymentSuccess()
}
