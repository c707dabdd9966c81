/*
 * One object gets every value decoded from the earbuds. Every method except getOtaManager has an
 * empty default body, so an implementation needs only that one. A report with no override is
 * simply dropped. getOtaManager must return the manager of the current transfer, because OTA
 * frames are handed to it rather than to a callback here.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState

/**
 * Receives what the earbuds report, one callback per decoded value; override only what is needed.
 */
interface EarbudsListener {
    fun onConfig(configState: ConfigState) {}
    fun onBattery(batteryState: BatteryState) {}
    fun onVersion(versionState: VersionState) {}
    fun onEq(eqState: EqualizerState) {}
    fun onFind(findState: FindState) {}
    /**
     * Dual, dual hint, game mode, HQ decode and in-box all arrive as SwitchState, so only the
     * callback that is called tells them apart.
     */
    fun onDual(dualState: SwitchState) {}
    fun onDualHint(dualHintState: SwitchState) {}
    fun onGameMode(gameModeState: SwitchState) {}
    fun onAnc(ancState: AncState) {}
    fun onGesture(gestureState: GestureState) {}
    fun onHqDecode(switchState: SwitchState) {}
    fun onVoice(voiceState: VoiceState) {}
    fun onDualDevice(dualDeviceState: DualDeviceState) {}
    fun onCodec(codecState: CodecState) {}
    fun onInBox(inBoxState: SwitchState) {}
    fun onCommandFail(commandId: Int) {}

    /**
     * The manager of the upgrade in progress, which OTA frames go to.
     */
    fun getOtaManager(): IOtaManager
}
