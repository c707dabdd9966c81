/*
 * Stores the flag in mChecked and adds state_checked while it is set; setChecked, which toggle
 * also goes through, calls refreshDrawableState, and that rebuilds the state through
 * onCreateDrawableState.
 */
package com.wl.earbuds.weight.checkable

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout with a checked state, which its drawable state (and children that duplicate
 * the parent state) show.
 */
class CheckableConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private var mChecked = false

    override fun isChecked(): Boolean = mChecked

    override fun setChecked(checked: Boolean) {
        // An unchanged value returns early, so repeated calls cause no refresh.
        if (mChecked == checked) return
        mChecked = checked
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !mChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One spare slot is requested so that mergeDrawableStates has room for state_checked.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (mChecked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
