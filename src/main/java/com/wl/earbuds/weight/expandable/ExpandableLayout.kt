/*
 * setView acts as a switch over this layout's children, showing the given one and hiding the
 * others.
 */
package com.wl.earbuds.weight.expandable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Shows one of its children, or collapses when given none.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setView(view: View?) {
        for (i in 0 until childCount) {
            // Views are compared by identity, so a view that is not a child leaves every child
            // GONE while the layout stays VISIBLE.
            getChildAt(i).visibility = if (getChildAt(i) === view) VISIBLE else GONE
        }
        visibility = if (view == null) GONE else VISIBLE
    }
}
