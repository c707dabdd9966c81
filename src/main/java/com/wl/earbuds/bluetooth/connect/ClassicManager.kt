/*
 * Keeps one DeviceManager per address. connect creates it on first use, and later calls reuse it
 * together with its parser and its OTA manager. Each DeviceManager opens its socket and reads on
 * its own daemon thread, feeding the bytes to its ProtocolManager. It reaches the main thread
 * through its TaskManager, both to notify ConnectManager's listeners and to update
 * CurrentDeviceManager when it holds the current earbuds. write and disconnect do nothing for an
 * address that has no manager.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import com.wl.earbuds.bluetooth.earbuds.EarbudsListener
import com.wl.earbuds.bluetooth.earbuds.ProtocolManager
import com.wl.earbuds.bluetooth.earbuds.queryCodec
import com.wl.earbuds.bluetooth.earbuds.queryConfig
import com.wl.earbuds.bluetooth.earbuds.queryDualDevice
import com.wl.earbuds.bluetooth.earbuds.queryVersion
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.ota.OtaCallBack
import com.wl.earbuds.bluetooth.ota.OtaManagerFactory
import com.wl.earbuds.bluetooth.ota.UpgradeState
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
import com.wl.earbuds.utils.ext.mlog
import com.wl.earbuds.utils.getProductTypeFromBluetoothName
import me.hgj.jetpackmvvm.base.appContext
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Classic Bluetooth links to earbuds (RFCOMM, serial port profile), one [DeviceManager] per MAC
 * address. What a device reports reaches [CurrentDeviceManager] while it is the current one.
 */
object ClassicManager {
    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    /**
     * Entries stay after a disconnect, so a reconnect reuses the same manager; only
     * removeDeviceManager drops one.
     */
    private val deviceManagers = ConcurrentHashMap<String, DeviceManager>()

    /**
     * Opens the link to [device]; when it is open already, reports it connected again.
     */
    fun connect(device: BluetoothDevice) {
        deviceManagers.getOrPut(device.address) { DeviceManager(device) }.connect()
    }

    fun write(address: String, data: ByteArray) {
        deviceManagers[address]?.write(data)
    }

    fun disconnect(address: String) {
        deviceManagers[address]?.disconnect()
    }

    /**
     * Closes the link and forgets the device.
     */
    fun removeDeviceManager(address: String) {
        deviceManagers.remove(address)?.disconnect()
    }

    /**
     * The OTA manager of the device at [address], while it has a device manager.
     */
    fun getOtaManager(address: String): IOtaManager? = deviceManagers[address]?.getOtaManager()

    /**
     * One device's link: a thread connects the socket and then reads it into the device's
     * [ProtocolManager], which hands each decoded state back on the main thread.
     */
    private class DeviceManager(private val device: BluetoothDevice) : EarbudsListener, OtaCallBack {
        private val address: String = device.address
        private val taskManager = TaskManager()
        // The product type comes from the Bluetooth name, or from an empty name when the system
        // has none.
        private val protocolManager =
            ProtocolManager(this, taskManager, getProductTypeFromBluetoothName(device.name ?: ""))
        // Built on first use, so a device that never upgrades never creates one; it shares the
        // task manager with the parser.
        private val ota: IOtaManager by lazy {
            OtaManagerFactory.Builder()
                .setName(device.name ?: "")
                .setContext(appContext)
                .setOtaListener(this)
                .setTaskManager(taskManager)
                .build()
        }

        // Non-null only while the link is open. The reader thread sets it and disconnect clears
        // it, possibly from another thread, hence volatile.
        @Volatile
        private var socket: BluetoothSocket? = null

        // Prevents a second connect thread from starting while one is still opening the socket.
        @Volatile
        private var connecting = false

        fun connect() {
            // When the link is already open, the connected report is repeated on the main thread,
            // so choosing these earbuds again still marks them online and queries them.
            if (socket != null) {
                taskManager.runOnMain { onConnected() }
            } else if (!connecting) {
                connecting = true
                // A daemon thread, so a blocked connect or read does not keep the process alive.
                thread(isDaemon = true, name = "classic-$address") { connectAndRead() }
            }
        }

        private fun connectAndRead() {
            val openSocket = try {
                // connect blocks until the link opens or throws IOException.
                device.createRfcommSocketToServiceRecord(SPP_UUID).apply { connect() }
            } catch (e: IOException) {
                mlog("connect $address failed: $e")
                null
            }
            // Cleared before either outcome is reported, so a failed attempt can be retried at
            // once.
            connecting = false
            if (openSocket == null) {
                taskManager.runOnMain {
                    // A failed open reaches every listener with CONNECT_FAIL_SOCKET;
                    // CurrentDeviceManager is left as it is.
                    ConnectManager.dispatchAll { onConnectFail(address, ConnectManager.CONNECT_FAIL_SOCKET) }
                }
                return
            }
            socket = openSocket
            taskManager.runOnMain { onConnected() }
            // One buffer is reused for every read, and each read is copied to its exact count, so
            // the parser gets only the new bytes and the next read never overwrites them.
            val buffer = ByteArray(1024)
            try {
                while (true) {
                    val count = openSocket.inputStream.read(buffer)
                    // A count of -1 marks the end of the stream.
                    if (count < 0) break
                    protocolManager.parseData(buffer.copyOf(count))
                }
            } catch (e: IOException) {
                // Closing the socket in disconnect also makes the blocked read throw, which ends
                // the loop in the same way.
                mlog("read $address: $e")
            }
            // Still set when the link broke by itself rather than by disconnect()
            val lost = socket === openSocket
            // Closes and clears the socket, so the next connect opens a new one.
            if (lost) disconnect()
            taskManager.runOnMain {
                if (lost) ConnectManager.dispatchAll { onConnectFail(address, ConnectManager.CONNECT_FAIL_LOST) }
                // socket is checked again on the main thread, because a new connect may have
                // opened one in the meantime; only then do the current earbuds show offline.
                if (isCurrent() && socket == null) CurrentDeviceManager.disconnect()
            }
        }

        /**
         * Tells the listeners; the current earbuds go online and are asked for their state.
         */
        private fun onConnected() {
            ConnectManager.dispatchAll { onDeviceConnected(device) }
            // Queries go only to the current earbuds, since current() drops the answers of every
            // other device.
            if (!isCurrent()) return
            CurrentDeviceManager.onConnected()
            // The answers arrive later through the on… methods below.
            queryVersion()
            queryConfig()
            queryDualDevice()
            queryCodec()
        }

        // Writes on the caller's thread and does nothing while no socket is open; a failed write
        // is only logged, and the link stays as it is.
        fun write(data: ByteArray) {
            try {
                socket?.outputStream?.write(data)
            } catch (e: IOException) {
                mlog("write $address: $e")
            }
        }

        // socket is cleared before the close, so the reader thread sees the link as closed on
        // purpose and reports no CONNECT_FAIL_LOST; a second call returns at once.
        fun disconnect() {
            val openSocket = socket ?: return
            socket = null
            try {
                openSocket.close()
            } catch (e: IOException) {
                mlog("close $address: $e")
            }
        }

        // Compared with the chosen earbuds' address, which is empty while none is chosen.
        private fun isCurrent() = address == CurrentDeviceManager.address

        // Applies an update only while this device is the current one; reports from other devices
        // are dropped, not stored.
        private fun current(update: CurrentDeviceManager.() -> Unit) {
            if (isCurrent()) CurrentDeviceManager.update()
        }

        // A config answer replaces all of these states at once; the version, codec, phone list,
        // in-box and upgrade states are not part of it.
        override fun onConfig(configState: ConfigState) = current {
            batteryState = configState.batteryState
            ancState = configState.ancState
            eqState = configState.eqState
            dualState = configState.dualState
            gameModeState = configState.gameModeState
            hqState = configState.hqDecodeState
            gestureState = configState.gestureState
            voiceState = configState.voiceState
            leftFindState = configState.leftFindState
            rightFindState = configState.rightFindState
        }

        override fun onBattery(batteryState: BatteryState) = current { this.batteryState = batteryState }

        override fun onVersion(versionState: VersionState) = current { this.versionState = versionState }

        override fun onEq(eqState: EqualizerState) = current { this.eqState = eqState }

        override fun onFind(findState: FindState) = current {
            // Side 2 goes to rightFindState; every other side value is stored as the left one.
            if (findState.find.side == 2) rightFindState = findState else leftFindState = findState
        }

        override fun onDual(dualState: SwitchState) = current { this.dualState = dualState }

        override fun onGameMode(gameModeState: SwitchState) = current { this.gameModeState = gameModeState }

        override fun onAnc(ancState: AncState) = current { this.ancState = ancState }

        override fun onGesture(gestureState: GestureState) = current { this.gestureState = gestureState }

        override fun onHqDecode(switchState: SwitchState) = current { hqState = switchState }

        override fun onVoice(voiceState: VoiceState) = current { this.voiceState = voiceState }

        /**
         * Each answer lists one phone; it replaces the phone of the same slot.
         */
        override fun onDualDevice(dualDeviceState: DualDeviceState) = current {
            val phone = dualDeviceState.dualDevice
            // A null list counts as empty. With phones in slots A and B, an answer for A gives [B,
            // A]: the old entry is removed and the new one appended, so the order follows the
            // order of the answers.
            dualDeviceList = dualDeviceList.orEmpty().filter { it.index != phone.index } + phone
        }

        override fun onCodec(codecState: CodecState) = current { this.codecState = codecState }

        override fun onInBox(inBoxState: SwitchState) = current { this.inBoxState = inBoxState }

        override fun getOtaManager(): IOtaManager = ota

        // OTA packets go out over the same socket as the commands.
        override fun sendOtaData(data: ByteArray) = write(data)

        override fun onUpgradeState(upgradeState: UpgradeState) = current { this.upgradeState = upgradeState }
    }
}
