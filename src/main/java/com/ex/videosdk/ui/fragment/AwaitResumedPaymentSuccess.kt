/*
 * Suspends until the fragment's lifecycle reaches RESUMED, then runs doPaymentSuccess.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast

internal suspend fun VideoAdvMaskFragment.awaitResumedPaymentSuccess() = lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
    doPaymentSuccess()
}
