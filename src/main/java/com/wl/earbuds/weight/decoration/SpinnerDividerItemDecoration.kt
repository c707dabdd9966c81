/*
 * Draws the dividers itself instead of through the base class: each one sits at a visible row's
 * bottom plus its Y translation, as tall as the drawable, and spans the parent's padded width less
 * startPx and endPx.
 */
package com.wl.earbuds.weight.decoration

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list divider inset by startPx and endPx; the one below the last row is drawn only
 * when showLast is true.
 */
class SpinnerDividerItemDecoration(
    context: Context,
    orientation: Int,
    private val showLast: Boolean,
    private val startPx: Int,
    private val endPx: Int
) : DividerItemDecoration(context, orientation) {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        // With showLast false, the last visible child gets no divider; on an empty list count is
        // -1 and the loop does not run.
        val count = if (showLast) parent.childCount else parent.childCount - 1
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val top = child.bottom + child.translationY.toInt()
            divider.setBounds(
                parent.paddingLeft + startPx, top,
                parent.width - parent.paddingRight - endPx, top + divider.intrinsicHeight
            )
            divider.draw(c)
        }
    }
}
