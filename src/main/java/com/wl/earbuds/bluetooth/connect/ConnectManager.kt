/*
 * Registers one broadcast receiver, in initialize, that turns the system's discovery and bond
 * broadcasts into ConnectListener calls and keeps the devices found in the current discovery.
 * connectUgDevice either connects a bonded device through ClassicManager or starts a discovery and
 * remembers the address, so the end of the discovery can report the device as not found.
 * prepareAutoConnect asks the A2DP profile for its connected devices. ClassicManager reaches the
 * same listeners through dispatchAll.
 */
package com.wl.earbuds.bluetooth.connect

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.wl.db.model.UgDevice
import com.wl.earbuds.bluetooth.utils.BluetoothUtils
import com.wl.earbuds.utils.Constants
import com.wl.earbuds.utils.generateProductData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The phone's side of Bluetooth: finds earbuds, bonds with them, picks the ones to connect at
 * start, and tells every [ConnectListener] what happens. The links themselves are
 * [ClassicManager]'s. One instance per application, from [getInstance].
 */
class ConnectManager private constructor(private val context: Context) {

    /**
     * Looked up on every use; it is null on a device without Bluetooth, and every call through it
     * then does nothing.
     */
    private val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter

    /**
     * Copy-on-write, so dispatch can keep iterating while a listener adds or removes itself during
     * a callback.
     */
    private val listeners = CopyOnWriteArrayList<ConnectListener>()
    /**
     * Holds one entry per address, from a discovery's start broadcast to its finish.
     */
    private val foundDevices = mutableListOf<BluetoothDevice>()
    private var initialized = false

    /**
     * The earbuds [connectUgDevice] is searching for, if any.
     */
    private var searchedAddress: String? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the found and bond broadcasts carry a device.
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            when (intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    // Each discovery starts a fresh list, including discoveries that other apps
                    // start.
                    foundDevices.clear()
                    dispatch { onDiscoveryStart() }
                }

                // One discovery can report the same device several times; only its first report
                // reaches the listeners.
                BluetoothDevice.ACTION_FOUND -> if (device != null && foundDevices.none { it.address == device.address }) {
                    foundDevices.add(device)
                    dispatch { onDeviceFound(device) }
                }

                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    // A copy is handed out, so clearing the list at the next start does not change
                    // what the listeners received.
                    val devices = foundDevices.toMutableList()
                    dispatch { onDiscoveryFinished(devices) }
                    // The search that connectUgDevice started ends here; the address is cleared
                    // whether or not the device was found.
                    val address = searchedAddress ?: return
                    searchedAddress = null
                    // A found device is left to the listeners; only a missing one is reported,
                    // with CONNECT_FAIL_NOT_FOUND.
                    if (devices.none { it.address == address }) dispatch { onConnectFail(address, CONNECT_FAIL_NOT_FOUND) }
                }

                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    // The previous state separates a refused pairing (bonding, then none) from a
                    // bond removed later (bonded, then none), which is not reported.
                    val previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE)
                    when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
                        BluetoothDevice.BOND_BONDED -> dispatch { onDeviceBond(device!!) }
                        BluetoothDevice.BOND_NONE -> if (previous == BluetoothDevice.BOND_BONDING) dispatch { onPairRefused(device!!) }
                    }
                }
            }
        }
    }

    /**
     * Starts listening for discovery and bonding; later calls do nothing.
     */
    fun initialize() {
        if (initialized) return
        initialized = true
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        // Exported so that the system's Bluetooth broadcasts, which come from outside the app, can
        // reach it.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun addConnectListener(listener: ConnectListener) {
        // A listener that is already registered is not added again, so it is never called twice
        // for one event.
        listeners.addIfAbsent(listener)
    }

    fun removeConnectListener(listener: ConnectListener) {
        listeners.remove(listener)
    }

    /**
     * Calls each listener on the caller's thread: the receiver runs on the main thread, and
     * ClassicManager posts there before calling dispatchAll.
     */
    private fun dispatch(event: ConnectListener.() -> Unit) = listeners.forEach(event)

    /**
     * Reports through [ConnectListener.onAutoConnectable] the bonded earbuds of a known product
     * whose audio is connected to the phone.
     */
    fun prepareAutoConnect() {
        // A device counts as a known product only when its Bluetooth name exactly matches a
        // product name.
        val names = generateProductData().map { it.name }
        // The proxy arrives asynchronously; nothing is reported when the adapter is missing.
        adapter?.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                val devices = proxy.connectedDevices.filter {
                    it.bondState == BluetoothDevice.BOND_BONDED && it.name in names
                }
                // The proxy is closed as soon as its device list has been read.
                adapter?.closeProfileProxy(profile, proxy)
                dispatch { onAutoConnectable(devices) }
            }

            override fun onServiceDisconnected(profile: Int) {}
        }, BluetoothProfile.A2DP)
    }

    fun disconnectDevice(address: String) {
        ClassicManager.disconnect(address)
    }

    /**
     * True when Bluetooth can be used now; else asks for the missing permissions or for Bluetooth
     * to be turned on, and returns false.
     */
    fun checkBluetooth(activity: Activity): Boolean {
        // Both permissions are asked for in one request. Its result comes through
        // onRequestPermissionsResult, while the enable request's result comes through
        // onActivityResult, although both use the same request code.
        if (!BluetoothUtils.areConnectPermissionsGranted(activity) || !BluetoothUtils.areScanPermissionsGranted(activity)) {
            activity.requestPermissions(
                arrayOf(BluetoothUtils.connectPermission, BluetoothUtils.scanPermission), Constants.ACTION_ENABLE_CODE
            )
            return false
        }
        // A missing adapter counts as turned off.
        if (adapter?.isEnabled != true) {
            activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Constants.ACTION_ENABLE_CODE)
            return false
        }
        return true
    }

    /**
     * Connects bonded earbuds at once; others are searched for, and the listeners bond with them
     * when found.
     */
    fun connectUgDevice(ugDevice: UgDevice) {
        // The stored MAC address is matched against the system's bonded devices.
        val device = adapter?.bondedDevices.orEmpty().firstOrNull { it.address == ugDevice.macAddress }
        if (device != null) {
            ClassicManager.connect(device)
        } else {
            // Remembered so that the end of the discovery can report the address if it was not
            // seen; a later call replaces it.
            searchedAddress = ugDevice.macAddress
            startDiscovery()
        }
    }

    fun startDiscovery() {
        adapter?.run {
            // A discovery that is already running is restarted, so its results start over.
            if (isDiscovering) cancelDiscovery()
            startDiscovery()
        }
    }

    fun cancelDiscovery() {
        adapter?.cancelDiscovery()
    }

    companion object {
        /** The searched earbuds were not found. */
        const val CONNECT_FAIL_NOT_FOUND = 1

        /** The link could not be opened. */
        const val CONNECT_FAIL_SOCKET = 2

        /** The link broke without the app closing it. */
        const val CONNECT_FAIL_LOST = 4

        /**
         * Kept for one application context; a call with a different application context builds a
         * new instance.
         */
        private var instance: ConnectManager? = null

        @Synchronized
        fun getInstance(context: Context): ConnectManager {
            // Keeps only the application context, so the singleton holds on to no activity.
            val application = context.applicationContext
            return instance?.takeIf { it.context === application }
                ?: ConnectManager(application).also { instance = it }
        }

        /**
         * Tells the listeners of the running application's instance.
         */
        internal fun dispatchAll(event: ConnectListener.() -> Unit) {
            // Does nothing before the first getInstance.
            instance?.dispatch(event)
        }
    }
}
