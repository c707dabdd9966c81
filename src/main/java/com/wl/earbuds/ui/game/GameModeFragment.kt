/*
 * Settings screen with a single switch that turns the current earbuds' game mode on or off. The
 * switch follows the device state pushed through the CurrentDeviceManager observers. User toggles
 * go to switchGameMode, at most one send per second. Every toggle also schedules a reset of the
 * switch from the stored state 1.5 s later on the main-thread handler. Losing the connection
 * leaves the screen.
 */
package com.wl.earbuds.ui.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import com.wl.earbuds.base.BaseFragment
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.earbuds.switchGameMode
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.databinding.FragmentGameModeBinding
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.ext.initClose
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.ext.showMsg
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.safeNav

/**
 * 游戏模式
 */
class GameModeFragment : BaseFragment<BaseViewModel, FragmentGameModeBinding>() {
    companion object {
        fun newInstance(): GameModeFragment = GameModeFragment()
    }

    /**
     * Time in ms of the last command sent. A toggle within 1000 ms of it is not sent, e.g. sent at
     * t=5000, a toggle at t=5800 is skipped, but the delayed re-sync still runs.
     */
    private var lastClickTime: Long = 0L

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazily kept as one instance so removeCallbacks can cancel an earlier post of the same
     * runnable.
     */
    private val updateStatusRunnable by lazy { Runnable { updateStatus() } }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        initTitle()
    }

    private fun initTitle() {
        mDatabind.toolbar.toolbar.initClose(
            getString(com.wl.resource.R.string.game_mode)
        ) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Bound to viewLifecycleOwner, so these callbacks stop once the view is destroyed.
        CurrentDeviceManager.observeOnlineState(viewLifecycleOwner, ::onOnlineChange)
        CurrentDeviceManager.observeGameModeState(viewLifecycleOwner, ::onGameModeChange)
    }

    private fun onOnlineChange(isOnline: Boolean) {
        if (!isOnline) {
            safeNav {
                nav().navigateUp()
            }
        }
    }

    /**
     * Reads the stored device state rather than an observed value, so a toggle that was skipped or
     * not applied is undone.
     */
    private fun updateStatus() {
        mDatabind.switchBtn.isChecked = CurrentDeviceManager.gameModeState.boolean
    }

    private fun onGameModeChange(gameModeState: SwitchState) {
        mDatabind.switchBtn.isChecked = gameModeState.boolean
    }

    override fun onDestroyView() {
        // Drops a pending re-sync so it cannot touch mDatabind after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    inner class ProxyClick {
        /**
         * Setting isChecked from onGameModeChange or updateStatus fires this listener again; the
         * guard below makes those calls no-ops because the switch then matches the device state.
         */
        val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked != CurrentDeviceManager.gameModeState.boolean) {
                // On any device type other than PRODUCT_TYPE_MAX5, turning game mode on while
                // hqState is on is refused. ugDevice must be non-null here or !! throws.
                if (CurrentDeviceManager.ugDevice!!.type != Constants.PRODUCT_TYPE_MAX5 && isChecked && CurrentDeviceManager.hqState.boolean) {
                    showMsg(getString(com.wl.resource.R.string.game_mode_cannot_switch))
                    // Reverting to false matches the stored off state, so the re-fired listener
                    // sends nothing.
                    buttonView.postDelayed({
                        buttonView.isChecked = false
                    }, 300)
                    return@OnCheckedChangeListener
                }
                mlog("gameMode switch $isChecked")
                val now = System.currentTimeMillis()
                if ((now - lastClickTime) > 1000) {
                    lastClickTime = now
                    switchGameMode(isChecked)
                }
                // Re-sync the switch with the device state after a delay
                mHandler.removeCallbacks(updateStatusRunnable)
                mHandler.postDelayed(updateStatusRunnable, 1500)
            }
        }
    }
}
