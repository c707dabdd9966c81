/*
 * One-button notice configured through its Builder, which writes straight into the one dialog it
 * creates. The only tap handler calls the listener's onConfirm, which does nothing by default.
 * There is no create method, so the Builder's show is the only way to display the dialog, and
 * setTitle changes only the text, not the visibility.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.widget.TextView
import com.wanlang.base.BaseDialog
import com.wl.earbuds.R

/**
 * A notice with a title, a content text and one confirm button, which does not close the dialog
 * by itself: the listener decides.
 */
class OnlyConfirmDialog(context: Context) : BaseDialog(context) {

    private var mListener: ActioinListener? = null
    private val tvTitle: TextView
    private val tvContent: TextView
    private val btnConfirm: TextView

    init {
        setContentView(R.layout.dialog_only_confirm)
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        btnConfirm = findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener { mListener?.onConfirm(this) }
    }

    class Builder(context: Context) {
        /**
         * Created together with the Builder, so repeated show calls show the same instance.
         */
        private val dialog = OnlyConfirmDialog(context)

        fun setTitle(title: String) = apply { dialog.tvTitle.text = title }

        fun setContent(content: String) = apply { dialog.tvContent.text = content }

        fun setConfirm(text: String) = apply { dialog.btnConfirm.text = text }

        fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

        fun setCanceledOnTouchOutside(cancel: Boolean) =
            apply { dialog.setCanceledOnTouchOutside(cancel) }

        fun setActionListener(listener: ActioinListener) = apply { dialog.mListener = listener }

        fun show() = dialog.show()
    }

    interface ActioinListener {
        fun onConfirm(dialog: BaseDialog?) {}
    }
}
