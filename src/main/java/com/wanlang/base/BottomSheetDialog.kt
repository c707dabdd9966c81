/*
 * Places the dialog's window at the bottom, at full width, each time the dialog starts.
 */
package com.wanlang.base

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

/**
 * A dialog that sits at the bottom of the screen across its whole width.
 */
open class BottomSheetDialog(context: Context) : BaseDialog(context) {
    override fun onStart() {
        super.onStart()
        // Done on every start, after the content is set, so these attributes override the theme's;
        // the height follows the content.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
