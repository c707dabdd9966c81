/*
 * Opens the about screens under Robolectric against ApiStandIn.shared and, for the recovery tests,
 * an EarbudsStandIn, checking the version row, the privacy text, the language choice, and recovery
 * on Home's about tab with and without a connection. Every test starts with no current device, and
 * each Home it opens is destroyed afterwards, because CurrentDeviceManager's state outlives the
 * test. The two recovery tests use different addresses, so their database rows never meet.
 */
package com.wl.earbuds.ui.about

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wl.db.UgDatabaseUtil
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.ui.device.DeviceListActivity
import com.wl.earbuds.ui.dialog.CommonNoticeDialog
import com.wl.earbuds.ui.home.HomeActivity
import com.wl.earbuds.ui.language.LanguageActivity
import com.wl.earbuds.ui.nextStarted
import com.wl.earbuds.ui.saveDevice
import com.wl.earbuds.ui.tapRow
import com.wl.earbuds.ui.waitUntil
import com.wl.host.ApiStandIn
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import kotlinx.coroutines.runBlocking
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val standIn = ApiStandIn.shared
    private val homes = mutableListOf<ActivityController<HomeActivity>>()

    @Before
    fun setUp() {
        // appContext is set directly here, whereas openHome starts the Ktx provider instead.
        appContext = RuntimeEnvironment.getApplication()
        CurrentDeviceManager.ugDevice = null
    }

    /** Home follows the earbuds' state, which outlives the test: it closes with the test. */
    @After
    fun tearDown() = homes.forEach { it.pause().stop().destroy() }

    /**
     * Each call builds and sets up a fresh DeviceAboutActivity.
     */
    private fun deviceAbout() = Robolectric.buildActivity(DeviceAboutActivity::class.java).setup().get()

    @Test
    fun aNewerAppVersionMarksTheVersionRow() {
        val about = deviceAbout()
        val version = about.findViewById<TextView>(R.id.tv_version)
        // Waits for the app_find_new_version text formatted with 1.0.18; the upgrade point must
        // then be visible.
        waitUntil { version.text == about.getString(com.wl.resource.R.string.app_find_new_version, "1.0.18") }
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.upgrade_point).visibility)
    }

    @Test
    fun thePrivacyPolicyIsTheApisTextInTheChosenLanguage() {
        SettingsUtils.language = "en"
        val about = deviceAbout()
        about.findViewById<View>(R.id.cl_privacy_policy).performClick()
        // The ?. chain keeps polling while tv_content does not exist yet, which is the case until
        // the click has opened the policy.
        waitUntil { about.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("Privacy policy") == true }
    }

    @Test
    fun choosingEnglishStoresItAndTheNextRequestCarriesIt() {
        val languages = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // Row 1 must store en and start DeviceListActivity.
        languages.findViewById<RecyclerView>(R.id.rv_item).tapRow(1)
        assertEquals("en", SettingsUtils.language)
        assertEquals(DeviceListActivity::class.java.name, nextStarted(languages).component!!.className)

        val about = deviceAbout()
        // The last request the API saw must carry exactly language=en as its query.
        waitUntil { standIn.lastUri?.query == "language=en" }
        assertEquals("English", about.findViewById<TextView>(R.id.tv_language).text)
    }

    /** Home on the earbuds stand-in at [address], connected or not, showing its about tab. */
    private fun aboutTab(address: String, connected: Boolean): HomeActivity {
        val earbuds = EarbudsStandIn()
        val device = PhoneBluetooth.pair(earbuds, address)
        // The device is saved even when it is not connected, so the offline test can check that
        // its row survives.
        CurrentDeviceManager.ugDevice = saveDevice(earbuds.name, address)
        if (connected) {
            ClassicManager.connect(device)
            // Waiting for isRightOn makes sure a battery answer has arrived, not just the link.
            waitUntil { CurrentDeviceManager.isOnline() && CurrentDeviceManager.batteryState.isRightOn }
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        // The recovery row exists only after the about tab is shown, so the method waits for it
        // after the tap.
        home.findViewById<View>(com.wl.resource.R.id.menu_about).performClick()
        waitUntil { home.findViewById<View>(R.id.cl_recovery) != null }
        return home
    }

    @Test
    fun recoveryForgetsOnlineEarbudsAndOpensTheDeviceList() {
        val home = aboutTab("00:11:22:33:49:01", connected = true)
        home.findViewById<View>(R.id.cl_recovery).performClick()
        // Recovery asks for confirmation in a CommonNoticeDialog, and confirming it is what
        // forgets the device and opens the device list.
        val dialog = ShadowDialog.getLatestDialog() as CommonNoticeDialog
        dialog.findViewById<View>(R.id.btn_confirm).performClick()

        assertEquals(DeviceListActivity::class.java.name, nextStarted(home).component!!.className)
        assertNull(runBlocking { UgDatabaseUtil.getUgDeviceDao()!!.getUgDeviceByAddress("00:11:22:33:49:01") })
        assertFalse(CurrentDeviceManager.isOnline())
    }

    @Test
    fun recoveryIsInertOffline() {
        val home = aboutTab("00:11:22:33:49:02", connected = false)
        home.findViewById<View>(R.id.cl_recovery).performClick()
        // Offline, the tap opens no dialog and the stored row remains.
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(runBlocking { UgDatabaseUtil.getUgDeviceDao()!!.getUgDeviceByAddress("00:11:22:33:49:02") })
    }
}
