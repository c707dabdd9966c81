/*
 * Bottom sheet that builds one radio button per entry of generateAncData and keeps ancLevel in
 * step with the checked button. Buttons are added in data order, so a child index maps to a data
 * entry in both directions. Cancel and confirm go to the listener, and confirm passes the level
 * that was last checked or set.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.wanlang.base.BaseDialog
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.R
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.utils.generateAncData

/**
 * Picks one of the ANC levels of generateAncData. A tap only selects; confirm reports the
 * selected level.
 */
class AncBottomDialog(context: Context, private var ancLevel: AncLevel) : BottomSheetDialog(context) {

    private val data = generateAncData(context)
    private var mListener: OnListener? = null
    private val rgLevel: RadioGroup

    init {
        setContentView(R.layout.dialog_anc)
        rgLevel = findViewById(R.id.container)
        data.forEach { rgLevel.addView(RadioButton(context).apply { text = "${it.title}\n${it.hint}" }) }
        rgLevel.setOnCheckedChangeListener { group, id ->
            ancLevel = data[group.indexOfChild(group.findViewById(id))].level
        }
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener { mListener?.onCancel(this) }
        findViewById<View>(R.id.tv_confirm)?.setOnClickListener { mListener?.onConfirm(this, ancLevel) }
        updateAncLevel(ancLevel)
    }

    fun setListener(listener: OnListener): AncBottomDialog {
        mListener = listener
        return this
    }

    fun updateAncLevel(level: AncLevel) {
        ancLevel = level
        (rgLevel.getChildAt(data.indexOfFirst { it.level == level }) as RadioButton?)?.isChecked = true
    }

    interface OnListener {
        fun onCancel(baseDialog: BaseDialog)
        fun onConfirm(baseDialog: BaseDialog, ancLevel: AncLevel)
    }
}
