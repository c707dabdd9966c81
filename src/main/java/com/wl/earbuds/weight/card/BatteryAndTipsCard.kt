/*
 * Shows either the earbuds' battery levels or a connect prompt in one card view, depending on
 * whether CurrentDeviceManager reports the device online. Construction inflates the layout, binds
 * every child view and calls updateUI, which picks the visible group and, when online, passes the
 * manager's current BatteryState to updateBattery. The status text is the single tap target:
 * onClick forwards it to the registered OnTipClickListener unless isConnect(true) has marked a
 * connection attempt as running. performReconnect fires that same click path from code.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.weight.BatteryView

import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class BatteryAndTipsCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Card, View.OnClickListener {
    /**
     * Optional receiver of reconnect taps; while null, taps on the status text do nothing.
     */
    private var mTipClickListener: OnTipClickListener? = null
    /**
     * Set by initClick so the status click listener is attached only once, however often updateUI
     * runs.
     */
    private var isInit: Boolean = false
    /**
     * True between isConnect(true) and isConnect(false); onClick ignores taps while it is set.
     */
    private var _isConnect = false

    lateinit var clBattery: ConstraintLayout
    lateinit var clConnect: ConstraintLayout
    lateinit var tvStatus: TextView
    lateinit var clBatteryLeft: ConstraintLayout
    lateinit var batteryLeft: BatteryView
    lateinit var tvBatteryLeft: TextView
    lateinit var ivLeft: ImageView
    lateinit var clBatteryRight: ConstraintLayout
    lateinit var batteryRight: BatteryView
    lateinit var tvBatteryRight: TextView
    lateinit var ivRight: ImageView
    lateinit var clBatteryBox: ConstraintLayout
    lateinit var batteryBox: BatteryView
    lateinit var tvBatteryBox: TextView
    lateinit var ivBox: ImageView

    /**
     * The views must be bound before updateUI, which reads them straight away to choose between
     * the battery and connect groups.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_battery_and_tips, this)
        clBattery = findViewById(R.id.cl_battery)
        clConnect = findViewById(R.id.cl_connect)
        tvStatus = findViewById(R.id.tv_status)
        clBatteryLeft = findViewById(R.id.cl_battery_left)
        batteryLeft = findViewById(R.id.battery_left)
        tvBatteryLeft = findViewById(R.id.tv_battery_left)
        ivLeft = findViewById(R.id.iv_left)
        clBatteryRight = findViewById(R.id.cl_battery_right)
        batteryRight = findViewById(R.id.battery_right)
        tvBatteryRight = findViewById(R.id.tv_battery_right)
        ivRight = findViewById(R.id.iv_right)
        clBatteryBox = findViewById(R.id.cl_battery_box)
        batteryBox = findViewById(R.id.battery_box)
        tvBatteryBox = findViewById(R.id.tv_battery_box)
        ivBox = findViewById(R.id.iv_box)

        updateUI()
    }

    /**
     * Can be called again after the connection state changes; each call re-reads
     * CurrentDeviceManager, so the card follows its current state.
     */
    override fun updateUI() {
        if (!isInit) initClick()
        if (CurrentDeviceManager.isOnline()) {
            clBattery.visible()
            clConnect.gone()
            updateBattery(CurrentDeviceManager.batteryState)
        } else {
            clBattery.gone()
            clConnect.visible()
        }
    }

    private fun initClick() {
        isInit = true
        tvStatus.setOnClickListener(this)
    }

    fun showIcon() {
        ivLeft.visible()
        ivRight.visible()
        ivBox.visible()
    }

    fun hideIcon() {
        ivLeft.gone()
        ivRight.gone()
        ivBox.gone()
    }

    fun setOnTipClickListener(listener: OnTipClickListener?) {
        this.mTipClickListener = listener
    }

    /**
     * Goes through tvStatus's click, so the _isConnect guard in onClick applies here as well.
     */
    fun performReconnect() {
        tvStatus.performClick()
    }

    /**
     * Changes the status label as well as the guard flag, so the text and the tap behaviour stay
     * in step.
     */
    fun isConnect(isCon: Boolean) {
        _isConnect = isCon
        if (isCon) {
            tvStatus.setText(com.wl.resource.R.string.connecting)
        } else {
            tvStatus.setText(com.wl.resource.R.string.connect)
        }
    }

    fun updateBattery(batteryState: BatteryState) {
        // Does nothing while offline, so views hidden by updateUI are not filled in or made
        // visible.
        if (!CurrentDeviceManager.isOnline()) return

        // A capacity above 100 hides that part's group. For example, leftCap 101 hides the left
        // group, while leftCap 55 shows it with the gauge at 55 and the text formatted from
        // battery_percent with 55. The right and box blocks below follow the same rule.
        if (batteryState.leftCap > 100) {
            clBatteryLeft.gone()
        } else {
            clBatteryLeft.visible()
            batteryLeft.updateBattery(batteryState.leftCap)
            tvBatteryLeft.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.leftCap)
            batteryLeft.setCharge(batteryState.leftCharge)
        }
        if (batteryState.rightCap > 100) {
            clBatteryRight.gone()
        } else {
            clBatteryRight.visible()
            batteryRight.updateBattery(batteryState.rightCap)
            tvBatteryRight.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.rightCap)
            batteryRight.setCharge(batteryState.rightCharge)
        }
        if (batteryState.boxCap > 100) {
            clBatteryBox.gone()
        } else {
            clBatteryBox.visible()
            batteryBox.updateBattery(batteryState.boxCap)
            tvBatteryBox.text =
                appContext.getString(com.wl.resource.R.string.battery_percent, batteryState.boxCap)
            batteryBox.setCharge(batteryState.boxCharge)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_status) {
            // A tap during a connection attempt is dropped and the listener is not called.
            if (_isConnect) return
            mTipClickListener?.onReconnectClick()
        }
    }

    /**
     * Implemented by the host to start a reconnect when the status text is tapped or
     * performReconnect is called.
     */
    interface OnTipClickListener {
        fun onReconnectClick()
    }
}
