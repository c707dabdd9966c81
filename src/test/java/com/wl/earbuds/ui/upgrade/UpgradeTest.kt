/*
 * Runs the firmware upgrade flow in a bare FragmentActivity. openUpgradePage pairs the
 * EarbudsStandIn and connects it through ClassicManager, then waits until CurrentDeviceManager is
 * online with the earbuds' version. Only then does it set up the activity, hosting home_navigation
 * from earbudsVersion, and tap through to the upgrade page. Tests tap btn_upgrade_status and
 * follow the dialogs by their titles. They check the installed version on the standIn, refusals
 * for box and battery, a cancelled download and a resumed transfer.
 */
package com.wl.earbuds.ui.upgrade

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.wl.db.model.UgDevice
import com.wl.earbuds.R
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.ota.UpgradeState
import com.wl.earbuds.utils.Constants
import com.wl.host.ApiStandIn
import com.wl.host.EarbudsStandIn
import com.wl.host.PhoneBluetooth
import me.hgj.jetpackmvvm.base.Ktx
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import zlc.season.downloadx.State
import java.io.File
import java.util.concurrent.CountDownLatch
import com.wl.resource.R as Res

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    companion object {
        /** Each test's earbuds get their own address, away from the links of the tests before. */
        private var pages = 0
    }

    /**
     * Built but not created here: setup runs in openUpgradePage once the earbuds are online, and
     * tearDown destroys it.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private val activity get() = controller.get()
    private lateinit var standIn: EarbudsStandIn

    @Before
    fun setUp() {
        // Reading shared starts the server and sets api.host before the Ktx provider is set up.
        ApiStandIn.shared
        Robolectric.setupContentProvider(Ktx::class.java)
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    /**
     * Connects [standIn] as the current earbuds, opens their version page, which offers the API's
     * newer firmware, and follows it to the upgrade page.
     */
    private fun openUpgradePage(standIn: EarbudsStandIn, wifi: Boolean = true) {
        this.standIn = standIn
        // The counter lives in the companion, so the first page gets 00:11:22:33:44:10, the next
        // 00:11:22:33:44:11, and so on.
        val address = "00:11:22:33:44:${10 + pages++}"
        val device = PhoneBluetooth.pair(standIn, address)
        // Set before connecting, with the standIn's product type, so the current device describes
        // the earbuds being connected.
        CurrentDeviceManager.ugDevice = UgDevice(name = "Buds", deviceName = standIn.name, macAddress = address, type = standIn.productType)
        ClassicManager.connect(device)
        // Waits for the version the earbuds report, so the version page has it to compare with the
        // API's firmware.
        assertTrue(PhoneBluetooth.idleUntil { CurrentDeviceManager.isOnline() && CurrentDeviceManager.versionState.version == standIn.version })
        controller.setup()
        if (wifi) {
            // With wifi the active network is a connected TYPE_WIFI. Left unset, the first test's
            // download asks for mobile_download_title.
            shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The graph is set after commitNow, when the host's navController exists; starting at
        // earbudsVersion skips the home page.
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.home_navigation)
            .apply { setStartDestination(R.id.earbudsVersion) }
        // The update button shows only after the API's newer firmware is known; the wait is capped
        // at 10 s.
        assertTrue(PhoneBluetooth.idleUntil(10000) { activity.findViewById<View>(R.id.btn_check_and_update)?.isShown == true })
        tap(R.id.btn_check_and_update)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the title only while the dialog shows. Otherwise the chain gives null, and toString
     * turns it into "null", which never equals a real title.
     */
    private fun dialogTitle() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.tv_title)?.text.toString()

    private fun waitForDialog(title: Int) =
        assertTrue(PhoneBluetooth.idleUntil(10000) { dialogTitle() == activity.getString(title) })

    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun upgradeFromTheVersionPageInstallsTheApiFirmware() {
        // wifi = false sends the download through the mobile data confirmation.
        openUpgradePage(EarbudsStandIn().apply { inBox = true }, wifi = false)
        assertEquals("2.0.0", text(R.id.tv_version))
        // The 2.0KB size is the text ApiStandIn formats from the firmware file's length.
        assertEquals(activity.getString(Res.string.file_size, "2.0KB"), text(R.id.tv_size))
        assertEquals("Improves connection stability.", text(R.id.tv_upgrade_desc_content))

        tap(R.id.btn_upgrade_status)
        // On mobile data the download waits for the user
        waitForDialog(Res.string.mobile_download_title)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // Back is held while the earbuds receive the file: the main looper runs one task at a
        // time, to stop between two states of the transfer
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10000
        // Sleeps 1 ms when the looper is idle so background work can post, and stops after 10 s
        // even if Upgrading never comes.
        while (CurrentDeviceManager.upgradeState !is UpgradeState.Upgrading && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(1) else looper.runOneTask()
        }
        // Back during the transfer must open the operate_hint_title dialog instead of leaving; the
        // upgrade still ends in success after confirming it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(Res.string.operate_hint_title), dialogTitle())
        confirmDialog()
        waitForDialog(Res.string.upgrade_success)
        assertEquals("2.0.0", standIn.version)
        // back on the version page, which follows the version the earbuds now report
        confirmDialog()
        assertTrue(PhoneBluetooth.idleUntil { text(R.id.tv_earbuds_version) == activity.getString(Res.string.current_version, "2.0.0") })
        assertTrue(activity.findViewById<View>(R.id.tv_is_latest).isShown)
        assertFalse(activity.findViewById<View>(R.id.btn_check_and_update).isShown)
    }

    @Test
    fun aCorruptedTransferFailsAndRetrySucceeds() {
        // corruptNextChunk spoils one chunk, so the first try fails with 1.0.0 kept, and
        // confirming the fail dialog retries until 2.0.0 is installed.
        openUpgradePage(EarbudsStandIn().apply { inBox = true; corruptNextChunk = true })
        tap(R.id.btn_upgrade_status)
        waitForDialog(Res.string.upgrade_fail)
        assertEquals("1.0.0", standIn.version)
        confirmDialog()
        waitForDialog(Res.string.upgrade_success)
        assertEquals("2.0.0", standIn.version)
    }

    @Test
    fun aRunningDownloadIsCancelledAfterTheEarbudsLeftTheBox() {
        openUpgradePage(EarbudsStandIn().apply { inBox = true })
        // The upgrade page is the first child of the NavHostFragment, which is the activity's
        // first fragment.
        val page = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as EarbudsUpgradeFragment
        val held = CountDownLatch(1)
        // Holding the shared server keeps the firmware request unanswered, so the download is
        // still running when the box state changes.
        ApiStandIn.shared.hold = held
        try {
            tap(R.id.btn_upgrade_status)
            assertTrue(PhoneBluetooth.idleUntil { page.mViewModel.isDownloading() })
            // Third value 128 is expected to take the box off, as the isBoxOn wait below checks.
            standIn.setBattery(90, 85, 128)
            assertTrue(PhoneBluetooth.idleUntil { !CurrentDeviceManager.batteryState.isBoxOn })
            // A second tap with the box off is expected to stop the running download.
            tap(R.id.btn_upgrade_status)
        } finally {
            // Released in finally so the server thread is not left blocked for later tests.
            held.countDown()
            ApiStandIn.shared.hold = null
        }
        assertTrue(PhoneBluetooth.idleUntil { page.mViewModel.downloadState.value is State.Stopped })
    }

    @Test
    fun outsideTheBoxTheDownloadDoesNotStart() {
        openUpgradePage(EarbudsStandIn())
        tap(R.id.btn_upgrade_status)
        assertTrue(PhoneBluetooth.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(Res.string.upgrade_hint_2) })
        // No firmware file in filesDir shows that the download never began.
        assertFalse(File(activity.filesDir, "firmware").exists())
    }

    @Test
    fun aBudOffOrABatteryAt20IsRefused() {
        openUpgradePage(EarbudsStandIn().apply { inBox = true })
        standIn.setBattery(90, 85, 20)
        // Waits until boxCap 20 reaches CurrentDeviceManager before the tap, so the refusal is
        // based on the new level.
        assertTrue(PhoneBluetooth.idleUntil { CurrentDeviceManager.batteryState.boxCap == 20 })
        tap(R.id.btn_upgrade_status)
        assertEquals(activity.getString(Res.string.upgrade_hint_1), ShadowToast.getTextOfLatestToast())
        standIn.setBattery(90, 128, 60)
        assertTrue(PhoneBluetooth.idleUntil { !CurrentDeviceManager.batteryState.isRightOn })
        tap(R.id.btn_upgrade_status)
        assertEquals(activity.getString(Res.string.upgrade_hint_2), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCutTransferResumesFromTheStoredSize() {
        // The transfer is cut at 1024 on a MAX5 standIn. After the failure,
        // lastMaxLiteTransferSize must be between 1 and 1023, and the retry must start from
        // exactly that size.
        openUpgradePage(EarbudsStandIn(Constants.PRODUCT_TYPE_MAX5).apply { cutTransferAt = 1024 })
        tap(R.id.btn_upgrade_status)
        waitForDialog(Res.string.upgrade_fail)
        val stored = SettingsUtils.lastMaxLiteTransferSize
        assertTrue(stored in 1 until 1024)
        confirmDialog()
        waitForDialog(Res.string.upgrade_success)
        assertEquals(stored, standIn.transferStartedAt)
        assertEquals("2.0.0", standIn.version)
    }
}
