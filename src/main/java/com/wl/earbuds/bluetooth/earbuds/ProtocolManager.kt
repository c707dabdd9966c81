/*
 * Connects the raw byte stream to the app's listener. Incoming data goes to a stream analyser,
 * frames that come back to onDataFound go to a product-specific parser, and the parser's results
 * return through this class's own EarbudsListener methods. Each of those methods reposts the call
 * through taskManager.runOnMain and passes the argument unchanged to the outer listener. Parsing
 * can therefore run on another thread while listener calls are posted to the main one.
 * getOtaManager and onOtaResponse skip that hop and run on the calling thread.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.analyser.StreamAnalyser
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserImpl
import com.wl.earbuds.bluetooth.analyser.StreamAnalyserListener
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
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
import com.wl.earbuds.utils.Constants

class ProtocolManager(val listener: EarbudsListener, private val taskManager: TaskManager
, productType:String
): EarbudsListener, StreamAnalyserListener {
    private val parser: IProtocolParser
    private val analyser: StreamAnalyser

    init {
        // The MAX5 product type gets MaxLiteParser, while T6, H5 and any other value get
        // EarbudsParser. Each parser receives this manager as its listener, so its results pass
        // through the overrides below.
        when(productType) {
            Constants.PRODUCT_TYPE_T6 -> {
                parser = EarbudsParser(this)
            }
            Constants.PRODUCT_TYPE_H5 -> {
                parser = EarbudsParser(this)
            }
            Constants.PRODUCT_TYPE_MAX5 -> {
                parser = MaxLiteParser(this)
            }
            else -> {
                parser = EarbudsParser(this)
            }
        }
        // The analyser also gets this manager as its listener, which is how its frames reach
        // onDataFound and onOtaResponse.
        analyser = StreamAnalyserImpl(this)
    }

    override fun onConfig(configState: ConfigState) {
        taskManager.runOnMain {
            listener.onConfig(configState)
        }
    }

    override fun onBattery(batteryState: BatteryState) {
        taskManager.runOnMain {
            listener.onBattery(batteryState)
        }
    }

    override fun onVersion(versionState: VersionState) {
        taskManager.runOnMain {
            listener.onVersion(versionState)
        }
    }

    override fun onEq(eqState: EqualizerState) {
        taskManager.runOnMain {
            listener.onEq(eqState)
        }
    }

    override fun onFind(findState: FindState) {
        taskManager.runOnMain {
            listener.onFind(findState)
        }
    }

    override fun onDual(dualState: SwitchState) {
        taskManager.runOnMain {
            listener.onDual(dualState)
        }
    }

    override fun onDualHint(dualHintState: SwitchState) {
        taskManager.runOnMain {
            listener.onDualHint(dualHintState)
        }
    }

    override fun onGameMode(gameModeState: SwitchState) {
        taskManager.runOnMain {
            listener.onGameMode(gameModeState)
        }
    }

    override fun onAnc(ancState: AncState) {
        taskManager.runOnMain {
            listener.onAnc(ancState)
        }
    }

    override fun onGesture(gestureState: GestureState) {
        taskManager.runOnMain {
            listener.onGesture(gestureState)
        }
    }

    override fun onHqDecode(switchState: SwitchState) {
        taskManager.runOnMain {
            listener.onHqDecode(switchState)
        }
    }

    override fun onVoice(voiceState: VoiceState) {
        taskManager.runOnMain {
            listener.onVoice(voiceState)
        }
    }

    override fun onDualDevice(dualDeviceState: DualDeviceState) {
        taskManager.runOnMain {
            listener.onDualDevice(dualDeviceState)
        }
    }

    override fun onCodec(codecState: CodecState) {
        taskManager.runOnMain {
            listener.onCodec(codecState)
        }
    }

    override fun onInBox(inBoxState: SwitchState) {
        taskManager.runOnMain {
            listener.onInBox(inBoxState)
        }
    }

    override fun onCommandFail(commandId: Int) {
        taskManager.runOnMain {
            listener.onCommandFail(commandId)
        }
    }

    /**
     * Returned straight from the outer listener with no thread switch.
     */
    override fun getOtaManager(): IOtaManager {
        return listener.getOtaManager()
    }

    /**
     * Entry point for raw bytes. It hands them to the analyser together with the task manager and
     * does no parsing itself.
     */
    fun parseData(data: ByteArray) {
        analyser.analyse(taskManager, data)
    }

    override fun onDataFound(frameType: FrameType, data: ByteArray) {
        // Only response and notify frames are parsed; any other frame type is dropped here.
        when (frameType) {
            FrameType.RESPONSE -> {
                parser.parseResponse(data)
            }

            FrameType.NOTIFY -> {
                parser.parseNotify(data)
            }

            else -> {}
        }
    }

    override fun onOtaResponse(data: ByteArray) {
        // OTA replies bypass both the parser and the main-thread repost and go straight to the
        // outer listener's OTA manager.
        getOtaManager().parseOtaResponse(data)
    }
}
