/*
 * Builds the popup from layout_pop_menu, and callers reach it only through Builder. Builder sets
 * the offsets and the listener and then shows the popup. The popup is focusable (the last
 * constructor argument is true), and its rows are rebuilt on every show.
 */
package com.wl.earbuds.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.wl.earbuds.R
import com.wl.earbuds.utils.generateMenuData

/**
 * The toolbar's drop-down menu. Its rows come from generateMenuData on each show, so the
 * ConfigUtils flags of that moment apply; a tap closes it and reports the row's menu id.
 */
class MenuPopup(private val context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.layout_pop_menu, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    private var mXOffset = 0
    private var mYOffset = 0
    private var mListener: ((Int) -> Unit)? = null

    private fun show(anchor: View) {
        val container = contentView.findViewById<LinearLayout>(R.id.container)
        // Clearing first keeps rows from piling up when the same popup is shown again.
        container.removeAllViews()
        generateMenuData(context).forEach { bean ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_menu, container, false) as TextView
            row.text = bean.name
            row.setOnClickListener {
                // The popup is dismissed before the listener runs, so the menu is already closed
                // when the listener acts.
                dismiss()
                mListener?.invoke(bean.id)
            }
            container.addView(row)
        }
        showAsDropDown(anchor, mXOffset, mYOffset)
    }

    class Builder(context: Context) {
        private val popup = MenuPopup(context)

        fun setXOffset(offset: Int) = apply { popup.mXOffset = offset }

        fun setYOffset(offset: Int) = apply { popup.mYOffset = offset }

        fun setOnListener(listener: (Int) -> Unit) = apply { popup.mListener = listener }

        /**
         * Set the offsets and the listener before this call. Values set afterwards apply only to a
         * later show from the same Builder.
         */
        fun showAsDropDown(anchor: View) = popup.show(anchor)
    }
}
