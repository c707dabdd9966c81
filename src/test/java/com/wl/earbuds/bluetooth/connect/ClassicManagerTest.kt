/*
 * Connects an EarbudsStandIn through PhoneBluetooth and ClassicManager, then checks that
 * CurrentDeviceManager fills from its answers and follows a later battery notification and a
 * disconnect. CurrentDeviceManager is shared between tests, so each test sets the EarbudsStandIn's
 * values before connecting and uses its own address.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import com.wl.db.model.UgDevice
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClassicManagerTest {
    private val standIn = EarbudsStandIn()

    /**
     * Connects the stand-in as the current earbuds and waits for the answers to the queries.
     */
    private fun connect(address: String): BluetoothDevice {
        val device = PhoneBluetooth.pair(standIn, address)
        CurrentDeviceManager.ugDevice = UgDevice(name = "Buds", deviceName = standIn.name, macAddress = address)
        ClassicManager.connect(device)
        // The wait needs the right battery value to equal battery[1], and each test sets that to a
        // fresh value (40, then 41), so state left by an earlier test cannot end the wait early.
        assertTrue(PhoneBluetooth.idleUntil {
            CurrentDeviceManager.isOnline() && CurrentDeviceManager.versionState.version == standIn.version &&
                CurrentDeviceManager.batteryState.rightCap == standIn.battery[1]
        })
        return device
    }

    @Test
    fun connectingFillsTheCurrentDeviceFromTheEarbuds() {
        standIn.battery[1] = 40
        standIn.ancMode = 1
        standIn.ancLevel = 1
        standIn.equalizer = 2
        standIn.gestures[3] = 4
        standIn.version = "1.2.3"
        connect("00:11:22:33:44:01")

        // Only the right value, 40, was set here; 90, 60 and the final true flag are the
        // EarbudsStandIn's untouched defaults.
        assertEquals(BatteryState(90, false, 40, false, 60, true), CurrentDeviceManager.batteryState)
        assertEquals(AncState(Anc.valueOf(1)!!, AncLevel.valueOf(1)!!), CurrentDeviceManager.ancState)
        assertEquals(Equalizer.valueOf(2), CurrentDeviceManager.eqState.equalizer)
        // Index 3 of the gesture array is expected back as leftSingle.
        assertEquals(Gesture.valueOf(4), CurrentDeviceManager.gestureState.leftSingle)
        assertEquals("1.2.3", CurrentDeviceManager.versionState.version)
    }

    @Test
    fun aNotificationAndADisconnectReachTheCurrentDevice() {
        standIn.battery[1] = 41
        val device = connect("00:11:22:33:44:02")

        // A change made after connecting must reach CurrentDeviceManager on its own; BatteryState
        // pairs each level with its charging flag, so leftCharging lands next to 30.
        standIn.setBattery(30, 20, 10, leftCharging = true)
        assertTrue(PhoneBluetooth.idleUntil { CurrentDeviceManager.batteryState == BatteryState(30, true, 20, false, 10, false) })

        // Disconnects through ConnectManager by address, then waits for CurrentDeviceManager to
        // report offline.
        ConnectManager.getInstance(RuntimeEnvironment.getApplication()).disconnectDevice(device.address)
        assertTrue(PhoneBluetooth.idleUntil { !CurrentDeviceManager.isOnline() })
    }
}
