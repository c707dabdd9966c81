/*
 * Single holder shared by ClassicManager and the screens. Its private LiveData fields are exposed
 * twice: as plain properties, delegated through the getValue and setValue operators at the end of
 * the file, and as observe functions. Every write sets LiveData.value and so must happen on the
 * main thread; ClassicManager posts its updates there. The chosen record decides whose reports are
 * accepted, and the online flag decides whether the screens show that device as connected.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.wl.db.model.UgDevice
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Find
import kotlin.reflect.KProperty

/**
 * The earbuds the screens show: the stored record, whether they are connected and the last state
 * they reported. Each state is LiveData on the main thread: read the last value from its property,
 * follow it with its observeXxxState(owner) { }. [ClassicManager] fills it for the device whose
 * address is [address].
 */
object CurrentDeviceManager {
    /**
     * Null until earbuds are chosen; observers never see null.
     */
    private val ugDeviceData = MutableLiveData<UgDevice?>()
    /**
     * Starts offline; onConnected, disconnect and choosing other earbuds change it.
     */
    private val online = MutableLiveData(false)
    /**
     * Each state starts with a default object, so the delegated properties never return null.
     */
    private val battery = MutableLiveData(BatteryState())
    private val anc = MutableLiveData(AncState())
    private val eq = MutableLiveData(EqualizerState())
    private val gameMode = MutableLiveData(SwitchState())
    private val hq = MutableLiveData(SwitchState())
    private val gesture = MutableLiveData(GestureState())
    private val version = MutableLiveData(VersionState())
    private val codec = MutableLiveData(CodecState())
    private val inBox = MutableLiveData(SwitchState())

    /** Not replayed to a page that opens later, which would show a finished upgrade's dialog again. */
    private val upgrade = UnPeekLiveData<UpgradeState>()
    private val dual = MutableLiveData(SwitchState())
    private val voice = MutableLiveData(VoiceState())
    /**
     * Both find states start closed, each for its own side.
     */
    private val leftFind = MutableLiveData(FindState(Find.LEFT_CLOSE))
    private val rightFind = MutableLiveData(FindState(Find.RIGHT_CLOSE))

    /**
     * A plain field set by callers; nothing in this object reads it.
     */
    var device: BluetoothDevice? = null

    /**
     * Choosing other earbuds shows them offline until they are reported connected.
     */
    var ugDevice: UgDevice?
        get() = ugDeviceData.value
        set(value) {
            // Compared with the old address before the record changes: choosing the same earbuds
            // again keeps them online, while other earbuds or none set the flag off.
            if (value?.macAddress != address) online.value = false
            ugDeviceData.value = value
        }

    /**
     * Empty while none is chosen, which no device's MAC address equals.
     */
    val address: String
        get() = ugDevice?.macAddress ?: ""

    val name: String
        get() = ugDevice?.name ?: ""

    /**
     * Reads and writes go through the operators below; every write notifies the observers, even
     * when the new value equals the old one.
     */
    var batteryState by battery
    var ancState by anc
    var eqState by eq
    var gameModeState by gameMode
    var hqState by hq
    var gestureState by gesture
    var versionState by version
    var codecState by codec
    var inBoxState by inBox
    /**
     * UnPeekLiveData starts empty, so this reads as None until the first upgrade report.
     */
    var upgradeState: UpgradeState
        get() = upgrade.value ?: UpgradeState.None
        set(value) {
            upgrade.value = value
        }
    var dualState by dual
    var voiceState by voice
    var leftFindState by leftFind
    var rightFindState by rightFind

    /**
     * The phones connected to the earbuds, by slot; null until the earbuds list them.
     */
    var dualDeviceList: List<DualDevice>? = null

    fun isOnline(): Boolean = online.value == true

    /**
     * Shows the earbuds offline; the last state they reported stays.
     */
    fun disconnect() {
        online.value = false
    }

    /**
     * Called when the current earbuds are connected; their phone list is read again.
     */
    fun onConnected() {
        // Cleared before the flag goes on, so an observer of the online state that reads the list
        // sees null until the new answers arrive.
        dualDeviceList = null
        online.value = true
    }

    /**
     * Follows the chosen earbuds; choosing none is not reported.
     */
    fun observeUgDeviceState(owner: LifecycleOwner, callback: (UgDevice) -> Unit) =
        ugDeviceData.observe(owner) { it?.let(callback) }

    fun observeOnlineState(owner: LifecycleOwner, callback: (Boolean) -> Unit) = online.observe(owner, callback)

    fun observeBatteryState(owner: LifecycleOwner, callback: (BatteryState) -> Unit) = battery.observe(owner, callback)

    fun observeAncState(owner: LifecycleOwner, callback: (AncState) -> Unit) = anc.observe(owner, callback)

    fun observeEqState(owner: LifecycleOwner, callback: (EqualizerState) -> Unit) = eq.observe(owner, callback)

    fun observeGameModeState(owner: LifecycleOwner, callback: (SwitchState) -> Unit) = gameMode.observe(owner, callback)

    fun observeHqDecodeState(owner: LifecycleOwner, callback: (SwitchState) -> Unit) = hq.observe(owner, callback)

    fun observeGestureState(owner: LifecycleOwner, callback: (GestureState) -> Unit) = gesture.observe(owner, callback)

    fun observeVersionState(owner: LifecycleOwner, callback: (VersionState) -> Unit) = version.observe(owner, callback)

    fun observeCodecState(owner: LifecycleOwner, callback: (CodecState) -> Unit) = codec.observe(owner, callback)

    fun observeInBoxState(owner: LifecycleOwner, callback: (SwitchState) -> Unit) = inBox.observe(owner, callback)

    fun observeUpgradeState(owner: LifecycleOwner, callback: (UpgradeState) -> Unit) = upgrade.observe(owner, callback)

    fun observeDualState(owner: LifecycleOwner, callback: (SwitchState) -> Unit) = dual.observe(owner, callback)

    fun observeVoiceState(owner: LifecycleOwner, callback: (VoiceState) -> Unit) = voice.observe(owner, callback)

    /**
     * Follows both earbuds' find state; [FindState.find] tells the side.
     */
    fun observeFindState(owner: LifecycleOwner, callback: (FindState) -> Unit) {
        // When the owner is active, the callback gets the current state of each side, then every
        // later change of either side.
        leftFind.observe(owner, callback)
        rightFind.observe(owner, callback)
    }
}

/**
 * The cast only narrows the nullable value type; every field used as a delegate starts with a
 * value.
 */
@Suppress("UNCHECKED_CAST")
private operator fun <T> MutableLiveData<T>.getValue(thisRef: Any, property: KProperty<*>): T = value as T

/**
 * Lets a delegated property assign through LiveData.value, so each write notifies the observers.
 */
private operator fun <T> MutableLiveData<T>.setValue(thisRef: Any, property: KProperty<*>, newValue: T) {
    value = newValue
}
