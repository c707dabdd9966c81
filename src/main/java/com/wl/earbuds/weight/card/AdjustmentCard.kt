/*
 * Shows the connected device's equalizer preset and game mode as two tappable rows and forwards
 * taps to a listener. The init block inflates the layout, binds the child views and calls updateUI
 * once. Callers call updateUI again when CurrentDeviceManager state changes. updateUI reads that
 * shared state, fills both texts and dims the card to 40% alpha while offline. onClick drops taps
 * while offline, so the listener is not called for a disconnected device.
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
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.utils.getEqualizerTextWithType
import com.wl.earbuds.utils.getGameModeText
import com.wl.earbuds.utils.setAnimateAlpha

class AdjustmentCard : FrameLayout, Card, View.OnClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var mClickListener: OnAdjustmentClickListener? = null
    /**
     * Makes initClick attach the row listeners only on the first updateUI call. It is declared
     * above the init block so its false initializer runs before init calls updateUI. If it were
     * declared below, the initializer would reset the flag after initClick had set it.
     */
    private var isInit = false

    lateinit var clEqualizer: ConstraintLayout
    lateinit var clGameMode: ConstraintLayout
    lateinit var tvEqualizer: TextView
    lateinit var tvGameMode: TextView
    lateinit var gap: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_adjustment, this)
        clEqualizer = findViewById(R.id.cl_equalizer)
        clGameMode = findViewById(R.id.cl_game_mode)
        tvEqualizer = findViewById(R.id.tv_equalizer)
        tvGameMode = findViewById(R.id.tv_game_mode)
        gap = findViewById(R.id.gap)
        updateUI()
    }

    override fun updateUI() {
        if (!isInit) initClick()
        // The listeners are already attached at this point, but with no device the texts and alpha
        // keep whatever they showed before.
        if (CurrentDeviceManager.ugDevice == null) return
        updateEqText(
            CurrentDeviceManager.eqState,
            CurrentDeviceManager.ugDevice!!.type
        )
        updateGameModeText(CurrentDeviceManager.gameModeState)
        // Dim the card while the device is offline
        if (CurrentDeviceManager.isOnline()) setAnimateAlpha(1.0f, true) else setAnimateAlpha(.4f)
    }

    private fun initClick() {
        isInit = true
        clEqualizer.setOnClickListener(this)
        clGameMode.setOnClickListener(this)
    }

    fun updateEqText(equalizerState: EqualizerState, type: String) {
        tvEqualizer.text = getEqualizerTextWithType(tvEqualizer.context, equalizerState.equalizer,type)
    }

    fun updateGameModeText(switchState: SwitchState) {
        tvGameMode.text = getGameModeText(tvGameMode.context, switchState.`boolean`)
    }

    interface OnAdjustmentClickListener {
        fun onEqualizerClick()
        fun onGameModeClick()
    }

    fun setListener(listener: OnAdjustmentClickListener) {
        this.mClickListener = listener
    }

    /**
     * Taps while offline are dropped. With no listener set, or for any id other than the two rows,
     * a tap does nothing.
     */
    override fun onClick(v: View) {
        if (!CurrentDeviceManager.isOnline()) return

        when (v.id) {
            R.id.cl_equalizer -> {
                mClickListener?.onEqualizerClick()
            }

            R.id.cl_game_mode -> {
                mClickListener?.onGameModeClick()
            }

        }
    }
}
