/*
 * Shows the connected device's noise control mode as three mutually exclusive checkable options
 * (ANC, off and transparency), plus an ANC level row, and forwards taps to a listener. The
 * secondary constructor inflates the layout, binds the views and calls updateUI. updateUI attaches
 * the click handlers once and renders CurrentDeviceManager.ancState. Taps never change the checked
 * state themselves; they only notify the listener, and the options move only when a new AncState
 * arrives through updateAnc. While offline the card is dimmed to 40% alpha, and every handler
 * returns without calling the listener.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.utils.ext.click
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.setAnimateAlpha
import com.wl.earbuds.weight.checkable.CheckableConstraintLayout
import com.wl.earbuds.weight.expandable.ExpandableLayout

class AncCard : FrameLayout, Card {

    lateinit var clAncControl: View
    lateinit var cclAnc: CheckableConstraintLayout
    lateinit var cclAncClose: CheckableConstraintLayout
    lateinit var cclTransparent: CheckableConstraintLayout

    private var mClickListener: OnAncClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Makes handlers attach only on the first updateUI call. Its initializer runs before the
     * constructor body that first calls updateUI, so declaring it here is enough.
     */
    private var isInit = false

    fun setListener(listener: OnAncClickListener) {
        this.mClickListener = listener
    }

    lateinit var elAncMethod: ExpandableLayout
    lateinit var clAncMethod: ConstraintLayout
    lateinit var tvAncLevel: TextView

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_anc, this)
        clAncControl = findViewById(R.id.cl_anc)
        elAncMethod = findViewById(R.id.el_anc_method)
        clAncMethod = findViewById(R.id.cl_anc_method)
        cclAnc = findViewById(R.id.ccl_anc)
        cclAncClose = findViewById(R.id.ccl_anc_close)
        cclTransparent = findViewById(R.id.ccl_anc_transparent)
        tvAncLevel = findViewById(R.id.tv_denoise_level)
        updateUI()
    }

    /**
     * Renders CurrentDeviceManager.ancState without first checking whether a device is present.
     */
    override fun updateUI() {
        if (!isInit) initClick()
        updateAnc(CurrentDeviceManager.ancState)

        // Dim the card while the device is offline
        if (CurrentDeviceManager.isOnline()) setAnimateAlpha(1.0f, true) else setAnimateAlpha(.4f)
    }

    private fun initClick() {
        isInit = true
        // Tapping an already-checked option does nothing, so the listener hears only requests for
        // a different mode. The close and transparent handlers below use the same guard.
        cclAnc.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (cclAnc.isChecked) return@click
            mClickListener?.onAncClick()
            mlog("anc click")
        }
        cclAncClose.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (cclAncClose.isChecked) return@click
            mClickListener?.onCloseClick()
            mlog("anc close click")
        }
        cclTransparent.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (cclTransparent.isChecked) return@click
            mClickListener?.onTransparentClick()
            mlog("anc transparent click")
        }
        // The level row reacts only while ANC is the checked mode. This matches switchToAnc being
        // the only path that hands this row to elAncMethod.
        clAncMethod.click {
            if (!CurrentDeviceManager.isOnline()) return@click
            if (!cclAnc.isChecked) return@click
            mClickListener?.onAncMethodClick()
            mlog("anc method click")
        }
    }

    interface OnAncClickListener {
        fun onAncClick()
        fun onAncMethodClick()
        fun onCloseClick()
        fun onTransparentClick()
    }


    /**
     * Each switch method checks exactly one option and clears the other two, which keeps the three
     * mutually exclusive. Only this method passes clAncMethod to elAncMethod; the other two pass
     * null.
     */
    private fun switchToAnc() {
        elAncMethod.setView(clAncMethod)
        cclAnc.isChecked = true
        cclAncClose.isChecked = false
        cclTransparent.isChecked = false
    }

    private fun switchToClose() {
        elAncMethod.setView(null)
        cclAnc.isChecked = false
        cclAncClose.isChecked = true
        cclTransparent.isChecked = false
    }

    private fun switchToTransparent() {
        elAncMethod.setView(null)
        cclAnc.isChecked = false
        cclAncClose.isChecked = false
        cclTransparent.isChecked = true
    }

    /**
     * Holds the state last passed to updateAnc, starting from a default AncState.
     */
    private var lastAncState: AncState = AncState()

    /**
     * The level text is refreshed in every mode, before the mode is applied. Any mode other than
     * ANC_CLOSE and ANC_TRANS falls to switchToAnc, so every other Anc value is shown as ANC.
     */
    fun updateAnc(ancState: AncState) {
        lastAncState = ancState
        updateAncMethod(ancState)
        when (ancState.mode) {
            Anc.ANC_CLOSE -> switchToClose()
            Anc.ANC_TRANS -> switchToTransparent()
            else -> switchToAnc()
        }
    }


    /**
     * A level other than light, medium or deep leaves the previous text in place.
     */
    fun updateAncMethod(ancState: AncState) {
        when (ancState.level) {
            AncLevel.ANC_LIGHT -> tvAncLevel.text = tvAncLevel.context.getString(com.wl.resource.R.string.anc_light)
            AncLevel.ANC_MEDIUM -> tvAncLevel.text =
                tvAncLevel.context.getString(com.wl.resource.R.string.anc_medium)

            AncLevel.ANC_DEEP -> tvAncLevel.text = tvAncLevel.context.getString(com.wl.resource.R.string.anc_deep)
            else -> {}
        }
    }

}
