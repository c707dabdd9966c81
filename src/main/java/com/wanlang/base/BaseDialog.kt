/*
 * Prepares each dialog's window in the constructor, before any subclass code runs.
 */
package com.wanlang.base

import android.app.Dialog
import android.content.Context
import android.view.Window

/**
 * Base of the app's dialogs: a platform dialog without a title bar on a transparent window, so the
 * content layout draws its own card.
 */
open class BaseDialog(context: Context) : Dialog(context) {
    init {
        // Requested in init because a window feature must be set before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
    }
}
