/*
 * Tests the app's entry flow from WelcomeActivity: consent in the protocol dialog, the guide while
 * it is unfinished, and where the app goes next with and without saved earbuds. setUp points
 * appContext at the Robolectric application, starts the shared ApiStandIn and clears
 * CurrentDeviceManager.ugDevice, so no earbuds carry over from an earlier test. SettingsUtils
 * flags are set before start, because the next activity is already started once setup returns.
 * Later screens are built from the started intents.
 */
package com.wl.green_earbuds.ui

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.ProtocolBottomDialog
import com.wl.earbuds.ui.home.GuideActivity
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.ui.nextStarted
import com.wl.earbuds.ui.saveDevice
import com.wl.earbuds.ui.tapRow
import com.wl.earbuds.ui.waitUntil
import com.wl.host.ApiStandIn
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private val standIn = EarbudsStandIn()

    @Before
    fun setUp() {
        appContext = RuntimeEnvironment.getApplication()
        ApiStandIn.shared
        CurrentDeviceManager.ugDevice = null
    }

    private fun start() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    @Test
    fun agreeingWithTheBoxTickedStoresConsentAndMovesOn() {
        val welcome = start()
        waitUntil { ShadowDialog.getLatestDialog() is ProtocolBottomDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The first tap with the checkbox unticked must only show the hint and leave isAgree
        // false.
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        assertEquals(
            welcome.getString(com.wl.resource.R.string.hint_protocol_not_agree),
            ShadowToast.getTextOfLatestToast()
        )
        assertFalse(SettingsUtils.isAgree)

        dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        dialog.findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(SettingsUtils.isAgree)
        assertEquals(DeviceListActivity::class.java.name, nextStarted(welcome).component!!.className)
        // isFinishing shows the welcome screen closed itself after starting the device list.
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun anUnfinishedGuideShowsTheStartPicturesUntilStart() {
        SettingsUtils.isAgree = true
        SettingsUtils.isGuideFinish = false
        val intent = nextStarted(start())
        assertEquals(GuideActivity::class.java.name, intent.component!!.className)
        // The start_images extra must carry two picture URLs.
        assertEquals(2, intent.getStringArrayListExtra("start_images")!!.size)

        // The guide is built from the very intent welcome started, so it gets the same extras.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get()
        guide.findViewById<View>(R.id.btn_start).performClick()
        assertTrue(SettingsUtils.isGuideFinish)
        assertEquals(DeviceListActivity::class.java.name, nextStarted(guide).component!!.className)
    }

    @Test
    fun startPicturesArrivingAfterTheDelayOpenNoSecondScreen() {
        SettingsUtils.isAgree = true
        SettingsUtils.isGuideFinish = false
        val held = CountDownLatch(1)
        // Holding the shared server keeps the start page answer back past the 1 s of looper time
        // advanced below, so welcome goes on to the device list first.
        ApiStandIn.shared.hold = held
        val welcome = try {
            start().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)) }
        } finally {
            // Released in finally so the pending request completes even if start fails.
            held.countDown()
            ApiStandIn.shared.hold = null
        }
        assertEquals(DeviceListActivity::class.java.name, nextStarted(welcome).component!!.className)
        // Waits until the late answer has reached the view model; after that no second activity
        // may be started.
        waitUntil { welcome.mViewModel.welcomeState.value != null }
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    @Test
    fun savedConnectedEarbudsOpenHomeOnThem() {
        val device = PhoneBluetooth.pair(standIn, "00:11:22:33:47:01")
        // The returned row for the paired address must become the current device.
        val saved = saveDevice(standIn.name, device.address)
        SettingsUtils.isAgree = true
        assertEquals(HomeActivity::class.java.name, nextStarted(start()).component!!.className)
        assertEquals(saved, CurrentDeviceManager.ugDevice)
        waitUntil { CurrentDeviceManager.isOnline() }
    }

    @Test
    fun withoutSavedEarbudsTheListOpensAndATapConnects() {
        SettingsUtils.isAgree = true
        val intent = nextStarted(start())
        assertEquals(DeviceListActivity::class.java.name, intent.component!!.className)

        val list = Robolectric.buildActivity(DeviceListActivity::class.java, intent).setup().get()
        val device = PhoneBluetooth.pair(standIn, "00:11:22:33:47:02")
        // The row is saved after the list activity is set up, yet row 0 is expected to be these
        // earbuds.
        saveDevice(standIn.name, device.address)
        list.findViewById<RecyclerView>(R.id.rv_item).tapRow(0)
        assertEquals(HomeActivity::class.java.name, nextStarted(list).component!!.className)
        waitUntil { CurrentDeviceManager.isOnline() && CurrentDeviceManager.address == device.address }
    }
}
