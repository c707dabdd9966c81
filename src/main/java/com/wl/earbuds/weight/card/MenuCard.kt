/*
 * Inflates layout_menu into itself and registers itself as the click listener of the four rows.
 * Each tap is forwarded by view id to a single OnMenuClickListener. updateUI sets the alpha from
 * the online state, and onClick checks that state again, so a dimmed card ignores taps. The
 * version text and the upgrade point are set from outside.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.utils.setAnimateAlpha
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

/**
 * Rows for dual device, find earbuds, HQ decode and the firmware version. Like the other cards it
 * is dimmed while the device is offline, and taps then do nothing.
 */
class MenuCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Card, View.OnClickListener {

    private var mClickListener: OnMenuClickListener? = null

    val clDeviceDual: View
    val clFindEarbuds: View
    val clHqDecode: View
    val clHardwireUpgrade: View
    private val tvEarbudsVersion: TextView
    private val upgradePoint: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_menu, this)
        clDeviceDual = findViewById(R.id.cl_device_dual)
        clFindEarbuds = findViewById(R.id.cl_find_earbuds)
        clHqDecode = findViewById(R.id.cl_hq_decode)
        clHardwireUpgrade = findViewById(R.id.cl_earbuds_upgrade)
        tvEarbudsVersion = findViewById(R.id.tv_earbuds_version)
        upgradePoint = findViewById(R.id.upgrade_point)
        listOf(clDeviceDual, clFindEarbuds, clHqDecode, clHardwireUpgrade).forEach {
            it.setOnClickListener(this)
        }
        // Called once from init, so the card starts at the right alpha. Later changes need
        // updateUI to be called from outside.
        updateUI()
    }

    override fun updateUI() {
        // Coming online fades in over 300 ms, while going offline dims at once to 0.4.
        if (CurrentDeviceManager.isOnline()) setAnimateAlpha(1.0f, true) else setAnimateAlpha(.4f)
    }

    /**
     * hasNew shows the point that marks a newer firmware.
     */
    fun updateVersionText(text: String, hasNew: Boolean = false) {
        tvEarbudsVersion.text = text
        if (hasNew) upgradePoint.visible() else upgradePoint.gone()
    }

    fun setMenuClickListener(listener: OnMenuClickListener) {
        mClickListener = listener
    }

    override fun onClick(v: View) {
        // Checked at tap time rather than read from the alpha, so taps are ignored even before
        // updateUI runs again.
        if (!CurrentDeviceManager.isOnline()) return
        when (v.id) {
            // With no listener set, a tap does nothing.
            R.id.cl_device_dual -> mClickListener?.onDeviceDualClick()
            R.id.cl_find_earbuds -> mClickListener?.onFindClick()
            R.id.cl_hq_decode -> mClickListener?.onHQDecodeClick()
            R.id.cl_earbuds_upgrade -> mClickListener?.onUpgradeClick()
        }
    }

    interface OnMenuClickListener {
        fun onDeviceDualClick()
        fun onFindClick()
        fun onHQDecodeClick()
        fun onUpgradeClick()
    }
}
