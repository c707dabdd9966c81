/*
 * Drives ProtocolManager directly with frames from an EarbudsStandIn and records every listener
 * callback in events, in order, so the tests compare decoded states by position. Config answers
 * are checked for product types 1 and 3, notifications for type 1, and the parser is fed split,
 * joined and damaged frames. The last test instead goes through a ClassicManager connection, to
 * check that setAnc and setGesture change the EarbudsStandIn and come back to
 * CurrentDeviceManager.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.core.Frame
import com.wl.db.model.UgDevice
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.ota.IOtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecBean
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtocolManagerTest {
    /**
     * Shared by every ProtocolManager that a test builds; JUnit creates a new test instance for
     * each method, so the list starts empty in every test.
     */
    private val events = mutableListOf<Any>()
    private val listener = object : EarbudsListener {
        override fun onConfig(configState: ConfigState) { events += configState }
        override fun onBattery(batteryState: BatteryState) { events += batteryState }
        override fun onAnc(ancState: AncState) { events += ancState }
        override fun onEq(eqState: EqualizerState) { events += eqState }
        override fun onGameMode(gameModeState: SwitchState) { events += gameModeState }
        override fun onCodec(codecState: CodecState) { events += codecState }
        override fun onFind(findState: FindState) { events += findState }
        override fun onGesture(gestureState: GestureState) { events += gestureState }
        // No test here upgrades, so asking for an OTA manager fails at once with error.
        override fun getOtaManager(): IOtaManager = error("no upgrade")
    }

    /** The stand-in of [type] wired to a ProtocolManager, as the connection joins them. */
    private fun connect(type: String): EarbudsStandIn {
        // The EarbudsStandIn's output feeds parseData directly, so whatever it sends is decoded
        // inside the call that made it send, and the tests read events right after.
        val manager = ProtocolManager(listener, TaskManager(), type)
        return EarbudsStandIn(type).apply { output = manager::parseData }
    }

    /**
     * Redirects the EarbudsStandIn's output into a collector, runs block and returns the raw
     * frames it sent, one array per frame; output stays redirected afterwards.
     */
    private fun frames(standIn: EarbudsStandIn, block: () -> Unit): List<ByteArray> {
        val sent = mutableListOf<ByteArray>()
        standIn.output = { sent += it }
        block()
        return sent
    }

    @Test
    fun configOfEachProductTypeReachesTheListener() {
        // Type 1, with game mode and ANC set, receives a CMD_CONFIG frame, and its answer flows
        // back through output as one ConfigState.
        connect("1").apply { gameModeOpen = true; ancMode = 1; ancLevel = 1 }.receive(Frame.encodeCommand(Frame.CMD_CONFIG))
        // Type 3 sets dual, HQ decoding and find instead; its ConfigState is the last event.
        connect("3").apply { dualOpen = true; hqDecodeOpen = true; setFind(true, false) }.receive(Frame.encodeCommand(Frame.CMD_CONFIG))
        val gestures = GestureState(Gesture.PLAY_PAUSE, Gesture.VA, Gesture.ANC, Gesture.NONE, Gesture.PLAY_PAUSE, Gesture.VA, Gesture.ANC, Gesture.NONE)
        val earbuds = events[0] as ConfigState
        // With the same battery defaults, type 1 reports 85 in the middle place, while type 3
        // further down reports 0 there.
        assertEquals(BatteryState(90, false, 85, false, 60, true), earbuds.batteryState)
        // ancMode 1 and ancLevel 1 read as ANC_ON and ANC_MEDIUM.
        assertEquals(AncState(Anc.ANC_ON, AncLevel.ANC_MEDIUM), earbuds.ancState)
        // Only gameModeOpen was set, so of dual, game mode and HQ decoding only the middle one is
        // true.
        assertEquals(listOf(false, true, false), listOf(earbuds.dualState, earbuds.gameModeState, earbuds.hqDecodeState).map { it.boolean })
        // The eight untouched default gestures repeat the same four, once for each side.
        assertEquals(gestures, earbuds.gestureState)
        val headset = events.last() as ConfigState
        assertEquals(BatteryState(90, false, 0, false, 60, true), headset.batteryState)
        assertEquals(listOf(true, false, true), listOf(headset.dualState, headset.gameModeState, headset.hqDecodeState).map { it.boolean })
        // setFind(true, false) reads as LEFT_OPEN and RIGHT_CLOSE.
        assertEquals(listOf(Find.LEFT_OPEN, Find.RIGHT_CLOSE), listOf(headset.leftFindState.find, headset.rightFindState.find))
    }

    @Test
    fun notificationsReachTheListener() {
        // Each setter sends at once; setFind produces one FindState for each side, so six setters
        // give the seven events below, in this exact order and with nothing in between.
        connect("1").apply {
            setBattery(40, 127, 100, leftCharging = true)
            setAnc(2, 0)
            setEq(3)
            setGameMode(true)
            setCodec(0, 2)
            setFind(false, true)
        }
        // 127 in the middle place passes through as sent, only the left flag follows leftCharging,
        // and setCodec(0, 2) becomes a single CodecBean with 0 and LDAC.
        assertEquals(
            listOf(
                BatteryState(40, true, 127, false, 100, false),
                AncState(Anc.ANC_TRANS, AncLevel.ANC_LIGHT),
                EqualizerState(Equalizer.THREE),
                SwitchState(true),
                CodecState(listOf(CodecBean(0, Codec.LDAC))),
                FindState(Find.LEFT_CLOSE),
                FindState(Find.RIGHT_OPEN)
            ), events
        )
    }

    @Test
    fun framesSplitOrJoinedAreDecodedOnce() {
        // This EarbudsStandIn is not wired to the manager; its frames are captured and fed in by
        // hand.
        val manager = ProtocolManager(listener, TaskManager(), "1")
        val standIn = EarbudsStandIn()
        // single() requires setBattery to have sent exactly one frame.
        val battery = frames(standIn) { standIn.setBattery(10, 20, 30) }.single()
        // The first two 4-byte chunks (bytes 0 to 7) arrive as separate calls, then everything
        // from byte 8, so the manager must hold both partial pieces and decode the frame once the
        // tail arrives.
        battery.toList().chunked(4).map { it.toByteArray() }.take(3).let { parts ->
            manager.parseData(parts[0]); manager.parseData(parts[1]); manager.parseData(battery.copyOfRange(8, battery.size))
        }
        val two = frames(standIn) { standIn.setEq(1); standIn.setGameMode(true) }
        // Two frames joined in one array must decode as two events, in the order they were sent.
        manager.parseData(two[0] + two[1])
        // Exactly three events show that the split battery frame was decoded once and never
        // repeated.
        assertEquals(listOf(BatteryState(10, false, 20, false, 30, false), EqualizerState(Equalizer.ONE), SwitchState(true)), events)
    }

    @Test
    fun damagedFramesAreDroppedAndTheNextOneDecodes() {
        val manager = ProtocolManager(listener, TaskManager(), "1")
        val standIn = EarbudsStandIn()
        // Destructuring takes the first two frames sent: the equalizer frame and the game mode
        // frame.
        val (eq, game) = frames(standIn) { standIn.setEq(2); standIn.setGameMode(true) }
        // Only the final byte changes, raised by one.
        val badCheck = eq.copyOf().also { it[it.size - 1] = (it.last() + 1).toByte() }
        val badLength = eq.copyOf().also { it[3] = 0x7F }
        // Each damaged equalizer frame comes in the same call as an intact game mode frame; only
        // the two SwitchState events may appear, so the damaged frame must be dropped without
        // losing the one after it.
        manager.parseData(badCheck + game)
        manager.parseData(badLength + game)
        assertEquals(listOf(SwitchState(true), SwitchState(true)), events)
    }

    @Test
    fun ancAndGestureCommandsAreUnderstoodByTheEarbuds() {
        // Unlike the tests above, this one uses a real ClassicManager connection, so the
        // package-level setAnc and setGesture calls go out to the EarbudsStandIn.
        val standIn = EarbudsStandIn()
        val device = PhoneBluetooth.pair(standIn, "00:11:22:33:44:10")
        CurrentDeviceManager.ugDevice = UgDevice(name = "Buds", deviceName = standIn.name, macAddress = device.address)
        ClassicManager.connect(device)
        // Waits for the version answer so that the connection is up before the commands are sent.
        assertTrue(PhoneBluetooth.idleUntil { CurrentDeviceManager.versionState.version == standIn.version })
        // Only leftSingle and rightLong are given; the other slots keep GestureState's defaults.
        val gestures = GestureState(leftSingle = Gesture.NEXT, rightLong = Gesture.CALL)
        setAnc(Anc.ANC_ON, AncLevel.ANC_LIGHT)
        setGesture(gestures)
        // The ANC state is asserted only after the gesture wait, which gives both commands time to
        // come back.
        assertTrue(PhoneBluetooth.idleUntil { CurrentDeviceManager.gestureState == gestures })
        assertEquals(AncState(Anc.ANC_ON, AncLevel.ANC_LIGHT), CurrentDeviceManager.ancState)
        // ANC_ON with ANC_LIGHT reaches the EarbudsStandIn as mode 1 and level 0.
        assertEquals(listOf(1, 0), listOf(standIn.ancMode, standIn.ancLevel))
    }
}
