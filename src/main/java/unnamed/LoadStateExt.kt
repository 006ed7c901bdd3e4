package unnamed

import unnamed.LoadStateCore.LoadService

/**
 * The load-state helpers of LoadStateHelper.kt called on the LoadService itself, with the retry as
 * the trailing lambda.
 */

// Empty page with the button text btnText and the image icon; a click on the button runs retry.
fun LoadService.showEmptyWithRetry(btnText: String = "", icon: Any? = null, retry: (() -> Unit)?) {
    unnamed.showEmptyWithRetry(this, emptyTitleTry = btnText, emptyImg = icon, retry = retry)
}

// Error page with the title message; a click on the retry text runs retry.
fun LoadService.showError(message: String = "", retry: (() -> Unit)?) {
    unnamed.showError(this, message = message, retry = retry)
}
