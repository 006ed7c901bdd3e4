package com.ex.videosdk.ui.me

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * AppBarLayout behaviour of the "Me" page: while the list is being edited (as the editing checker
 * tells), the header can be neither dragged nor scrolled by the list.
 */
class BCAppBarLayoutBehavior : AppBarLayout.Behavior() {

    private var editingChecker: (() -> Boolean)? = null

    init {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = !isEditing()
        })
    }

    fun setEditingChecker(checker: () -> Boolean) {
        editingChecker = checker
    }

    private fun isEditing(): Boolean = editingChecker?.invoke() == true

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        if (isEditing()) return false
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }
}
