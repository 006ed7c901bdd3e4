/*
 * Click handler, as a function value, that dismisses the given popup whatever view was clicked.
 */
package com.ex.videosdk.ui.fragment

import android.view.View
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx

internal class DismissPopupClickListener(private val dialog: CenterPopupViewEx) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
