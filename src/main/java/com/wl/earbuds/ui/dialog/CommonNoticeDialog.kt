/*
 * Notice dialog configured through its Builder, which writes straight into the dialog's views and
 * listener. Every setter therefore works on the one dialog the Builder made. Button taps only call
 * the listener.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.widget.TextView
import com.wanlang.base.BaseDialog
import com.wl.earbuds.R
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * A notice with an optional title, a content text and cancel / confirm buttons. Neither button
 * closes the dialog by itself: the listener decides.
 */
class CommonNoticeDialog(context: Context) : BaseDialog(context) {

    private var mListener: ActionListener? = null
    private val tvTitle: TextView
    private val tvContent: TextView
    private val btnCancel: TextView
    private val btnConfirm: TextView

    init {
        setContentView(R.layout.dialog_common_notice)
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        btnCancel = findViewById(R.id.btn_cancel)
        btnConfirm = findViewById(R.id.btn_confirm)
        btnCancel.setOnClickListener { mListener?.onCancel(this) }
        btnConfirm.setOnClickListener { mListener?.onConfirm(this) }
    }

    class Builder(context: Context) {
        /**
         * The dialog is made together with the Builder, so create returns, and show shows, that
         * same instance every time.
         */
        private val dialog = CommonNoticeDialog(context)

        val isShowing: Boolean
            get() = dialog.isShowing

        fun setTitle(title: String) = apply {
            dialog.tvTitle.text = title
            // Without setTitle, the title keeps the visibility it has in the layout.
            dialog.tvTitle.visible()
        }

        fun setContent(content: String) = apply { dialog.tvContent.text = content }

        fun setCancelText(text: String) = apply { dialog.btnCancel.text = text }

        fun setConfirmText(text: String) = apply { dialog.btnConfirm.text = text }

        fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

        fun setCanceledOnTouchOutside(cancel: Boolean) =
            apply { dialog.setCanceledOnTouchOutside(cancel) }

        fun setActionListener(listener: ActionListener) = apply { dialog.mListener = listener }

        fun create(): BaseDialog = dialog

        fun show() = dialog.show()
    }

    interface ActionListener {
        /**
         * Both callbacks are empty by default, so a listener needs to override only the one it
         * uses.
         */
        fun onConfirm(dialog: BaseDialog?) {}
        fun onCancel(dialog: BaseDialog?) {}
    }
}
