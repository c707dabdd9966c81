/*
 * Consent sheet that reports a tap on reject, or a tap on agree together with whether the box is
 * ticked, to its listener. Taps made before a listener is set do nothing.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.R

/**
 * The consent asked for on the first start: the agreements' summary, a box to tick, agree and
 * reject. Neither button closes the dialog by itself: the listener decides.
 */
class ProtocolBottomDialog(context: Context) : BottomSheetDialog(context) {

    private var mListener: ProtocolClickListener? = null

    init {
        setContentView(R.layout.dialog_protocol)
        // Only a choice closes the consent: back and taps outside leave it open.
        setCancelable(false)
        val checkBox = findViewById<CheckBox>(R.id.checkbox)
        findViewById<View>(R.id.btn_reject).setOnClickListener { mListener?.onReject() }
        findViewById<View>(R.id.btn_agree).setOnClickListener {
            // The tick is read at tap time rather than tracked as it changes.
            mListener?.onAgree(checkBox.isChecked)
        }
    }

    fun setProtocolClickListener(listener: ProtocolClickListener) {
        mListener = listener
    }

    interface ProtocolClickListener {
        fun onReject()
        fun onAgree(isProtocolChecked: Boolean)
    }
}
