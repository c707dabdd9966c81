// Stand-in for the phone's Bluetooth radio under Robolectric: earbuds stand-ins in range, bonding, discovery and the RFCOMM link to them.
package com.wl.host

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothA2dp
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The phone's Bluetooth with earbuds stand-ins around it, on Robolectric's shadows (the two
 * shadows below, named in robolectric.properties):
 * - [pair] turns Bluetooth on with its permissions granted and puts an [EarbudsStandIn] in range;
 *   bonded earbuds also have their audio connected (what auto-connect looks for).
 * - Each RFCOMM socket the app opens to earbuds in range is linked to their stand-in: the bytes
 *   the app writes go to [EarbudsStandIn.receive], what the stand-in sends is read by the app.
 *   Closing the socket ends the link; earbuds leaving the range ([setInRange]) close it from
 *   their side.
 * - Discovery finds the earbuds in range (found after 500 ms, finished after 1500 ms of looper
 *   time); createBond() bonds them after 500 ms. Both are reported by the usual broadcasts.
 */
object PhoneBluetooth {
    const val DEFAULT_ADDRESS = "00:11:22:33:44:55"

    private val earbuds = ConcurrentHashMap<String, Earbuds>()
    private val bonded = mutableSetOf<BluetoothDevice>()
    private var application: Application? = null

    class Earbuds(val standIn: EarbudsStandIn, val device: BluetoothDevice) {
        @Volatile
        var inRange = true
        var bonded = false
        internal var link: Link? = null
    }

    private val adapter: BluetoothAdapter
        get() = BluetoothAdapter.getDefaultAdapter()

    /**
     * Puts [standIn] in range at [address] and returns its device. With [bonded] false the
     * earbuds wait to be found and bonded.
     */
    fun pair(standIn: EarbudsStandIn, address: String = DEFAULT_ADDRESS, bonded: Boolean = true): BluetoothDevice {
        around()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(adapter).setEnabled(true)
        // The earbuds list this phone among their phones under this name
        adapter.setName(standIn.dualDevices.first().first)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(standIn.name)
        earbuds[address] = Earbuds(standIn, device)
        if (bonded) bond(address)
        return device
    }

    /**
     * Earbuds out of range drop their link, refuse connections and are not found.
     */
    fun setInRange(address: String, inRange: Boolean) {
        val found = earbuds[address] ?: return
        found.inRange = inRange
        // Only the RFCOMM link ends here. No ACTION_ACL_DISCONNECTED broadcast is sent, unlike
        // Android when a device drops away.
        if (!inRange) found.link?.drop()
    }

    internal fun at(address: String): Earbuds? = earbuds[address]

    internal fun inRange() = around().filter { it.inRange }.map { it.device }

    /** The earbuds around this test's application: those of the last test leave as it starts. */
    private fun around(): Collection<Earbuds> {
        val app = RuntimeEnvironment.getApplication()
        if (app !== application) reset(app)
        return earbuds.values
    }

    internal fun bond(address: String) {
        val found = earbuds[address] ?: return
        found.bonded = true
        shadowOf(found.device).setBondState(BluetoothDevice.BOND_BONDED)
        bonded.add(found.device)
        shadowOf(adapter).setBondedDevices(bonded)
    }

    /**
     * The audio profile as the phone sees it: the bonded earbuds in range are connected.
     */
    internal fun audio(): BluetoothA2dp {
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        around().filter { it.bonded && it.inRange }.forEach {
            Shadow.extract<ShadowBluetoothA2dp>(a2dp).addDevice(it.device, BluetoothProfile.STATE_CONNECTED)
        }
        return a2dp
    }

    internal fun broadcast(intent: Intent, delayMillis: Long = 0) {
        val app = RuntimeEnvironment.getApplication()
        Handler(Looper.getMainLooper()).postDelayed({ app.sendBroadcast(intent) }, delayMillis)
    }

    /**
     * Runs the main looper until [condition] holds, for at most [timeoutMillis]: the link answers on
     * other threads. Returns whether it held.
     */
    fun idleUntil(timeoutMillis: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * A new test's application: the earbuds of the last one leave, their links closed.
     */
    private fun reset(app: Application) {
        earbuds.values.forEach { found -> found.link?.run { drop(); join() } }
        earbuds.clear()
        bonded.clear()
        application = app
    }

    /**
     * A socket whose other end is the stand-in's; closed at once when the earbuds are away.
     */
    internal fun openSocket(found: Earbuds): BluetoothSocket {
        val socket = Shadow.newInstanceOf(BluetoothSocket::class.java)
        if (found.inRange) {
            found.link?.drop()
            found.link = Link(found.standIn, socket)
        } else {
            Shadow.extract<ShadowBluetoothSocket>(socket).setConnectException(IOException("earbuds out of range"))
            socket.close()
        }
        return socket
    }

    /**
     * Carries bytes both ways between the app's socket and the stand-in, on one thread (the pipes
     * of the shadow socket need a living writer), until either side closes.
     */
    internal class Link(private val standIn: EarbudsStandIn, private val socket: BluetoothSocket) : Thread("earbuds-link") {
        private val shadow = Shadow.extract<ShadowBluetoothSocket>(socket)
        private val toPhone = ConcurrentLinkedQueue<ByteArray>()

        @Volatile
        private var dropped = false

        init {
            isDaemon = true
            standIn.output = { toPhone.add(it) }
            start()
        }

        fun drop() {
            dropped = true
        }

        override fun run() {
            val fromApp = shadow.outputStreamSink
            val toApp = shadow.inputStreamFeeder
            var opened = false
            try {
                while (!dropped) {
                    if (socket.isConnected) opened = true else if (opened) break
                    var idle = true
                    val count = fromApp.available()
                    if (count > 0) {
                        val bytes = ByteArray(count)
                        standIn.receive(bytes.copyOf(fromApp.read(bytes)))
                        idle = false
                    }
                    while (opened) {
                        toApp.write(toPhone.poll() ?: break)
                        // Wakes the app's reader at once; a pipe's reader otherwise waits up to a second
                        toApp.flush()
                        idle = false
                    }
                    if (idle) sleep(5)
                }
            } finally {
                toApp.close()
                // The app reads the end of the stream and closes its socket
                var waited = 0
                while (socket.isConnected && waited++ < 200) sleep(5)
            }
        }
    }
}

/**
 * The phone's adapter: discovery finds the earbuds in range; the audio profile lists the
 * connected ones.
 */
@Implements(BluetoothAdapter::class)
class PhoneAdapterShadow : ShadowBluetoothAdapter() {

    @Implementation
    override fun startDiscovery(): Boolean {
        super.startDiscovery()
        PhoneBluetooth.broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
        PhoneBluetooth.inRange().forEach {
            PhoneBluetooth.broadcast(
                Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, it)
                    .putExtra(BluetoothDevice.EXTRA_NAME, it.name), 500
            )
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (isDiscovering()) {
                cancelDiscovery()
                PhoneBluetooth.broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            }
        }, 1500)
        // Always returns true, whatever super.startDiscovery() gave, whereas Android returns false
        // when the adapter is not on.
        return true
    }

    @Implementation
    override fun getProfileProxy(context: Context, listener: BluetoothProfile.ServiceListener, profile: Int): Boolean {
        // The A2DP proxy is filled once, from the earbuds bonded and in range at the moment of
        // this call, and does not change when earbuds later leave or bond; Android's proxy reports
        // the connections as they are at each call.
        if (profile == BluetoothProfile.A2DP) setProfileProxy(profile, PhoneBluetooth.audio())
        return super.getProfileProxy(context, listener, profile)
    }
}

/**
 * Earbuds stand-ins as remote devices: bonding with them and their RFCOMM sockets; other devices
 * behave as Robolectric's.
 */
@Implements(BluetoothDevice::class)
class PhoneDeviceShadow : ShadowBluetoothDevice() {
    @field:RealObject
    private lateinit var device: BluetoothDevice

    @Implementation
    override fun createBond(): Boolean {
        val found = PhoneBluetooth.at(device.address) ?: return super.createBond()
        if (!found.inRange) return false
        setBondState(BluetoothDevice.BOND_BONDING)
        PhoneBluetooth.broadcast(bondIntent(BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE))
        Handler(Looper.getMainLooper()).postDelayed({
            PhoneBluetooth.bond(device.address)
            PhoneBluetooth.broadcast(bondIntent(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING))
        }, 500)
        return true
    }

    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket {
        val found = PhoneBluetooth.at(device.address) ?: return super.createRfcommSocketToServiceRecord(uuid)
        return PhoneBluetooth.openSocket(found)
    }

    private fun bondIntent(state: Int, previous: Int) = Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous)
}
